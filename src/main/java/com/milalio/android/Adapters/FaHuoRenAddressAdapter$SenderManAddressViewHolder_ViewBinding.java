/*
 * Looks up the twelve views that the entry row holder of FaHuoRenAddressAdapter needs and writes
 * them into its package-visible fields, then sets every one of those fields back to null on
 * unbind. The binding keeps its holder in target between the two calls, and unbind nulls target
 * before it clears anything, so it works once and a repeated call throws. The list of lookups and
 * the list of clears must cover the same fields, or a cleared holder would still hold a view.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class FaHuoRenAddressAdapter$SenderManAddressViewHolder_ViewBinding implements Unbinder {
  private FaHuoRenAddressAdapter.SenderManAddressViewHolder target;

  @UiThread
  public FaHuoRenAddressAdapter$SenderManAddressViewHolder_ViewBinding(FaHuoRenAddressAdapter.SenderManAddressViewHolder target, View source) {
    this.target = target;

    // Each id must exist in the layout inflated for NORMAL rows. A missing id throws here, naming
    // the quoted field, while the holder is being created.
    target.itemSenderManAddressUsername = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_username, "field 'itemSenderManAddressUsername'", TextView.class);
    target.itemSenderManAddressPhonenumber = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_phonenumber, "field 'itemSenderManAddressPhonenumber'", TextView.class);
    target.itemSenderManAddressOrdernumberTitle = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_ordernumber_title, "field 'itemSenderManAddressOrdernumberTitle'", TextView.class);
    target.itemSenderManAddressOrdernumberValue = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_ordernumber_value, "field 'itemSenderManAddressOrdernumberValue'", TextView.class);
    target.itemSenderManAddressValue = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_value, "field 'itemSenderManAddressValue'", TextView.class);
    // The delete, edit and copy controls and the two row layouts are looked up as LinearLayout, so
    // those ids must be LinearLayouts in the row layout.
    target.itemSenderManAddressDelete = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_delete, "field 'itemSenderManAddressDelete'", LinearLayout.class);
    target.itemSenderManAddressEdit = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_edit, "field 'itemSenderManAddressEdit'", LinearLayout.class);
    target.itemSenderManAddressCopy = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_copy, "field 'itemSenderManAddressCopy'", LinearLayout.class);
    target.itemSenderManLayout = Utils.findRequiredViewAsType(source, R.id.item_sender_man_layout, "field 'itemSenderManLayout'", LinearLayout.class);
    target.itemSenderManEditLayout = Utils.findRequiredViewAsType(source, R.id.item_sender_man_edit_layout, "field 'itemSenderManEditLayout'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    // ivDefault is the only ImageView in the row, and the adapter shows or hides it from each
    // entry's default flag.
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'ivDefault'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaHuoRenAddressAdapter.SenderManAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSenderManAddressUsername = null;
    target.itemSenderManAddressPhonenumber = null;
    target.itemSenderManAddressOrdernumberTitle = null;
    target.itemSenderManAddressOrdernumberValue = null;
    target.itemSenderManAddressValue = null;
    target.itemSenderManAddressDelete = null;
    target.itemSenderManAddressEdit = null;
    target.itemSenderManAddressCopy = null;
    target.itemSenderManLayout = null;
    target.itemSenderManEditLayout = null;
    target.tvType = null;
    target.ivDefault = null;
  }
}

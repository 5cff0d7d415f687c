/*
 * Looks up the ten views of FaHuoRenListAdapter's entry row holder and writes them into its
 * fields, then sets each one back to null on unbind. This holder has no edit or copy button
 * fields, so neither list touches them. The binding keeps its holder in target, and unbind nulls
 * target before it clears the fields, so only the first unbind succeeds and any later one throws.
 * Adding a field to the holder means adding both a lookup and a clear here.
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

public class FaHuoRenListAdapter$SenderManAddressViewHolder_ViewBinding implements Unbinder {
  private FaHuoRenListAdapter.SenderManAddressViewHolder target;

  @UiThread
  public FaHuoRenListAdapter$SenderManAddressViewHolder_ViewBinding(FaHuoRenListAdapter.SenderManAddressViewHolder target, View source) {
    this.target = target;

    // Each id must exist in the layout inflated for NORMAL rows. A missing id or a wrong view
    // class throws during holder creation, naming the quoted field.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'ivDefault'", ImageView.class);
    target.itemSenderManAddressUsername = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_username, "field 'itemSenderManAddressUsername'", TextView.class);
    target.itemSenderManAddressPhonenumber = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_phonenumber, "field 'itemSenderManAddressPhonenumber'", TextView.class);
    target.itemSenderManAddressOrdernumberTitle = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_ordernumber_title, "field 'itemSenderManAddressOrdernumberTitle'", TextView.class);
    target.itemSenderManAddressOrdernumberValue = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_ordernumber_value, "field 'itemSenderManAddressOrdernumberValue'", TextView.class);
    target.itemSenderManAddressValue = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_value, "field 'itemSenderManAddressValue'", TextView.class);
    // The edit layout, delete control and row layout are looked up as LinearLayout, and the
    // adapter sets its edit, delete and click listeners on these three.
    target.itemSenderManEditLayout = Utils.findRequiredViewAsType(source, R.id.item_sender_man_edit_layout, "field 'itemSenderManEditLayout'", LinearLayout.class);
    target.itemSenderManAddressDelete = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_delete, "field 'itemSenderManAddressDelete'", LinearLayout.class);
    target.itemSenderManLayout = Utils.findRequiredViewAsType(source, R.id.item_sender_man_layout, "field 'itemSenderManLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaHuoRenListAdapter.SenderManAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.ivDefault = null;
    target.itemSenderManAddressUsername = null;
    target.itemSenderManAddressPhonenumber = null;
    target.itemSenderManAddressOrdernumberTitle = null;
    target.itemSenderManAddressOrdernumberValue = null;
    target.itemSenderManAddressValue = null;
    target.itemSenderManEditLayout = null;
    target.itemSenderManAddressDelete = null;
    target.itemSenderManLayout = null;
  }
}

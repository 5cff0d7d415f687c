/*
 * Connects the twelve views of an address row to the holder's fields and later disconnects them.
 * The constructor looks up each id inside the row's root view and casts it to the field's declared
 * type, and unbind reverses this. ButterKnife.bind in the holder's constructor creates this
 * object, so the ids and field names here must stay in step with the holder's annotations.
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

public class SenderManAddressAdapter$SenderManAddressViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written. It is set to null once unbind has run, which marks this
   * binding as used up.
   */
  private SenderManAddressAdapter.SenderManAddressViewHolder target;

  @UiThread
  public SenderManAddressAdapter$SenderManAddressViewHolder_ViewBinding(
      SenderManAddressAdapter.SenderManAddressViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the row or
    // has another view type. A layout change that drops or retypes one of these views therefore
    // fails when the row is created, not later when the field is first used.
    target.itemSenderManAddressUsername = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_username, "field 'itemSenderManAddressUsername'", TextView.class);
    target.itemSenderManAddressPhonenumber = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_phonenumber, "field 'itemSenderManAddressPhonenumber'", TextView.class);
    target.itemSenderManAddressOrdernumberTitle = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_ordernumber_title, "field 'itemSenderManAddressOrdernumberTitle'", TextView.class);
    target.itemSenderManAddressOrdernumberValue = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_ordernumber_value, "field 'itemSenderManAddressOrdernumberValue'", TextView.class);
    target.itemSenderManAddressValue = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_value, "field 'itemSenderManAddressValue'", TextView.class);
    target.itemSenderManAddressDelete = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_delete, "field 'itemSenderManAddressDelete'", LinearLayout.class);
    target.itemSenderManAddressEdit = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_edit, "field 'itemSenderManAddressEdit'", LinearLayout.class);
    target.itemSenderManAddressCopy = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_copy, "field 'itemSenderManAddressCopy'", LinearLayout.class);
    target.itemSenderManLayout = Utils.findRequiredViewAsType(source, R.id.item_sender_man_layout, "field 'itemSenderManLayout'", LinearLayout.class);
    target.itemSenderManEditLayout = Utils.findRequiredViewAsType(source, R.id.item_sender_man_edit_layout, "field 'itemSenderManEditLayout'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'ivDefault'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SenderManAddressAdapter.SenderManAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeated call hits the check above instead
    // of nulling the fields a second time.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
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

/*
 * Attaches the ten view fields of a send-record row holder, five TextViews and five LinearLayouts,
 * to views of the inflated row found by id, and detaches them in unbind. Every id must exist in
 * the row layout with the expected view type for the lookups to succeed. unbind clears the target
 * reference before the fields, so it may run once; a repeat finds null and throws
 * IllegalStateException.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class SendManRecordAdapter$SenderManAddressViewHolder_ViewBinding implements Unbinder {
  private SendManRecordAdapter.SenderManAddressViewHolder target;

  @UiThread
  public SendManRecordAdapter$SenderManAddressViewHolder_ViewBinding(SendManRecordAdapter.SenderManAddressViewHolder target,
      View source) {
    this.target = target;

    target.itemSenderManAddressUsername = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_username, "field 'itemSenderManAddressUsername'", TextView.class);
    target.itemSenderManAddressPhonenumber = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_phonenumber, "field 'itemSenderManAddressPhonenumber'", TextView.class);
    target.itemSenderManAddressOrdernumberTitle = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_ordernumber_title, "field 'itemSenderManAddressOrdernumberTitle'", TextView.class);
    target.itemSenderManAddressOrdernumberValue = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_ordernumber_value, "field 'itemSenderManAddressOrdernumberValue'", TextView.class);
    target.itemSenderManAddressValue = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_value, "field 'itemSenderManAddressValue'", TextView.class);
    // From here on the bound views are LinearLayouts; SendManRecordAdapter puts its click
    // listeners on the delete, edit, copy and item layouts.
    target.itemSenderManAddressDelete = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_delete, "field 'itemSenderManAddressDelete'", LinearLayout.class);
    target.itemSenderManAddressEdit = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_edit, "field 'itemSenderManAddressEdit'", LinearLayout.class);
    target.itemSenderManAddressCopy = Utils.findRequiredViewAsType(source, R.id.item_sender_man_address_copy, "field 'itemSenderManAddressCopy'", LinearLayout.class);
    target.itemSenderManLayout = Utils.findRequiredViewAsType(source, R.id.item_sender_man_layout, "field 'itemSenderManLayout'", LinearLayout.class);
    target.itemSenderManEditLayout = Utils.findRequiredViewAsType(source, R.id.item_sender_man_edit_layout, "field 'itemSenderManEditLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendManRecordAdapter.SenderManAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here as well, so any binding added there needs a
    // matching line here or the holder keeps the old view.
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
  }
}

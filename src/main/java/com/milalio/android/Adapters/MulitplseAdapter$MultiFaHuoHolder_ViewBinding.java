/*
 * Binds and releases the six sender-header views of MulitplseAdapter.MultiFaHuoHolder. The
 * constructor pulls each view out of the header row by id into the holder's fields, and fails if a
 * view is missing or has another type. unbind nulls those fields and the stored target, and it may
 * run only once per binding.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class MulitplseAdapter$MultiFaHuoHolder_ViewBinding implements Unbinder {
  private MulitplseAdapter.MultiFaHuoHolder target;

  /**
   * Runs on the UI thread with the inflated multi_send_layout row as source. Every id looked up
   * here must exist in that layout.
   */
  @UiThread
  public MulitplseAdapter$MultiFaHuoHolder_ViewBinding(MulitplseAdapter.MultiFaHuoHolder target,
      View source) {
    this.target = target;

    target.singleShipmentHaveSender = Utils.findRequiredViewAsType(source, R.id.single_shipment_have_sender, "field 'singleShipmentHaveSender'", LinearLayout.class);
    target.singleShipmentUsername = Utils.findRequiredViewAsType(source, R.id.single_shipment_username, "field 'singleShipmentUsername'", TextView.class);
    target.singleShipmentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.single_shipment_phone_number, "field 'singleShipmentPhoneNumber'", TextView.class);
    target.singleShipmentAddress = Utils.findRequiredViewAsType(source, R.id.single_shipment_address, "field 'singleShipmentAddress'", TextView.class);
    target.singleShipmentSenderLayout = Utils.findRequiredViewAsType(source, R.id.single_shipment_sender_layout, "field 'singleShipmentSenderLayout'", RelativeLayout.class);
    target.singleShipmentSenderListTextview = Utils.findRequiredViewAsType(source, R.id.single_shipment_sender_list_textview, "field 'singleShipmentSenderListTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MulitplseAdapter.MultiFaHuoHolder target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleShipmentHaveSender = null;
    target.singleShipmentUsername = null;
    target.singleShipmentPhoneNumber = null;
    target.singleShipmentAddress = null;
    target.singleShipmentSenderLayout = null;
    target.singleShipmentSenderListTextview = null;
  }
}

/*
 * Connects the single-shipment fragment to its layout: the constructor finds each view by id,
 * stores it in the fragment's field and sends clicks on seven of them to onViewClicked. The seven
 * clickable views are also kept here so unbind can detach their listeners. unbind then sets all
 * seventeen view fields of the fragment to null and can be called only once.
 */
package com.milalio.android.Views.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

/**
 * Returned from ButterKnife.bind as the fragment's Unbinder and holds the target until unbind is
 * called.
 */
public class SingleShipmentFragment_ViewBinding implements Unbinder {
  private SingleShipmentFragment target;

  /**
   * Private copies of the clickable views, kept only so unbind can remove their click listeners.
   */
  private View senderLayoutView;
  private View senderListTextviewView;
  private View reciverLayoutView;
  private View reciverListTextviewView;
  private View scanButtonView;
  private View thingTypeButtonView;
  private View thingNoteButtonView;

  /**
   * Must run on the main thread; a missing view or one of the wrong type fails here, while
   * binding, and not later on first use.
   */
  @UiThread
  public SingleShipmentFragment_ViewBinding(final SingleShipmentFragment target, View source) {
    this.target = target;

    View view;
    // Looks up a view that must exist, with a description naming the field and method for the
    // error message, then casts it to the declared field type.
    view = Utils.findRequiredView(source, R.id.single_shipment_sender_layout, "field 'singleShipmentSenderLayout' and method 'onViewClicked'");
    target.singleShipmentSenderLayout = Utils.castView(view, R.id.single_shipment_sender_layout, "field 'singleShipmentSenderLayout'", RelativeLayout.class);
    senderLayoutView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, then forwards the view to the fragment's single click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_shipment_sender_list_textview, "field 'singleShipmentSenderListTextview' and method 'onViewClicked'");
    target.singleShipmentSenderListTextview = Utils.castView(view, R.id.single_shipment_sender_list_textview, "field 'singleShipmentSenderListTextview'", TextView.class);
    senderListTextviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_shipment_reciver_layout, "field 'singleShipmentReciverLayout' and method 'onViewClicked'");
    target.singleShipmentReciverLayout = Utils.castView(view, R.id.single_shipment_reciver_layout, "field 'singleShipmentReciverLayout'", RelativeLayout.class);
    reciverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_shipment_reciver_list_textview, "field 'singleShipmentReciverListTextview' and method 'onViewClicked'");
    target.singleShipmentReciverListTextview = Utils.castView(view, R.id.single_shipment_reciver_list_textview, "field 'singleShipmentReciverListTextview'", TextView.class);
    reciverListTextviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in a field here.
    target.singleShipmentHaveSender = Utils.findRequiredViewAsType(source, R.id.single_shipment_have_sender, "field 'singleShipmentHaveSender'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.single_shipment_scan_button, "field 'singleShipmentScanButton' and method 'onViewClicked'");
    target.singleShipmentScanButton = Utils.castView(view, R.id.single_shipment_scan_button, "field 'singleShipmentScanButton'", ImageView.class);
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.singleShipmentExpressNumber = Utils.findRequiredViewAsType(source, R.id.single_shipment_express_number, "field 'singleShipmentExpressNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.single_shipment_thing_type_button, "field 'singleShipmentThingTypeButton' and method 'onViewClicked'");
    target.singleShipmentThingTypeButton = Utils.castView(view, R.id.single_shipment_thing_type_button, "field 'singleShipmentThingTypeButton'", RelativeLayout.class);
    thingTypeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.singleShipmentThingTypeValue = Utils.findRequiredViewAsType(source, R.id.single_shipment_thing_type_value, "field 'singleShipmentThingTypeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.single_shipment_thing_note_button, "field 'singleShipmentThingNoteButton' and method 'onViewClicked'");
    target.singleShipmentThingNoteButton = Utils.castView(view, R.id.single_shipment_thing_note_button, "field 'singleShipmentThingNoteButton'", RelativeLayout.class);
    thingNoteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.singleShipmentUsername = Utils.findRequiredViewAsType(source, R.id.single_shipment_username, "field 'singleShipmentUsername'", TextView.class);
    target.singleShipmentAddress = Utils.findRequiredViewAsType(source, R.id.single_shipment_address, "field 'singleShipmentAddress'", TextView.class);
    target.singleShipmentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.single_shipment_phone_number, "field 'singleShipmentPhoneNumber'", TextView.class);
    target.singleShipmentReceiverName = Utils.findRequiredViewAsType(source, R.id.single_shipment_receiver_name, "field 'singleShipmentReceiverName'", TextView.class);
    target.singleShipmentReceiverPhoneNumber = Utils.findRequiredViewAsType(source, R.id.single_shipment_receiver_phone_number, "field 'singleShipmentReceiverPhoneNumber'", TextView.class);
    target.singleShipmentReceiverAddress = Utils.findRequiredViewAsType(source, R.id.single_shipment_receiver_address, "field 'singleShipmentReceiverAddress'", TextView.class);
    target.singleShipmentNoteValue = Utils.findRequiredViewAsType(source, R.id.single_shipment_note_value, "field 'singleShipmentNoteValue'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, so the fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SingleShipmentFragment target = this.target;
    // A second call throws, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen bound fields are set to null, which is why the fragment null-checks them in
    // clearAllMessage.
    target.singleShipmentSenderLayout = null;
    target.singleShipmentSenderListTextview = null;
    target.singleShipmentReciverLayout = null;
    target.singleShipmentReciverListTextview = null;
    target.singleShipmentHaveSender = null;
    target.singleShipmentScanButton = null;
    target.singleShipmentExpressNumber = null;
    target.singleShipmentThingTypeButton = null;
    target.singleShipmentThingTypeValue = null;
    target.singleShipmentThingNoteButton = null;
    target.singleShipmentUsername = null;
    target.singleShipmentAddress = null;
    target.singleShipmentPhoneNumber = null;
    target.singleShipmentReceiverName = null;
    target.singleShipmentReceiverPhoneNumber = null;
    target.singleShipmentReceiverAddress = null;
    target.singleShipmentNoteValue = null;

    // Removing each listener means the views no longer call the fragment after unbinding.
    senderLayoutView.setOnClickListener(null);
    senderLayoutView = null;
    senderListTextviewView.setOnClickListener(null);
    senderListTextviewView = null;
    reciverLayoutView.setOnClickListener(null);
    reciverLayoutView = null;
    reciverListTextviewView.setOnClickListener(null);
    reciverListTextviewView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    thingTypeButtonView.setOnClickListener(null);
    thingTypeButtonView = null;
    thingNoteButtonView.setOnClickListener(null);
    thingNoteButtonView = null;
  }
}

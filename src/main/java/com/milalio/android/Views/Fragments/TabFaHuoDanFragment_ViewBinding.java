/*
 * Connects the fragment's annotated fields to views in its inflated layout and sends clicks on
 * five views to onViewClicked. ButterKnife.bind in the fragment's onCreateView creates this
 * binding, and the fragment keeps the returned Unbinder and calls unbind in onDestroyView. The
 * constructor fills the target's fields and installs listeners; unbind nulls the same fields,
 * detaches those listeners and may run only once per binding.
 */
package com.milalio.android.Views.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class TabFaHuoDanFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private TabFaHuoDanFragment target;

  /**
   * Views that received click listeners, kept so unbind can detach them; btnNext has no field in
   * the fragment, so btnNextView is its only reference here.
   */
  private View singleShipmentSenderLayoutView;
  private View singleShipmentSenderListTextviewView;
  private View singleShipmentReciverLayoutView;
  private View singleShipmentReciverListTextviewView;
  private View btnNextView;

  @UiThread
  public TabFaHuoDanFragment_ViewBinding(final TabFaHuoDanFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent from the
    // layout, so the layout and the field list must stay in step.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rbA4 = Utils.findRequiredViewAsType(source, R.id.rbA4, "field 'rbA4'", RadioButton.class);
    target.rbA5 = Utils.findRequiredViewAsType(source, R.id.rbA5, "field 'rbA5'", RadioButton.class);
    target.singleShipmentUsername = Utils.findRequiredViewAsType(source, R.id.single_shipment_username, "field 'singleShipmentUsername'", TextView.class);
    target.singleShipmentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.single_shipment_phone_number, "field 'singleShipmentPhoneNumber'", TextView.class);
    target.singleShipmentAddress = Utils.findRequiredViewAsType(source, R.id.single_shipment_address, "field 'singleShipmentAddress'", TextView.class);
    // Views with both a field and a click handler are looked up once, cast to the field type, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.single_shipment_sender_layout, "field 'singleShipmentSenderLayout' and method 'onViewClicked'");
    target.singleShipmentSenderLayout = Utils.castView(view, R.id.single_shipment_sender_layout, "field 'singleShipmentSenderLayout'", RelativeLayout.class);
    singleShipmentSenderLayoutView = view;
    // The listener forwards the clicked view to onViewClicked, which switches on its id;
    // DebouncingOnClickListener suppresses a repeat click that arrives before it re-enables, so a
    // quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_shipment_sender_list_textview, "field 'singleShipmentSenderListTextview' and method 'onViewClicked'");
    target.singleShipmentSenderListTextview = Utils.castView(view, R.id.single_shipment_sender_list_textview, "field 'singleShipmentSenderListTextview'", TextView.class);
    singleShipmentSenderListTextviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.singleShipmentReceiverName = Utils.findRequiredViewAsType(source, R.id.single_shipment_receiver_name, "field 'singleShipmentReceiverName'", TextView.class);
    target.singleShipmentReceiverPhoneNumber = Utils.findRequiredViewAsType(source, R.id.single_shipment_receiver_phone_number, "field 'singleShipmentReceiverPhoneNumber'", TextView.class);
    target.singleShipmentReceiverAddress = Utils.findRequiredViewAsType(source, R.id.single_shipment_receiver_address, "field 'singleShipmentReceiverAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.single_shipment_reciver_layout, "field 'singleShipmentReciverLayout' and method 'onViewClicked'");
    target.singleShipmentReciverLayout = Utils.castView(view, R.id.single_shipment_reciver_layout, "field 'singleShipmentReciverLayout'", RelativeLayout.class);
    singleShipmentReciverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_shipment_reciver_list_textview, "field 'singleShipmentReciverListTextview' and method 'onViewClicked'");
    target.singleShipmentReciverListTextview = Utils.castView(view, R.id.single_shipment_reciver_list_textview, "field 'singleShipmentReciverListTextview'", TextView.class);
    singleShipmentReciverListTextviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.singleShipmentHaveSender = Utils.findRequiredViewAsType(source, R.id.single_shipment_have_sender, "field 'singleShipmentHaveSender'", LinearLayout.class);
    // viewLine is declared as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewContentWrap = Utils.findRequiredViewAsType(source, R.id.viewContentWrap, "field 'viewContentWrap'", LinearLayout.class);
    // btnNext is looked up only to attach its listener, since the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFaHuoDanFragment target = this.target;
    // Clearing target before touching the fields makes a repeated call fail here instead of
    // running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment holding views from a destroyed view hierarchy, so any
    // use of them after onDestroyView fails.
    target.rg = null;
    target.rbA4 = null;
    target.rbA5 = null;
    target.singleShipmentUsername = null;
    target.singleShipmentPhoneNumber = null;
    target.singleShipmentAddress = null;
    target.singleShipmentSenderLayout = null;
    target.singleShipmentSenderListTextview = null;
    target.singleShipmentReceiverName = null;
    target.singleShipmentReceiverPhoneNumber = null;
    target.singleShipmentReceiverAddress = null;
    target.singleShipmentReciverLayout = null;
    target.singleShipmentReciverListTextview = null;
    target.singleShipmentHaveSender = null;
    target.viewLine = null;
    target.viewContentWrap = null;

    // Removing the listeners drops the views' hold on the captured target fragment.
    singleShipmentSenderLayoutView.setOnClickListener(null);
    singleShipmentSenderLayoutView = null;
    singleShipmentSenderListTextviewView.setOnClickListener(null);
    singleShipmentSenderListTextviewView = null;
    singleShipmentReciverLayoutView.setOnClickListener(null);
    singleShipmentReciverLayoutView = null;
    singleShipmentReciverListTextviewView.setOnClickListener(null);
    singleShipmentReciverListTextviewView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}

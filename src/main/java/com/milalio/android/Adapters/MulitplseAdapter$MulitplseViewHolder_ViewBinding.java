/*
 * Binds the sixteen receiver-row views of MulitplseAdapter.MulitplseViewHolder and later releases
 * them, through Butter Knife's Unbinder interface. The constructor finds each view in the inflated
 * row by its resource id and writes it straight into the holder's package-visible fields. unbind
 * clears those same fields. A binding is built once and unbound once: a second unbind finds no
 * target and throws, so callers must keep that order.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class MulitplseAdapter$MulitplseViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. It is set by the constructor and set to null by unbind,
   * and that null is how a repeated unbind is detected.
   */
  private MulitplseAdapter.MulitplseViewHolder target;

  /**
   * Must run on the UI thread. Each lookup requires the view to exist in source with the stated
   * class. If a layout lacks one of these ids or uses another widget type, Butter Knife fails with
   * an exception whose message uses the quoted field description. The row layout and the holder's
   * fields therefore have to change together.
   */
  @UiThread
  public MulitplseAdapter$MulitplseViewHolder_ViewBinding(MulitplseAdapter.MulitplseViewHolder target,
      View source) {
    this.target = target;

    target.singleShipmentReceiverName = Utils.findRequiredViewAsType(source, R.id.single_shipment_receiver_name, "field 'singleShipmentReceiverName'", TextView.class);
    target.singleShipmentReceiverPhoneNumber = Utils.findRequiredViewAsType(source, R.id.single_shipment_receiver_phone_number, "field 'singleShipmentReceiverPhoneNumber'", TextView.class);
    target.singleShipmentReceiverAddress = Utils.findRequiredViewAsType(source, R.id.single_shipment_receiver_address, "field 'singleShipmentReceiverAddress'", TextView.class);
    target.singleShipmentReciverLayout = Utils.findRequiredViewAsType(source, R.id.single_shipment_reciver_layout, "field 'singleShipmentReciverLayout'", RelativeLayout.class);
    target.singleShipmentReciverListTextview = Utils.findRequiredViewAsType(source, R.id.single_shipment_reciver_list_textview, "field 'singleShipmentReciverListTextview'", TextView.class);
    target.singleShipmentScanButton = Utils.findRequiredViewAsType(source, R.id.single_shipment_scan_button, "field 'singleShipmentScanButton'", ImageView.class);
    target.singleShipmentExpressNumber = Utils.findRequiredViewAsType(source, R.id.single_shipment_express_number, "field 'singleShipmentExpressNumber'", EditText.class);
    target.singleShipmentThingTypeButton = Utils.findRequiredViewAsType(source, R.id.single_shipment_thing_type_button, "field 'singleShipmentThingTypeButton'", RelativeLayout.class);
    target.singleShipmentThingTypeValue = Utils.findRequiredViewAsType(source, R.id.single_shipment_thing_type_value, "field 'singleShipmentThingTypeValue'", TextView.class);
    target.singleShipmentNoteValue = Utils.findRequiredViewAsType(source, R.id.single_shipment_note_value, "field 'singleShipmentNoteValue'", TextView.class);
    target.singleShipmentThingNoteButton = Utils.findRequiredViewAsType(source, R.id.single_shipment_thing_note_button, "field 'singleShipmentThingNoteButton'", RelativeLayout.class);
    target.tvShouJianRen = Utils.findRequiredViewAsType(source, R.id.tvShouJianRen, "field 'tvShouJianRen'", TextView.class);
    target.ivArr = Utils.findRequiredViewAsType(source, R.id.ivArr, "field 'ivArr'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.viewContentWrap = Utils.findRequiredViewAsType(source, R.id.viewContentWrap, "field 'viewContentWrap'", LinearLayout.class);
    target.viewWanShan = Utils.findRequiredViewAsType(source, R.id.viewWanShan, "field 'viewWanShan'", LinearLayout.class);
  }

  /**
   * Reads and clears this.target before nulling the holder's fields, so the binding stops
   * referring to the holder. A second call sees null and throws IllegalStateException. Overrides
   * must call super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MulitplseAdapter.MulitplseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleShipmentReceiverName = null;
    target.singleShipmentReceiverPhoneNumber = null;
    target.singleShipmentReceiverAddress = null;
    target.singleShipmentReciverLayout = null;
    target.singleShipmentReciverListTextview = null;
    target.singleShipmentScanButton = null;
    target.singleShipmentExpressNumber = null;
    target.singleShipmentThingTypeButton = null;
    target.singleShipmentThingTypeValue = null;
    target.singleShipmentNoteValue = null;
    target.singleShipmentThingNoteButton = null;
    target.tvShouJianRen = null;
    target.ivArr = null;
    target.ivDelete = null;
    target.viewContentWrap = null;
    target.viewWanShan = null;
  }
}

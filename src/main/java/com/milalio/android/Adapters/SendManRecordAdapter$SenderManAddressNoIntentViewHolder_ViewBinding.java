/*
 * Attaches the no-network row holder's image field to its view in the inflated row, and detaches
 * it again. The constructor finds the view by id and stores it on the holder. unbind clears the
 * field and the target reference, and a second unbind throws IllegalStateException because the
 * target is already null.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class SendManRecordAdapter$SenderManAddressNoIntentViewHolder_ViewBinding implements Unbinder {
  private SendManRecordAdapter.SenderManAddressNoIntentViewHolder target;

  @UiThread
  public SendManRecordAdapter$SenderManAddressNoIntentViewHolder_ViewBinding(SendManRecordAdapter.SenderManAddressNoIntentViewHolder target,
      View source) {
    this.target = target;

    target.itemNoIntentImageview = Utils.findRequiredViewAsType(source, R.id.item_no_intent_imageview, "field 'itemNoIntentImageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendManRecordAdapter.SenderManAddressNoIntentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNoIntentImageview = null;
  }
}

/*
 * Binds and releases the single image view of the adapter's offline placeholder row: the
 * constructor looks it up inside the inflated row and stores it on the holder, and unbind clears
 * that field again.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class SenderManAddressAdapter$SenderManAddressNoIntentViewHolder_ViewBinding implements Unbinder {
  private SenderManAddressAdapter.SenderManAddressNoIntentViewHolder target;

  @UiThread
  public SenderManAddressAdapter$SenderManAddressNoIntentViewHolder_ViewBinding(
      SenderManAddressAdapter.SenderManAddressNoIntentViewHolder target, View source) {
    this.target = target;

    target.itemNoIntentImageview = Utils.findRequiredViewAsType(source, R.id.item_no_intent_imageview, "field 'itemNoIntentImageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SenderManAddressAdapter.SenderManAddressNoIntentViewHolder target = this.target;
    // A second unbind call fails here, because the first one nulls the target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNoIntentImageview = null;
  }
}

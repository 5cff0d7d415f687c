/*
 * Fills the no-network row holder of FaHuoRenListAdapter with its one image view and clears it on
 * unbind. target holds the holder between the calls, and unbind nulls target before it clears the
 * field, so a second unbind throws.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class FaHuoRenListAdapter$SenderManAddressNoIntentViewHolder_ViewBinding implements Unbinder {
  private FaHuoRenListAdapter.SenderManAddressNoIntentViewHolder target;

  @UiThread
  public FaHuoRenListAdapter$SenderManAddressNoIntentViewHolder_ViewBinding(FaHuoRenListAdapter.SenderManAddressNoIntentViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if the inflated view lacks this id or it is not an
    // ImageView.
    target.itemNoIntentImageview = Utils.findRequiredViewAsType(source, R.id.item_no_intent_imageview, "field 'itemNoIntentImageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaHuoRenListAdapter.SenderManAddressNoIntentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNoIntentImageview = null;
  }
}

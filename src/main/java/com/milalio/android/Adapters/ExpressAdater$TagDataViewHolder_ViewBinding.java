/*
 * Connects an ExpressAdater.TagDataViewHolder to the views of its item layout and later detaches
 * them. It works like the plain item binding but also fills the tag text view. The constructor
 * sets five fields, and unbind nulls the same five; unbind may run only once.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ExpressAdater$TagDataViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the null check there uses it to refuse a second call.
   */
  private ExpressAdater.TagDataViewHolder target;

  @UiThread
  public ExpressAdater$TagDataViewHolder_ViewBinding(ExpressAdater.TagDataViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails right away if the id is missing from source or the view found has a
    // different type.
    target.expressItemTag = Utils.findRequiredViewAsType(source, R.id.express_item_tag, "field 'expressItemTag'", TextView.class);
    target.expressItemImage = Utils.findRequiredViewAsType(source, R.id.express_item_image, "field 'expressItemImage'", SimpleDraweeView.class);
    target.expressItemTitle = Utils.findRequiredViewAsType(source, R.id.express_item_title, "field 'expressItemTitle'", TextView.class);
    target.expressItemFavorite = Utils.findRequiredViewAsType(source, R.id.express_item_favorite, "field 'expressItemFavorite'", ImageView.class);
    target.expressItemLayout = Utils.findRequiredViewAsType(source, R.id.express_item_layout, "field 'expressItemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressAdater.TagDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the reference is cleared first, calling unbind twice throws instead of silently
    // doing nothing.
    this.target = null;

    target.expressItemTag = null;
    target.expressItemImage = null;
    target.expressItemTitle = null;
    target.expressItemFavorite = null;
    target.expressItemLayout = null;
  }
}

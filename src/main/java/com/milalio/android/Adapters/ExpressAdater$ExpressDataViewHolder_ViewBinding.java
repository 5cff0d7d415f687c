/*
 * Attaches an ExpressAdater.ExpressDataViewHolder to the views of one inflated item and later
 * releases them. The constructor looks up four views by id inside the source view and stores each
 * one in the matching holder field. unbind clears those fields again and may run only once per
 * binding.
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

public class ExpressAdater$ExpressDataViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which marks the binding as cleared.
   */
  private ExpressAdater.ExpressDataViewHolder target;

  @UiThread
  public ExpressAdater$ExpressDataViewHolder_ViewBinding(ExpressAdater.ExpressDataViewHolder target,
      View source) {
    this.target = target;

    // If the id is absent from source or the view has another type, this lookup fails at once and
    // names the field in its message.
    target.expressItemImage = Utils.findRequiredViewAsType(source, R.id.express_item_image, "field 'expressItemImage'", SimpleDraweeView.class);
    target.expressItemTitle = Utils.findRequiredViewAsType(source, R.id.express_item_title, "field 'expressItemTitle'", TextView.class);
    target.expressItemFavorite = Utils.findRequiredViewAsType(source, R.id.express_item_favorite, "field 'expressItemFavorite'", ImageView.class);
    target.expressItemLayout = Utils.findRequiredViewAsType(source, R.id.express_item_layout, "field 'expressItemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressAdater.ExpressDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind call fails the
    // null check above and throws.
    this.target = null;

    target.expressItemImage = null;
    target.expressItemTitle = null;
    target.expressItemFavorite = null;
    target.expressItemLayout = null;
  }
}

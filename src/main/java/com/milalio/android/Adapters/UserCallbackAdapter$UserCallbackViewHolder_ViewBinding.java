/*
 * Connects UserCallbackAdapter's view holder to its row view. The constructor finds the TextView
 * with id user_callback_item inside source and stores it in the holder's userCallbackItem. unbind
 * clears that field and drops the holder. The quoted field name is what the lookup reports if that
 * view is absent.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class UserCallbackAdapter$UserCallbackViewHolder_ViewBinding implements Unbinder {
  private UserCallbackAdapter.UserCallbackViewHolder target;

  @UiThread
  public UserCallbackAdapter$UserCallbackViewHolder_ViewBinding(UserCallbackAdapter.UserCallbackViewHolder target,
      View source) {
    this.target = target;
    target.userCallbackItem = Utils.findRequiredViewAsType(source, R.id.user_callback_item, "field 'userCallbackItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCallbackAdapter.UserCallbackViewHolder target = this.target;
    // A second unbind finds target already null and throws here, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userCallbackItem = null;
  }
}

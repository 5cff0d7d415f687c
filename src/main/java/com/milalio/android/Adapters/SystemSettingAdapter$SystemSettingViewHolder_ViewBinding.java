/*
 * Connects a settings row's title, cache label and clickable layout to the holder's fields, and
 * clears those fields again on unbind. A lookup throws an exception naming the field if its id is
 * missing from the row or has another view type.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class SystemSettingAdapter$SystemSettingViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind.
   */
  private SystemSettingAdapter.SystemSettingViewHolder target;

  @UiThread
  public SystemSettingAdapter$SystemSettingViewHolder_ViewBinding(
      SystemSettingAdapter.SystemSettingViewHolder target, View source) {
    this.target = target;

    target.systemsettingTitleValue = Utils.findRequiredViewAsType(source, R.id.systemsetting_title_value, "field 'systemsettingTitleValue'", TextView.class);
    target.systemsettingCacheValue = Utils.findRequiredViewAsType(source, R.id.systemsetting_cache_value, "field 'systemsettingCacheValue'", TextView.class);
    target.systemsettingLayout = Utils.findRequiredViewAsType(source, R.id.systemsetting_layout, "field 'systemsettingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingAdapter.SystemSettingViewHolder target = this.target;
    // Guards against a second unbind, because the target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemsettingTitleValue = null;
    target.systemsettingCacheValue = null;
    target.systemsettingLayout = null;
  }
}

/*
 * Binds the one text view of a ThingTypeAdapter row to its holder and clears it on unbind. A
 * second unbind throws, because the first one nulls the target.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class ThingTypeAdapter$ThingTypeViewHolder_ViewBinding implements Unbinder {
  private ThingTypeAdapter.ThingTypeViewHolder target;

  @UiThread
  public ThingTypeAdapter$ThingTypeViewHolder_ViewBinding(
      ThingTypeAdapter.ThingTypeViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks this id or the view is not a TextView.
    target.thingtypeButton = Utils.findRequiredViewAsType(source, R.id.thingtype_button, "field 'thingtypeButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThingTypeAdapter.ThingTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thingtypeButton = null;
  }
}

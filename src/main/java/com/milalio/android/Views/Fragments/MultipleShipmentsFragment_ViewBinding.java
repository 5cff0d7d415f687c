/*
 * Binds the RecyclerView with id mulitshipments_recyclerview from the inflated multipleshipments
 * layout into MultipleShipmentsFragment's mulitshipmentsRecyclerview field. The fragment creates
 * this binding in onCreateView and calls unbind in onDestroyView, which sets the field back to
 * null.
 */
package com.milalio.android.Views.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class MultipleShipmentsFragment_ViewBinding implements Unbinder {
  private MultipleShipmentsFragment target;

  @UiThread
  public MultipleShipmentsFragment_ViewBinding(MultipleShipmentsFragment target, View source) {
    this.target = target;

    target.mulitshipmentsRecyclerview = Utils.findRequiredViewAsType(source, R.id.mulitshipments_recyclerview, "field 'mulitshipmentsRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleShipmentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means each binding can unbind once; a second call throws instead of
    // touching the fragment.
    this.target = null;

    target.mulitshipmentsRecyclerview = null;
  }
}

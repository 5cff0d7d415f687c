/*
 * Wires a FaHuoRenAddressView's widget fields to the views in its window and sends clicks on three
 * of them to its onViewClicked method, then undoes both in unbind. The constructor looks up each
 * view by id under the source view, casts it to the field's type and stores it on the target. The
 * three clickable views are also kept in this object so unbind can detach their listeners after
 * the target's fields are cleared. unbind can run only once, because it drops the stored target
 * first.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.milalio.android.R;

public class FaHuoRenAddressView_ViewBinding implements Unbinder {
  private FaHuoRenAddressView target;

  /**
   * These clickable views are held here as well as on the target, so their listeners can still be
   * removed in unbind after the target's fields are set to null.
   */
  private View commonToolbarBackView;

  private View commonToolbarManagerView;

  private View sendermanaddressNewSendermanView;

  @UiThread
  public FaHuoRenAddressView_ViewBinding(FaHuoRenAddressView target) {
    // With no explicit root the decor view is searched, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaHuoRenAddressView_ViewBinding(final FaHuoRenAddressView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted description names
    // the field and the method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_toolbar_manager, "field 'commonToolbarManager' and method 'onViewClicked'");
    target.commonToolbarManager = Utils.castView(view, R.id.common_toolbar_manager, "field 'commonToolbarManager'", TextView.class);
    commonToolbarManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendermanaddress_new_senderman, "field 'sendermanaddressNewSenderman' and method 'onViewClicked'");
    target.sendermanaddressNewSenderman = Utils.castView(view, R.id.sendermanaddress_new_senderman, "field 'sendermanaddressNewSenderman'", TextView.class);
    sendermanaddressNewSendermanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerview'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaHuoRenAddressView target = this.target;
    // Reading and nulling this.target at the start makes the binding single-use, so a second call
    // fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbarBack = null;
    target.commonToolbarText = null;
    target.commonToolbarManager = null;
    target.sendermanaddressNewSenderman = null;
    target.etName = null;
    target.recyclerview = null;
    target.swipeToLoadLayout = null;

    // Clearing the listeners drops the anonymous listeners, which hold a reference to the target.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
    commonToolbarManagerView.setOnClickListener(null);
    commonToolbarManagerView = null;
    sendermanaddressNewSendermanView.setOnClickListener(null);
    sendermanaddressNewSendermanView = null;
  }
}

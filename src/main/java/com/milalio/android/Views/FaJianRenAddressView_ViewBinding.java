/*
 * Binds FaJianRenAddressView's seven widget fields by id within its window. Clicks on the back
 * button and on the new-entry text go to onViewClicked, and those two views are kept here so
 * unbind can detach their listeners. The toolbar manager text is bound only as a field, with no
 * click handler. unbind nulls the stored target first, so it can be called once, and a second call
 * throws IllegalStateException.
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

public class FaJianRenAddressView_ViewBinding implements Unbinder {
  private FaJianRenAddressView target;

  private View commonToolbarBackView;

  private View sendermanaddressNewSendermanView;

  @UiThread
  public FaJianRenAddressView_ViewBinding(FaJianRenAddressView target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaJianRenAddressView_ViewBinding(final FaJianRenAddressView target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description in its message, so layout
    // ids and field names must stay matched.
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
    target.commonToolbarManager = Utils.findRequiredViewAsType(source, R.id.common_toolbar_manager, "field 'commonToolbarManager'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendermanaddress_new_senderman, "field 'sendermanaddressNewSenderman' and method 'onViewClicked'");
    target.sendermanaddressNewSenderman = Utils.castView(view, R.id.sendermanaddress_new_senderman, "field 'sendermanaddressNewSenderman'", TextView.class);
    sendermanaddressNewSendermanView = view;
    // The debounced listener ignores repeat clicks until the main thread re-enables clicking, so a
    // quick double tap opens only one editor.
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
    FaJianRenAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbarBack = null;
    target.commonToolbarText = null;
    target.commonToolbarManager = null;
    target.sendermanaddressNewSenderman = null;
    target.etName = null;
    target.recyclerview = null;
    target.swipeToLoadLayout = null;

    // Removing the listeners drops the anonymous listeners, which reference the activity.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
    sendermanaddressNewSendermanView.setOnClickListener(null);
    sendermanaddressNewSendermanView = null;
  }
}

/*
 * Binds the four views of `SendRecordView` by id into its fields and wires the back button and the
 * manage button to `onViewClicked`. Both clicks go through debouncing listeners. `unbind` nulls
 * the fields, removes the two listeners and forbids a second call.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class SendRecordView_ViewBinding implements Unbinder {
  private SendRecordView target;

  private View commonToolbarBackView;

  private View sendrecordManagerView;

  @UiThread
  public SendRecordView_ViewBinding(SendRecordView target) {
    // Uses the window's decor view as the search root, so it must run after the target has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRecordView_ViewBinding(final SendRecordView target, View source) {
    this.target = target;

    View view;
    // The description text appears in the exception thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendrecord_manager, "field 'sendrecordManager' and method 'onViewClicked'");
    target.sendrecordManager = Utils.castView(view, R.id.sendrecord_manager, "field 'sendrecordManager'", TextView.class);
    sendrecordManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendrecordRecyclerview = Utils.findRequiredViewAsType(source, R.id.sendrecord_recyclerview, "field 'sendrecordRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendRecordView target = this.target;
    // A second `unbind` throws, because `target` was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbarBack = null;
    target.commonToolbarText = null;
    target.sendrecordManager = null;
    target.sendrecordRecyclerview = null;

    // The listeners are removed through the view references kept here, since the target's fields
    // were already nulled above.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
    sendrecordManagerView.setOnClickListener(null);
    sendrecordManagerView = null;
  }
}

/*
 * Connects UserCallbackView to its layout. The constructor fills the seven view fields by id and
 * attaches debounced click listeners to the back arrow and the submit text view. Both listeners
 * call onViewClicked with the tapped view, so the activity can switch on its id. unbind nulls the
 * fields and detaches both listeners, and a second call throws.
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

import com.milalio.android.R;

public class UserCallbackView_ViewBinding implements Unbinder {
  private UserCallbackView target;

  private View commonToolbarBackView;

  private View usercallbackCallbackTextviewView;

  @UiThread
  public UserCallbackView_ViewBinding(UserCallbackView target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCallbackView_ViewBinding(final UserCallbackView target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, this description becomes part of the exception message
    // and names both the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    // Passing the clicked view is what lets the shared onViewClicked tell the back arrow from the
    // submit view by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
    target.usercallbackTypeRecyclerview = Utils.findRequiredViewAsType(source, R.id.usercallback_type_recyclerview, "field 'usercallbackTypeRecyclerview'", RecyclerView.class);
    target.usercallbackThinkingEdittext = Utils.findRequiredViewAsType(source, R.id.usercallback_thinking_edittext, "field 'usercallbackThinkingEdittext'", EditText.class);
    target.usercallbackPhotoRecyclerview = Utils.findRequiredViewAsType(source, R.id.usercallback_photo_recyclerview, "field 'usercallbackPhotoRecyclerview'", RecyclerView.class);
    target.usercallbackContactEdittext = Utils.findRequiredViewAsType(source, R.id.usercallback_contact_edittext, "field 'usercallbackContactEdittext'", EditText.class);
    // The view variable is reused for the second clickable view, and its own reference is kept in
    // usercallbackCallbackTextviewView for unbind.
    view = Utils.findRequiredView(source, R.id.usercallback_callback_textview, "field 'usercallbackCallbackTextview' and method 'onViewClicked'");
    target.usercallbackCallbackTextview = Utils.castView(view, R.id.usercallback_callback_textview, "field 'usercallbackCallbackTextview'", TextView.class);
    usercallbackCallbackTextviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCallbackView target = this.target;
    // Nulling target before clearing the fields makes any later unbind throw rather than act
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbarBack = null;
    target.commonToolbarText = null;
    target.usercallbackTypeRecyclerview = null;
    target.usercallbackThinkingEdittext = null;
    target.usercallbackPhotoRecyclerview = null;
    target.usercallbackContactEdittext = null;
    target.usercallbackCallbackTextview = null;

    // The listeners are removed through the views saved by the constructor, since the target
    // fields holding the same views are already null.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
    usercallbackCallbackTextviewView.setOnClickListener(null);
    usercallbackCallbackTextviewView = null;
  }
}

/*
 * Connects PersonalCenterView to its layout for ButterKnife. The constructor finds each view by ID
 * under a root view and stores it in the activity's fields. For the six clickable rows it also
 * sets a debouncing listener that forwards every click to onViewClicked. It keeps its own
 * reference to those six views so that unbind can remove their listeners. unbind clears the
 * activity's fields and these references, and a second call throws.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PersonalCenterView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private PersonalCenterView target;

  /**
   * Kept only so unbind can remove each click listener; the activity's own fields are nulled
   * separately.
   */
  private View commonToolbarBackView;
  private View informationeditChangeThePictureLayoutView;
  private View informationeditUsernameLayoutView;
  private View informationeditUsersexLayoutView;
  private View informationeditAreaLayoutView;
  private View informationeditEmailLayoutView;

  @UiThread
  public PersonalCenterView_ViewBinding(PersonalCenterView target) {
    // Uses the window's decor view as the search root, so every bound ID must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterView_ViewBinding(final PersonalCenterView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing. The description string names the field and the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView before assigning it, so a layout type
    // mismatch fails here at bind time.
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding, and the same handler
    // serves every row, which tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are not clickable use findRequiredViewAsType, which finds and casts in one call,
    // and no extra reference is kept.
    target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
    target.informationeditUserhead = Utils.findRequiredViewAsType(source, R.id.informationedit_userhead, "field 'informationeditUserhead'", SimpleDraweeView.class);
    // Each clickable row repeats the same steps: find, cast into the field, remember the view,
    // then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.informationedit_change_the_picture_layout, "field 'informationeditChangeThePictureLayout' and method 'onViewClicked'");
    target.informationeditChangeThePictureLayout = Utils.castView(view, R.id.informationedit_change_the_picture_layout, "field 'informationeditChangeThePictureLayout'", RelativeLayout.class);
    informationeditChangeThePictureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.informationeditUsername = Utils.findRequiredViewAsType(source, R.id.informationedit_username, "field 'informationeditUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.informationedit_username_layout, "field 'informationeditUsernameLayout' and method 'onViewClicked'");
    target.informationeditUsernameLayout = Utils.castView(view, R.id.informationedit_username_layout, "field 'informationeditUsernameLayout'", RelativeLayout.class);
    informationeditUsernameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.informationeditUsersex = Utils.findRequiredViewAsType(source, R.id.informationedit_usersex, "field 'informationeditUsersex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.informationedit_usersex_layout, "field 'informationeditUsersexLayout' and method 'onViewClicked'");
    target.informationeditUsersexLayout = Utils.castView(view, R.id.informationedit_usersex_layout, "field 'informationeditUsersexLayout'", RelativeLayout.class);
    informationeditUsersexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.informationeditArea = Utils.findRequiredViewAsType(source, R.id.informationedit_area, "field 'informationeditArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.informationedit_area_layout, "field 'informationeditAreaLayout' and method 'onViewClicked'");
    target.informationeditAreaLayout = Utils.castView(view, R.id.informationedit_area_layout, "field 'informationeditAreaLayout'", RelativeLayout.class);
    informationeditAreaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.informationeditUseremail = Utils.findRequiredViewAsType(source, R.id.informationedit_useremail, "field 'informationeditUseremail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.informationedit_email_layout, "field 'informationeditEmailLayout' and method 'onViewClicked'");
    target.informationeditEmailLayout = Utils.castView(view, R.id.informationedit_email_layout, "field 'informationeditEmailLayout'", RelativeLayout.class);
    informationeditEmailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be cleared before the activity's views are
    // released.
    PersonalCenterView target = this.target;
    // Guards against double unbinding; after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the views be collected even if the activity object outlives its layout.
    target.commonToolbarBack = null;
    target.commonToolbarText = null;
    target.informationeditUserhead = null;
    target.informationeditChangeThePictureLayout = null;
    target.informationeditUsername = null;
    target.informationeditUsernameLayout = null;
    target.informationeditUsersex = null;
    target.informationeditUsersexLayout = null;
    target.informationeditArea = null;
    target.informationeditAreaLayout = null;
    target.informationeditUseremail = null;
    target.informationeditEmailLayout = null;

    // Removes each listener before dropping the reference, so a stray click after unbind cannot
    // reach the released target.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
    informationeditChangeThePictureLayoutView.setOnClickListener(null);
    informationeditChangeThePictureLayoutView = null;
    informationeditUsernameLayoutView.setOnClickListener(null);
    informationeditUsernameLayoutView = null;
    informationeditUsersexLayoutView.setOnClickListener(null);
    informationeditUsersexLayoutView = null;
    informationeditAreaLayoutView.setOnClickListener(null);
    informationeditAreaLayoutView = null;
    informationeditEmailLayoutView.setOnClickListener(null);
    informationeditEmailLayoutView = null;
  }
}

/*
 * Binds the fields of EditFaJianRenView to the views under a root view and routes clicks on nine
 * views to the activity's onViewClicked; unbind undoes both. The one-argument constructor uses the
 * window's decor view as the root. The two-argument constructor looks up each id, fails if a
 * required view is missing or has the wrong type, stores the view on the activity, and keeps each
 * clickable view so unbind can remove its listener. unbind clears the target, nulls each bound
 * field and removes each listener; a second call throws IllegalStateException.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class EditFaJianRenView_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set here; unbind nulls it to mark the bindings as cleared.
   */
  private EditFaJianRenView target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View commonToolbarBackView;
  private View editsendermanSaveView;
  private View editsendermanAddressEdittextView;
  private View editsendermanPhoneContactView;
  private View editsendermanLocationButtonView;
  private View editsendermanDefaultAddressStatusButtonView;
  private View editsendermanConfirmImageviewView;
  /**
   * The album and area views have no field on the activity; they are bound only for clicks.
   */
  private View editsendermanAlbumImageviewView;
  private View viewAreaView;

  @UiThread
  public EditFaJianRenView_ViewBinding(EditFaJianRenView target) {
    // The decor view as root lets each lookup search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditFaJianRenView_ViewBinding(final EditFaJianRenView target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is not found, naming both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    // A DebouncingOnClickListener ignores repeat clicks until its reset runs on the main thread,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast together, for views that take no click.
    target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editsenderman_save, "field 'editsendermanSave' and method 'onViewClicked'");
    target.editsendermanSave = Utils.castView(view, R.id.editsenderman_save, "field 'editsendermanSave'", TextView.class);
    editsendermanSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address box gets a click listener as well, so tapping it reaches onViewClicked and
    // enlarges it.
    view = Utils.findRequiredView(source, R.id.editsenderman_address_edittext, "field 'editsendermanAddressEdittext' and method 'onViewClicked'");
    target.editsendermanAddressEdittext = Utils.castView(view, R.id.editsenderman_address_edittext, "field 'editsendermanAddressEdittext'", EditText.class);
    editsendermanAddressEdittextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editsendermanUsernameEdittextValue = Utils.findRequiredViewAsType(source, R.id.editsenderman_username_edittext_value, "field 'editsendermanUsernameEdittextValue'", EditText.class);
    target.editsendermanPhoneEdittextValue = Utils.findRequiredViewAsType(source, R.id.editsenderman_phone_edittext_value, "field 'editsendermanPhoneEdittextValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.editsenderman_phone_contact, "field 'editsendermanPhoneContact' and method 'onViewClicked'");
    target.editsendermanPhoneContact = Utils.castView(view, R.id.editsenderman_phone_contact, "field 'editsendermanPhoneContact'", ImageView.class);
    editsendermanPhoneContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The region view is bound as a TextView to match its field type.
    target.editsendermanZeroOneEdittextValue = Utils.findRequiredViewAsType(source, R.id.editsenderman_zero_one_edittext_value, "field 'editsendermanZeroOneEdittextValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editsenderman_location_button, "field 'editsendermanLocationButton' and method 'onViewClicked'");
    target.editsendermanLocationButton = Utils.castView(view, R.id.editsenderman_location_button, "field 'editsendermanLocationButton'", ImageView.class);
    editsendermanLocationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editsendermanZeroTwoEdittextValue = Utils.findRequiredViewAsType(source, R.id.editsenderman_zero_two_edittext_value, "field 'editsendermanZeroTwoEdittextValue'", EditText.class);
    target.editsendermanZeroThreeEdittextValue = Utils.findRequiredViewAsType(source, R.id.editsenderman_zero_three_edittext_value, "field 'editsendermanZeroThreeEdittextValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.editsenderman_default_address_status_button, "field 'editsendermanDefaultAddressStatusButton' and method 'onViewClicked'");
    target.editsendermanDefaultAddressStatusButton = Utils.castView(view, R.id.editsenderman_default_address_status_button, "field 'editsendermanDefaultAddressStatusButton'", ImageView.class);
    editsendermanDefaultAddressStatusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editsendermanAddressLayout = Utils.findRequiredViewAsType(source, R.id.editsenderman_address_layout, "field 'editsendermanAddressLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.editsenderman_confirm_imageview, "field 'editsendermanConfirmImageview' and method 'onViewClicked'");
    target.editsendermanConfirmImageview = Utils.castView(view, R.id.editsenderman_confirm_imageview, "field 'editsendermanConfirmImageview'", ImageView.class);
    editsendermanConfirmImageviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewDefault = Utils.findRequiredViewAsType(source, R.id.viewDefault, "field 'viewDefault'", LinearLayout.class);
    // These two ids bind only a listener, so their description names just the method.
    view = Utils.findRequiredView(source, R.id.editsenderman_album_imageview, "method 'onViewClicked'");
    editsendermanAlbumImageviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_area, "method 'onViewClicked'");
    viewAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EditFaJianRenView target = this.target;
    // The null check makes unbind usable once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even if a later step fails, the next call still
    // sees the bindings as cleared.
    this.target = null;

    // The fields are nulled so the activity no longer holds references to its views after
    // unbinding.
    target.commonToolbarBack = null;
    target.commonToolbarText = null;
    target.editsendermanSave = null;
    target.editsendermanAddressEdittext = null;
    target.editsendermanUsernameEdittextValue = null;
    target.editsendermanPhoneEdittextValue = null;
    target.editsendermanPhoneContact = null;
    target.editsendermanZeroOneEdittextValue = null;
    target.editsendermanLocationButton = null;
    target.editsendermanZeroTwoEdittextValue = null;
    target.editsendermanZeroThreeEdittextValue = null;
    target.editsendermanDefaultAddressStatusButton = null;
    target.editsendermanAddressLayout = null;
    target.editsendermanConfirmImageview = null;
    target.viewDefault = null;

    // Listeners are removed because each one references the target activity; the views would
    // otherwise keep it reachable.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
    editsendermanSaveView.setOnClickListener(null);
    editsendermanSaveView = null;
    editsendermanAddressEdittextView.setOnClickListener(null);
    editsendermanAddressEdittextView = null;
    editsendermanPhoneContactView.setOnClickListener(null);
    editsendermanPhoneContactView = null;
    editsendermanLocationButtonView.setOnClickListener(null);
    editsendermanLocationButtonView = null;
    editsendermanDefaultAddressStatusButtonView.setOnClickListener(null);
    editsendermanDefaultAddressStatusButtonView = null;
    editsendermanConfirmImageviewView.setOnClickListener(null);
    editsendermanConfirmImageviewView = null;
    editsendermanAlbumImageviewView.setOnClickListener(null);
    editsendermanAlbumImageviewView = null;
    viewAreaView.setOnClickListener(null);
    viewAreaView = null;
  }
}

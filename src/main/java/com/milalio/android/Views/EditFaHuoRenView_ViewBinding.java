/*
 * Connects the edit screen's layout views to its fields by id and forwards clicks from six of them
 * to the screen's onViewClicked. The first constructor uses the window's decor view as the search
 * root. The second constructor does the lookups and registers the listeners. unbind clears the
 * fields and removes the listeners, and the clickable views are kept in fields of their own so
 * that step can reach them.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class EditFaHuoRenView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then finds it null and throws.
   */
  private EditFaHuoRenView target;

  /**
   * References to the clickable views are kept only so unbind can detach their listeners.
   */
  private View commonToolbarBackView;
  private View editsendermanSaveView;
  private View editsendermanPhoneContactView;
  private View editsendermanDefaultAddressStatusButtonView;
  private View viewAreaView;
  private View editsendermanLocationButtonView;

  @UiThread
  public EditFaHuoRenView_ViewBinding(EditFaHuoRenView target) {
    // The decor view is the root of the whole window, so every id in the set content view can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditFaHuoRenView_ViewBinding(final EditFaHuoRenView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once with the description text when the id is missing from the
    // layout, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another one, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single call.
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
    target.editsendermanFaxEdittextValue = Utils.findRequiredViewAsType(source, R.id.editsenderman_fax_edittext_value, "field 'editsendermanFaxEdittextValue'", EditText.class);
    // Bound as a TextView, which matches the field's declared type; its text is set from code or
    // by the area picker.
    target.editsendermanZeroOneEdittextValue = Utils.findRequiredViewAsType(source, R.id.editsenderman_zero_one_edittext_value, "field 'editsendermanZeroOneEdittextValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_area, "field 'viewArea' and method 'onViewClicked'");
    target.viewArea = Utils.castView(view, R.id.view_area, "field 'viewArea'", LinearLayout.class);
    viewAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFaHuoRenView target = this.target;
    // Calling unbind twice is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the screen from holding views after unbinding.
    target.commonToolbarBack = null;
    target.commonToolbarText = null;
    target.editsendermanSave = null;
    target.editsendermanUsernameEdittextValue = null;
    target.editsendermanPhoneEdittextValue = null;
    target.editsendermanPhoneContact = null;
    target.editsendermanFaxEdittextValue = null;
    target.editsendermanZeroOneEdittextValue = null;
    target.viewArea = null;
    target.editsendermanLocationButton = null;
    target.editsendermanZeroTwoEdittextValue = null;
    target.editsendermanZeroThreeEdittextValue = null;
    target.editsendermanDefaultAddressStatusButton = null;

    // Each listener is removed before its reference is dropped, so the view no longer points back
    // to the screen.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
    editsendermanSaveView.setOnClickListener(null);
    editsendermanSaveView = null;
    editsendermanPhoneContactView.setOnClickListener(null);
    editsendermanPhoneContactView = null;
    viewAreaView.setOnClickListener(null);
    viewAreaView = null;
    editsendermanLocationButtonView.setOnClickListener(null);
    editsendermanLocationButtonView = null;
    editsendermanDefaultAddressStatusButtonView.setOnClickListener(null);
    editsendermanDefaultAddressStatusButtonView = null;
  }
}

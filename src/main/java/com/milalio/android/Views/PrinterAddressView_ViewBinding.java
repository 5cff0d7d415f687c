/*
 * Connects PrinterAddressView's annotated fields and click handler to the views of a layout. The
 * constructor looks up each view by id, treating every one as required. It keeps the two clickable
 * views so unbind can detach their listeners. Both listeners forward to onViewClicked through
 * ButterKnife's debouncing listener. unbind clears the activity's fields and the listeners, and it
 * may run only once.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class PrinterAddressView_ViewBinding implements Unbinder {
  private PrinterAddressView target;

  private View commonToolbarBackView;

  private View printerAddressEditButtonView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  @UiThread
  public PrinterAddressView_ViewBinding(PrinterAddressView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterAddressView_ViewBinding(final PrinterAddressView target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, then hands the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
    target.printerAddressIpEdittext = Utils.findRequiredViewAsType(source, R.id.printer_address_ip_edittext, "field 'printerAddressIpEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.printer_address_edit_button, "field 'printerAddressEditButton' and method 'onViewClicked'");
    target.printerAddressEditButton = Utils.castView(view, R.id.printer_address_edit_button, "field 'printerAddressEditButton'", Button.class);
    printerAddressEditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.printerAddressPortEdittext = Utils.findRequiredViewAsType(source, R.id.printer_address_port_edittext, "field 'printerAddressPortEdittext'", TextView.class);
  }

  /**
   * A second call throws because target is already null. Nulling the fields and listeners removes
   * the references that link the views, this object and the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    PrinterAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbarBack = null;
    target.commonToolbarText = null;
    target.printerAddressIpEdittext = null;
    target.printerAddressEditButton = null;
    target.printerAddressPortEdittext = null;

    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
    printerAddressEditButtonView.setOnClickListener(null);
    printerAddressEditButtonView = null;
  }
}

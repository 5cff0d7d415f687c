/*
 * Binds TabKuaiDiDanFragment's views with ButterKnife-style calls. The constructor looks up each
 * view in source, assigns it to a target field, and gives four views a debouncing click listener
 * that forwards to target.onViewClicked. Those four views are also kept here so unbind can detach
 * their listeners after the target fields are nulled. unbind may run only once.
 */
package com.milalio.android.Views.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class TabKuaiDiDanFragment_ViewBinding implements Unbinder {
  /**
   * Null means the bindings have been cleared, which unbind checks first.
   */
  private TabKuaiDiDanFragment target;

  /**
   * Kept separately from the target fields so the listener can still be removed after those fields
   * are set to null.
   */
  private View viewSingleshipment;

  private View viewMultipleshipments;

  private View viewExpressCompany;

  private View viewPrinter;

  @UiThread
  public TabKuaiDiDanFragment_ViewBinding(final TabKuaiDiDanFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the view is missing or has
    // another type.
    target.activityContentPageViewpager = Utils.findRequiredViewAsType(source, R.id.activity_content_page_viewpager, "field 'activityContentPageViewpager'", ViewPager.class);
    target.activityContentPageSingleshipmentText = Utils.findRequiredViewAsType(source, R.id.activity_content_page_singleshipment_text, "field 'activityContentPageSingleshipmentText'", TextView.class);
    // Looked up untyped first because the same view is both cast into a field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_content_page_singleshipment, "field 'activityContentPageSingleshipment' and method 'onViewClicked'");
    target.activityContentPageSingleshipment = Utils.castView(view, R.id.activity_content_page_singleshipment, "field 'activityContentPageSingleshipment'", RelativeLayout.class);
    viewSingleshipment = view;
    // DebouncingOnClickListener drops rapid repeat clicks; all four views share onViewClicked,
    // which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityContentPageMultipleshipmentsText = Utils.findRequiredViewAsType(source, R.id.activity_content_page_multipleshipments_text, "field 'activityContentPageMultipleshipmentsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_content_page_multipleshipments, "field 'activityContentPageMultipleshipments' and method 'onViewClicked'");
    target.activityContentPageMultipleshipments = Utils.castView(view, R.id.activity_content_page_multipleshipments, "field 'activityContentPageMultipleshipments'", RelativeLayout.class);
    viewMultipleshipments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_express_company, "field 'btnExpressCompany' and method 'onViewClicked'");
    target.btnExpressCompany = Utils.castView(view, R.id.btn_express_company, "field 'btnExpressCompany'", Button.class);
    viewExpressCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name printerButton differs from the id btn_printer; the description string names
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_printer, "field 'printerButton' and method 'onViewClicked'");
    target.printerButton = Utils.castView(view, R.id.btn_printer, "field 'printerButton'", Button.class);
    viewPrinter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityMainWebview = Utils.findRequiredViewAsType(source, R.id.activity_main_webview, "field 'activityMainWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabKuaiDiDanFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityContentPageViewpager = null;
    target.activityContentPageSingleshipmentText = null;
    target.activityContentPageSingleshipment = null;
    target.activityContentPageMultipleshipmentsText = null;
    target.activityContentPageMultipleshipments = null;
    target.btnExpressCompany = null;
    target.printerButton = null;
    target.activityMainWebview = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners.
    viewSingleshipment.setOnClickListener(null);
    viewSingleshipment = null;
    viewMultipleshipments.setOnClickListener(null);
    viewMultipleshipments = null;
    viewExpressCompany.setOnClickListener(null);
    viewExpressCompany = null;
    viewPrinter.setOnClickListener(null);
    viewPrinter = null;
  }
}

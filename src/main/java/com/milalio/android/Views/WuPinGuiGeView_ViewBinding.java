/*
 * Connects WuPinGuiGeView to its layout: ButterKnife.bind on the activity finds this class by its
 * name and calls the one-argument constructor. Each bound field is looked up by id under the
 * activity's decor view. Four ids get click listeners that all forward to onViewClicked, and
 * unbind clears every field and listener so the views stop referring to the activity.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class WuPinGuiGeView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the guard against a second unbind.
   */
  private WuPinGuiGeView target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View commonToolbarBackView;
  private View tvSaveView;
  private View ivScanView;
  private View viewNoteView;

  @UiThread
  public WuPinGuiGeView_ViewBinding(WuPinGuiGeView target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WuPinGuiGeView_ViewBinding(final WuPinGuiGeView target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException whose message includes this description, so a
    // layout without the view fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // which keeps a quick double tap on save from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPiHao = Utils.findRequiredViewAsType(source, R.id.etPiHao, "field 'etPiHao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.ivScan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etGuiGe = Utils.findRequiredViewAsType(source, R.id.etGuiGe, "field 'etGuiGe'", EditText.class);
    target.etShuLiang = Utils.findRequiredViewAsType(source, R.id.etShuLiang, "field 'etShuLiang'", EditText.class);
    target.etDanWei = Utils.findRequiredViewAsType(source, R.id.etDanWei, "field 'etDanWei'", EditText.class);
    target.etDanJia = Utils.findRequiredViewAsType(source, R.id.etDanJia, "field 'etDanJia'", EditText.class);
    target.etZheKou = Utils.findRequiredViewAsType(source, R.id.etZheKou, "field 'etZheKou'", EditText.class);
    target.etBeiZhu = Utils.findRequiredViewAsType(source, R.id.etBeiZhu, "field 'etBeiZhu'", TextView.class);
    // This id gets a click handler but no field, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.viewNote, "method 'onViewClicked'");
    viewNoteView = view;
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
    WuPinGuiGeView target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbarBack = null;
    target.commonToolbarText = null;
    target.tvSave = null;
    target.etName = null;
    target.etPiHao = null;
    target.ivScan = null;
    target.etGuiGe = null;
    target.etShuLiang = null;
    target.etDanWei = null;
    target.etDanJia = null;
    target.etZheKou = null;
    target.etBeiZhu = null;

    // The listeners hold the activity through target, so they are removed as well as the stored
    // views.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    viewNoteView.setOnClickListener(null);
    viewNoteView = null;
  }
}

/*
 * Connects BianJianFaHuoDanView's annotated fields to their views, throwing if a required id is
 * missing or has the wrong type. It routes the four clickable rows and buttons to onViewClicked
 * through debounced listeners. unbind reverses this: it nulls every field on the activity,
 * detaches the four listeners and refuses a second call.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class BianJianFaHuoDanView_ViewBinding implements Unbinder {
  private BianJianFaHuoDanView target;

  /**
   * One stored view per clickable id, kept only so unbind can detach its listener.
   */
  private View commonToolbarBackView;

  private View viewFaHuoFangShiView;

  private View viewFaHuoShiJianView;

  private View btnNextView;

  @UiThread
  public BianJianFaHuoDanView_ViewBinding(BianJianFaHuoDanView target) {
    // Searches the activity's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BianJianFaHuoDanView_ViewBinding(final BianJianFaHuoDanView target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view's error
    // message says what needed it.
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    // The debounced listener passes the clicked view on, and onViewClicked tells the four sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
    // Fields with no click handler are looked up and type-checked in one call.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.etZhiDanRen = Utils.findRequiredViewAsType(source, R.id.etZhiDanRen, "field 'etZhiDanRen'", EditText.class);
    target.etYeWuYuan = Utils.findRequiredViewAsType(source, R.id.etYeWuYuan, "field 'etYeWuYuan'", EditText.class);
    target.etSongHuoDanHao = Utils.findRequiredViewAsType(source, R.id.etSongHuoDanHao, "field 'etSongHuoDanHao'", EditText.class);
    target.etFaHuoFangShi = Utils.findRequiredViewAsType(source, R.id.etFaHuoFangShi, "field 'etFaHuoFangShi'", TextView.class);
    // The delivery-method row is both stored as a LinearLayout field and made clickable, so the
    // cast and the listener share one lookup.
    view = Utils.findRequiredView(source, R.id.viewFaHuoFangShi, "field 'viewFaHuoFangShi' and method 'onViewClicked'");
    target.viewFaHuoFangShi = Utils.castView(view, R.id.viewFaHuoFangShi, "field 'viewFaHuoFangShi'", LinearLayout.class);
    viewFaHuoFangShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDingHuoDanHao = Utils.findRequiredViewAsType(source, R.id.etDingHuoDanHao, "field 'etDingHuoDanHao'", EditText.class);
    target.etFaHuoShiJian = Utils.findRequiredViewAsType(source, R.id.etFaHuoShiJian, "field 'etFaHuoShiJian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewFaHuoShiJian, "field 'viewFaHuoShiJian' and method 'onViewClicked'");
    target.viewFaHuoShiJian = Utils.castView(view, R.id.viewFaHuoShiJian, "field 'viewFaHuoShiJian'", LinearLayout.class);
    viewFaHuoShiJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views must exist in the layout with these types, or binding throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.viewPreView = Utils.findRequiredViewAsType(source, R.id.viewPreView, "field 'viewPreView'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BianJianFaHuoDanView target = this.target;
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target first makes a repeated unbind hit the check above instead of touching fields
    // that are already null.
    this.target = null;

    target.commonToolbarBack = null;
    target.commonToolbarText = null;
    target.tvSave = null;
    target.etZhiDanRen = null;
    target.etYeWuYuan = null;
    target.etSongHuoDanHao = null;
    target.etFaHuoFangShi = null;
    target.viewFaHuoFangShi = null;
    target.etDingHuoDanHao = null;
    target.etFaHuoShiJian = null;
    target.viewFaHuoShiJian = null;
    target.btnNext = null;
    target.webView = null;
    target.viewPreView = null;
    target.tvCancel = null;
    target.tvSure = null;

    // Listeners are removed through the stored views rather than the activity fields, because
    // those fields were just set to null.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
    viewFaHuoFangShiView.setOnClickListener(null);
    viewFaHuoFangShiView = null;
    viewFaHuoShiJianView.setOnClickListener(null);
    viewFaHuoShiJianView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}

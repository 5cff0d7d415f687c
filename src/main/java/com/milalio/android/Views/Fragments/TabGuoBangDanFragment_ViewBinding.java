/*
 * Connects TabGuoBangDanFragment to its inflated view. The constructor looks up each required view
 * in source and assigns it to the fragment's field. It then installs debouncing click listeners
 * that all call the same onViewClicked, which tells the views apart by the View passed in. unbind
 * reverses this by nulling the fragment's fields and detaching the listeners, and it can run only
 * once per binding.
 */
package com.milalio.android.Views.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

/**
 * Binds TabGuoBangDanFragment's fields and routes six views' clicks to its onViewClicked().
 */
public class TabGuoBangDanFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private TabGuoBangDanFragment target;

  /**
   * The six clickable views are kept here only so unbind can remove their listeners; they are not
   * fields of the fragment.
   */
  private View viewBtnNext;

  private View viewTvWanShan;

  private View viewViewPinMing;

  private View viewViewLeiXing;

  private View viewViewBeiZhu;

  private View viewViewBeiZhu2;

  @UiThread
  public TabGuoBangDanFragment_ViewBinding(final TabGuoBangDanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // naming the field in its message. A layout change that drops one of these views therefore
    // fails at bind time rather than later.
    target.etXuHao = Utils.findRequiredViewAsType(source, R.id.etXuHao, "field 'etXuHao'", EditText.class);
    target.etCheHao = Utils.findRequiredViewAsType(source, R.id.etCheHao, "field 'etCheHao'", EditText.class);
    target.etHuoHao = Utils.findRequiredViewAsType(source, R.id.etHuoHao, "field 'etHuoHao'", EditText.class);
    target.etZongLiang = Utils.findRequiredViewAsType(source, R.id.etZongLiang, "field 'etZongLiang'", EditText.class);
    target.etPiZhong = Utils.findRequiredViewAsType(source, R.id.etPiZhong, "field 'etPiZhong'", EditText.class);
    target.etJingZhong = Utils.findRequiredViewAsType(source, R.id.etJingZhong, "field 'etJingZhong'", EditText.class);
    target.etKouLv = Utils.findRequiredViewAsType(source, R.id.etKouLv, "field 'etKouLv'", EditText.class);
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
    target.scrollView2 = Utils.findRequiredViewAsType(source, R.id.scrollView2, "field 'scrollView2'", ScrollView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", TextView.class);
    target.tvPinMing = Utils.findRequiredViewAsType(source, R.id.tvPinMing, "field 'tvPinMing'", TextView.class);
    target.tvLeiXing = Utils.findRequiredViewAsType(source, R.id.tvLeiXing, "field 'tvLeiXing'", TextView.class);
    target.tvBeiZhu = Utils.findRequiredViewAsType(source, R.id.tvBeiZhu, "field 'tvBeiZhu'", TextView.class);
    target.tvBeiZhu2 = Utils.findRequiredViewAsType(source, R.id.tvBeiZhu2, "field 'tvBeiZhu2'", TextView.class);
    // Views used only for clicks are looked up without a type and are not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
    viewBtnNext = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWanShan, "method 'onViewClicked'");
    viewTvWanShan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewPinMing, "method 'onViewClicked'");
    viewViewPinMing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLeiXing, "method 'onViewClicked'");
    viewViewLeiXing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBeiZhu, "method 'onViewClicked'");
    viewViewBeiZhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBeiZhu2, "method 'onViewClicked'");
    viewViewBeiZhu2 = view;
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
    TabGuoBangDanFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etXuHao = null;
    target.etCheHao = null;
    target.etHuoHao = null;
    target.etZongLiang = null;
    target.etPiZhong = null;
    target.etJingZhong = null;
    target.etKouLv = null;
    target.scrollView1 = null;
    target.scrollView2 = null;
    target.rg = null;
    target.tvName1 = null;
    target.tvName2 = null;
    target.tvPinMing = null;
    target.tvLeiXing = null;
    target.tvBeiZhu = null;
    target.tvBeiZhu2 = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, which the
    // views would otherwise keep alive.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvWanShan.setOnClickListener(null);
    viewTvWanShan = null;
    viewViewPinMing.setOnClickListener(null);
    viewViewPinMing = null;
    viewViewLeiXing.setOnClickListener(null);
    viewViewLeiXing = null;
    viewViewBeiZhu.setOnClickListener(null);
    viewViewBeiZhu = null;
    viewViewBeiZhu2.setOnClickListener(null);
    viewViewBeiZhu2 = null;
  }
}

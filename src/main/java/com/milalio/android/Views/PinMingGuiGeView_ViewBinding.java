/*
 * Connects PinMingGuiGeView to its layout for ButterKnife. The constructor assigns the ten input
 * and note fields by ID and attaches debouncing listeners to three views: back, save and note. All
 * three forward to onViewClicked. Those clickable views have no fields in the activity, so this
 * object keeps them itself for unbind. unbind releases everything and may run only once.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class PinMingGuiGeView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes a second unbind throw.
   */
  private PinMingGuiGeView target;

  private View commonToolbarBackView;
  private View tvSaveView;
  private View viewNoteView;

  @UiThread
  public PinMingGuiGeView_ViewBinding(PinMingGuiGeView target) {
    // Searches from the window's decor view, so every ID must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinMingGuiGeView_ViewBinding(final PinMingGuiGeView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its ID is missing or has the wrong type, so a layout change fails at
    // bind time.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etGuiGe = Utils.findRequiredViewAsType(source, R.id.etGuiGe, "field 'etGuiGe'", EditText.class);
    target.etSunHao = Utils.findRequiredViewAsType(source, R.id.etSunHao, "field 'etSunHao'", EditText.class);
    target.etPiZhong = Utils.findRequiredViewAsType(source, R.id.etPiZhong, "field 'etPiZhong'", EditText.class);
    target.etMaoZhong = Utils.findRequiredViewAsType(source, R.id.etMaoZhong, "field 'etMaoZhong'", EditText.class);
    target.etJingZhong = Utils.findRequiredViewAsType(source, R.id.etJingZhong, "field 'etJingZhong'", EditText.class);
    target.etKouZhong = Utils.findRequiredViewAsType(source, R.id.etKouZhong, "field 'etKouZhong'", EditText.class);
    target.etYuanFaJingZhong = Utils.findRequiredViewAsType(source, R.id.etYuanFaJingZhong, "field 'etYuanFaJingZhong'", EditText.class);
    target.etJieSuanDunWei = Utils.findRequiredViewAsType(source, R.id.etJieSuanDunWei, "field 'etJieSuanDunWei'", EditText.class);
    // etBeiZhu is bound as a TextView, matching its declared field type.
    target.etBeiZhu = Utils.findRequiredViewAsType(source, R.id.etBeiZhu, "field 'etBeiZhu'", TextView.class);
    // Only the listener is needed here, so the view is found without a cast and stored locally for
    // unbind.
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "method 'onViewClicked'");
    commonToolbarBackView = view;
    // Debounced so a rapid double tap does not, for example, run save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewNote, "method 'onViewClicked'");
    viewNoteView = view;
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
    PinMingGuiGeView target = this.target;
    // Stops double unbinding; the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etGuiGe = null;
    target.etSunHao = null;
    target.etPiZhong = null;
    target.etMaoZhong = null;
    target.etJingZhong = null;
    target.etKouZhong = null;
    target.etYuanFaJingZhong = null;
    target.etJieSuanDunWei = null;
    target.etBeiZhu = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach the
    // released activity.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    viewNoteView.setOnClickListener(null);
    viewNoteView = null;
  }
}

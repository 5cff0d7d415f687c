/*
 * Connects MainActivity to its layout. The constructor looks up eight views by id and stores each
 * in a field of the activity. Five of them also get a debouncing click listener that passes the
 * clicked view to the activity's single onViewClicked, which has to tell the senders apart by that
 * view. Those five views are kept here, so unbind can later null the activity's fields and take
 * the listeners off again. Binding needs the layout to be set already, and unbind may run only
 * once.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

/**
 * Binds MainActivity's fields and routes the five clicks to onViewClicked().
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and relies on that to detect a second call.
   */
  private MainActivity target;

  /**
   * Each of the five view fields keeps a listened view only so unbind can remove its listener; the
   * three views bound without a listener need no such field.
   */
  private View viewMainActivityPersonalCenter;

  private View viewMainActivityTabAdd;

  private View viewActivityContentTabKuaididan;

  private View viewActivityContentTabFahuodan;

  private View viewActivityContentTabGuobangdan;

  /**
   * Looks the views up under the window's decor view, so the activity's content must already be
   * set, or every lookup fails.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent,
    // and castView does the same when the view has another type; views bound before the failure
    // stay assigned.
    view = Utils.findRequiredView(source, R.id.main_activity_personal_center, "field 'mainActivityPersonalCenter' and method 'onViewClicked'");
    target.mainActivityPersonalCenter = Utils.castView(view, R.id.main_activity_personal_center, "field 'mainActivityPersonalCenter'", ImageView.class);
    viewMainActivityPersonalCenter = view;
    // The listener captures target; any further click on a debounced view that arrives before the
    // main thread has run the reset this listener posts is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_tab_add, "field 'mainActivityTabAdd' and method 'onViewClicked'");
    target.mainActivityTabAdd = Utils.castView(view, R.id.main_activity_tab_add, "field 'mainActivityTabAdd'", ImageView.class);
    viewMainActivityTabAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, the drawer and, further down, the pager are stored as fields only and get no
    // listener.
    target.activityMainRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_main_recyclerview, "field 'activityMainRecyclerview'", RecyclerView.class);
    target.activityMainDrawerlayout = Utils.findRequiredViewAsType(source, R.id.activity_main_drawerlayout, "field 'activityMainDrawerlayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_content_tab_kuaididan, "field 'activityContentTabKuaididan' and method 'onViewClicked'");
    target.activityContentTabKuaididan = Utils.castView(view, R.id.activity_content_tab_kuaididan, "field 'activityContentTabKuaididan'", LinearLayout.class);
    viewActivityContentTabKuaididan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_content_tab_fahuodan, "field 'activityContentTabFahuodan' and method 'onViewClicked'");
    target.activityContentTabFahuodan = Utils.castView(view, R.id.activity_content_tab_fahuodan, "field 'activityContentTabFahuodan'", LinearLayout.class);
    viewActivityContentTabFahuodan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_content_tab_guobangdan, "field 'activityContentTabGuobangdan' and method 'onViewClicked'");
    target.activityContentTabGuobangdan = Utils.castView(view, R.id.activity_content_tab_guobangdan, "field 'activityContentTabGuobangdan'", LinearLayout.class);
    viewActivityContentTabGuobangdan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityContentPageViewpager = Utils.findRequiredViewAsType(source, R.id.activity_content_page_viewpager, "field 'activityContentPageViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before anything else makes a later call fail here instead of on the already
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer refers to the bound views.
    target.mainActivityPersonalCenter = null;
    target.mainActivityTabAdd = null;
    target.activityMainRecyclerview = null;
    target.activityMainDrawerlayout = null;
    target.activityContentTabKuaididan = null;
    target.activityContentTabFahuodan = null;
    target.activityContentTabGuobangdan = null;
    target.activityContentPageViewpager = null;

    // The listeners hold the activity through the captured target, so they are removed before the
    // fields are nulled; afterwards this object holds no views.
    viewMainActivityPersonalCenter.setOnClickListener(null);
    viewMainActivityPersonalCenter = null;
    viewMainActivityTabAdd.setOnClickListener(null);
    viewMainActivityTabAdd = null;
    viewActivityContentTabKuaididan.setOnClickListener(null);
    viewActivityContentTabKuaididan = null;
    viewActivityContentTabFahuodan.setOnClickListener(null);
    viewActivityContentTabFahuodan = null;
    viewActivityContentTabGuobangdan.setOnClickListener(null);
    viewActivityContentTabGuobangdan = null;
  }
}

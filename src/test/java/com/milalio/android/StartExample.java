/*
 * Runs the same path as a first start, from the launcher through the guide's second page to the
 * main screen, and prints the visible text of the guide and main screens. It asserts nothing
 * itself; only Screens.awaitStarted can fail it, when the launcher starts nothing in time.
 */
package com.milalio.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalio.android.Views.GuideView;
import com.milalio.android.Views.LauncherView;
import com.milalio.android.Views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The start example (README): with the stand-ins running, launches LauncherView as Android would,
 * walks through the guide to the main screen and prints what each screen shows.
 */
@RunWith(AppTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        LauncherView launcher = Robolectric.buildActivity(LauncherView.class).setup().get();
        Intent next = Screens.awaitStarted(launcher);
        GuideView guide = Robolectric.buildActivity(GuideView.class, next).setup().get();
        print("GuideView", guide);
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(1);
        Screens.idle();
        guide.findViewById(R.id.layout_guide_two_layout).performClick();
        // The main screen is built anew instead of from the guide's started intent.
        MainActivity main = Screens.startMain();
        print("MainActivity", main);
    }

    private static void print(String name, Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + name + " shows:" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden pages
        // and gone headers add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped; a view showing 登录 adds " [登录]", in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

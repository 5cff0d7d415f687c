// Stand-in for zhy AutoLayout (not served by any registry here): AutoUtils scales sizes designed for
// the manifest meta-data design_width x design_height to the screen; without them nothing is scaled.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {

    private static int designWidth = -1;
    private static int designHeight;

    /**
     * 宽高、外边距、内边距和字体大小
     */
    public static void auto(View view) {
        // Scales again on every call, while AutoLayout tags a view the first time and skips it on
        // later calls.
        autoSize(view);
        view.setPadding(width(view, view.getPaddingLeft()), height(view, view.getPaddingTop()),
                width(view, view.getPaddingRight()), height(view, view.getPaddingBottom()));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.setMargins(width(view, mlp.leftMargin), height(view, mlp.topMargin),
                    width(view, mlp.rightMargin), height(view, mlp.bottomMargin));
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height(view, (int) textView.getTextSize()));
        }
    }

    /**
     * 只有宽高
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp.width > 0) {
            lp.width = width(view, lp.width);
        }
        if (lp.height > 0) {
            lp.height = height(view, lp.height);
        }
    }

    private static int width(View view, int size) {
        readDesignSize(view.getContext());
        return scale(size, designWidth, view.getResources().getDisplayMetrics().widthPixels);
    }

    private static int height(View view, int size) {
        readDesignSize(view.getContext());
        return scale(size, designHeight, view.getResources().getDisplayMetrics().heightPixels);
    }

    private static int scale(int size, int design, int screen) {
        return design > 0 ? (int) (size * 1.0f / design * screen) : size;
    }

    private static void readDesignSize(Context context) {
        if (designWidth >= 0) {
            return;
        }
        // Missing meta-data leaves designWidth at 0, so sizes pass through unscaled, whereas
        // AutoLayout throws a RuntimeException asking for design_width and design_height in the
        // manifest.
        designWidth = 0;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                designWidth = metaData.getInt("design_width");
                designHeight = metaData.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

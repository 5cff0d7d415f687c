// Stand-in for Android-PickerView (not served by any registry here): the bottom dialog shared by the
// pickers, built in code: 取消, the title and 确定 above a row of NumberPicker wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class BasePickerView implements View.OnClickListener {

    private final Dialog dialog;
    private final LinearLayout wheels;
    private final TextView submit;
    private final int textColorCenter;
    private final int contentTextSize;

    BasePickerView(Settings<?> settings) {
        Context context = settings.context;
        textColorCenter = settings.textColorCenter;
        contentTextSize = settings.contentTextSize;
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "取消", settings.cancelColor));
        TextView title = new TextView(context);
        title.setText(settings.title);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submit = button(context, "确定", settings.submitColor);
        bar.addView(submit);
        View divider = new View(context);
        divider.setBackgroundColor(settings.dividerColor);
        wheels = new LinearLayout(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        return button;
    }

    NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(dialog.getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Android-PickerView draws its own wheels, which take the center color and text size on
        // any API level; this stub's NumberPicker applies them only from API 29, and below that
        // keeps the platform's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize, wheel.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == submit) {
            onSubmit(v);
        }
        dialog.dismiss();
    }

    abstract void onSubmit(View v);

    /**
     * 两种Builder共用的设置
     */
    abstract static class Settings<B extends Settings<B>> {

        final Context context;
        String title = "";
        int dividerColor = Color.LTGRAY;
        int textColorCenter = Color.BLACK;
        int submitColor = Color.BLACK;
        int cancelColor = Color.BLACK;
        int contentTextSize = 18;

        Settings(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B setTitleText(String title) {
            this.title = title;
            return self();
        }

        public B setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return self();
        }

        public B setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return self();
        }

        public B setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return self();
        }

        public B setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return self();
        }
    }
}

/*
 * Draws a vertical index strip of 27 labels, "关注" followed by A to Z, with each label given an
 * equal share of the view height. Touches on the strip become label selections. onTouchEvent maps
 * the finger's y position to a cell index and stores it in choose. It then redraws so that label
 * turns red, and notifies the listener only when the index changes. Any other action, such as
 * lifting the finger, clears the highlight.
 */
package com.milalio.android.AutoWeights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 快递公司列表右侧的索引条：从上到下画出 关注、A-Z，按住或滑动时报告手指所在的字母。
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"关注", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted label, or -1 when none is highlighted. onDraw compares every index
     * against it.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
            // The baseline is the bottom of cell i minus half the spare space left beside the
            // text. For example, with 20 px cells and 14 px text, cell 0 gets a baseline of 20 - 3
            // = 17.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 1) - (cellHeight - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scales y to a cell and clamps it, so touches above or below the view still pick
                // the first or last label. For example, y 270 on a 540 px view gives 270 / 540 *
                // 27 = 13.5, which truncates to 13, the label "M".
                int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
                if (index != choose) {
                    choose = index;
                    invalidate();
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                break;
            default:
                choose = -1;
                invalidate();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture, so move and up events
        // reach this method.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}

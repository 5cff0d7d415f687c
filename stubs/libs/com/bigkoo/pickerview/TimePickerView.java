// Stand-in for Android-PickerView (not served by any registry here): TimePickerView, one wheel for
// each of year, month, day, hour, minute and second that setType asks for; 确定 reports the date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView implements NumberPicker.OnValueChangeListener {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    // 月份显示为1到12
    private static final int[] OFFSETS = {0, 1, 0, 0, 0, 0};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar date = Calendar.getInstance();

    TimePickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                wheels[i] = addWheel();
                wheels[i].setOnValueChangedListener(this);
            }
        }
        refresh();
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setMinValue(i == 0 ? 1900 : date.getActualMinimum(FIELDS[i]) + OFFSETS[i]);
                // NumberPicker wraps around long ranges such as years or minutes, while the
                // library's time wheels do not loop unless made cyclic.
                wheels[i].setMaxValue(i == 0 ? 2100 : date.getActualMaximum(FIELDS[i]) + OFFSETS[i]);
                wheels[i].setValue(date.get(FIELDS[i]) + OFFSETS[i]);
            }
        }
    }

    /**
     * 年或月变了之后日期不超过这个月的天数
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int i = Arrays.asList(wheels).indexOf(picker);
        int day = i == 2 ? newVal : date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(FIELDS[i], newVal - OFFSETS[i]);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
    }

    @Override
    void onSubmit(View v) {
        listener.onTimeSelect(date.getTime(), v);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends Settings<Builder> {

        private final OnTimeSelectListener listener;
        /**
         * All six wheels are on by default, unlike Android-PickerView, whose default type shows
         * only year, month and day.
         */
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}

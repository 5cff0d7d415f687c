// Stand-in for Android-PickerView (not served by any registry here): OptionsPickerView, one to three
// linked wheels (changing a level refills the levels below it); 确定 reports the chosen indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView implements NumberPicker.OnValueChangeListener {

    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1Items;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    OptionsPickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<?>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[0] = addWheel();
        wheels[1] = options2Items == null ? null : addWheel();
        wheels[2] = options3Items == null ? null : addWheel();
        for (NumberPicker wheel : wheels) {
            if (wheel != null) {
                wheel.setOnValueChangedListener(this);
            }
        }
        fill(0);
    }

    /**
     * 从level开始重新填充这一级和下面几级，选中第一项
     */
    private void fill(int level) {
        for (int i = level; i < wheels.length && wheels[i] != null; i++) {
            List<?> items = i == 0 ? options1Items
                    : i == 1 ? options2Items.get(wheels[0].getValue())
                    : options3Items.get(wheels[0].getValue()).get(wheels[1].getValue());
            String[] texts = new String[Math.max(items.size(), 1)];
            Arrays.fill(texts, "");
            for (int j = 0; j < items.size(); j++) {
                Object item = items.get(j);
                texts[j] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(texts.length - 1);
            // NumberPicker wraps around once a list is longer than its visible rows, whereas the
            // library's wheels do not loop unless setCyclic is called.
            wheels[i].setDisplayedValues(texts);
            wheels[i].setValue(0);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Every lower level is refilled and goes back to its first item, while Android-PickerView
        // by default keeps the lower wheel's current index, cut to the new list's last item,
        // unless isRestoreItem is set.
        fill(Arrays.asList(wheels).indexOf(picker) + 1);
    }

    @Override
    void onSubmit(View v) {
        listener.onOptionsSelect(value(0), value(1), value(2), v);
    }

    private int value(int level) {
        return wheels[level] == null ? 0 : wheels[level].getValue();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends Settings<Builder> {

        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }
}

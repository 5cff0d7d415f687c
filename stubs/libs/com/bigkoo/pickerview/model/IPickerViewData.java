// Stand-in for Android-PickerView (not served by any registry here): an item that gives its own text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}

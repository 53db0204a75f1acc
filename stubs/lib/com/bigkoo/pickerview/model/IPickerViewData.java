/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: an item that names itself in the picker. */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}

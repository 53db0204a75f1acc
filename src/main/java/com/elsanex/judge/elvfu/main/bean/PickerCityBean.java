/*
 * Picker item whose displayed text is its name, so getPickerViewText returns null until setName is
 * called; pid can be written but has no getter.
 */
package com.elsanex.judge.elvfu.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器的一项（地区或领域）
 */
public class PickerCityBean implements IPickerViewData {
    private String id;
    private String pid;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

/*
 * Grid adapter for the specialty fields under one category; a cell is drawn selected when its fid
 * is in the chosen-id list shared with the page.
 */
package com.elsanex.judge.elvfu.main.field;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseListAdapter;
import com.elsanex.judge.elvfu.main.bean.FieldBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个大类下的擅长领域格子：已选的（页面的已选 id 列表里有的）显示为选中，点击时由点击方改变（tv_tab.setSelected）
 */
public class GoodAtFieldAdapter extends BaseListAdapter<FieldBean> {
    /**
     * Starts empty so bind works, with nothing selected, before setChosen is called.
     */
    private List<String> chosen = new ArrayList<>();

    public GoodAtFieldAdapter(Context context, ArrayList<FieldBean> list) {
        super(list, R.layout.item_good_at_field);
    }

    /** 页面的已选 id 列表（同一个对象，点击的增减随之可见） */
    public void setChosen(List<String> chosen) {
        this.chosen = chosen;
    }

    @Override
    protected void bind(View item, FieldBean data) {
        ((TextView) item.findViewById(R.id.tv_tab)).setText(data.getField());
        // Selection is recomputed from the shared list on every bind, so after the page adds or
        // removes an id, a data-set refresh is enough to show it.
        item.findViewById(R.id.tv_tab).setSelected(chosen.contains(data.getFid()));
    }
}

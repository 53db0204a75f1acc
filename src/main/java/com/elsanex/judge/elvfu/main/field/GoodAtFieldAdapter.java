package com.elsanex.judge.elvfu.main.field;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseListAdapter;
import com.elsanex.judge.elvfu.main.bean.FieldBean;

import java.util.ArrayList;

/**
 * 一个大类下的擅长领域格子，选中状态由点击方设置（tv_tab.setSelected）
 */
public class GoodAtFieldAdapter extends BaseListAdapter<FieldBean> {

    public GoodAtFieldAdapter(Context context, ArrayList<FieldBean> list) {
        super(list, R.layout.item_good_at_field);
    }

    @Override
    protected void bind(View item, FieldBean data) {
        ((TextView) item.findViewById(R.id.tv_tab)).setText(data.getField());
    }
}

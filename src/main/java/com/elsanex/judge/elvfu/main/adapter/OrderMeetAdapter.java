/*
 * Binds meet-appointment orders into item_order rows. The name slot shows province, city and
 * district joined by dashes, and the row also shows the creation date and a state label.
 */
package com.elsanex.judge.elvfu.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseListAdapter;
import com.elsanex.judge.elvfu.main.bean.MeetOrderBean;

import java.util.List;

/**
 * 我的订单：预约会见
 */
public class OrderMeetAdapter extends BaseListAdapter<MeetOrderBean.Appoint> {

    public OrderMeetAdapter(List<MeetOrderBean.Appoint> list) {
        super(list, R.layout.item_order);
    }

    @Override
    protected void bind(View item, MeetOrderBean.Appoint data) {
        ((TextView) item.findViewById(R.id.tvName)).setText(data.getProvinceDic() + "-" + data.getCityDic() + "-" + data.getDistrictDic());
        ((TextView) item.findViewById(R.id.tvDate)).setText(data.getCreateDate());
        // State "2" reads as ignored and "3" as completed. Any other value, null included, falls
        // back to accepted; for example "1" shows 已接受.
        String state = data.getAppostate();
        ((TextView) item.findViewById(R.id.tvState)).setText("2".equals(state) ? "已忽略" : "3".equals(state) ? "已完成" : "已接受");
    }
}

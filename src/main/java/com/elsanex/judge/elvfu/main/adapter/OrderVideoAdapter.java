/*
 * Binds video-consultation orders into the same item_order layout as meet orders. The name slot
 * shows the meeting room address after a fixed prefix, the date slot shows the creation date, and
 * the state slot shows the raw video type text.
 */
package com.elsanex.judge.elvfu.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseListAdapter;
import com.elsanex.judge.elvfu.main.bean.VideoOrderBean;

import java.util.List;

/**
 * 我的订单：视频咨询
 */
public class OrderVideoAdapter extends BaseListAdapter<VideoOrderBean.MeetingMinutes> {

    public OrderVideoAdapter(List<VideoOrderBean.MeetingMinutes> list) {
        super(list, R.layout.item_order);
    }

    @Override
    protected void bind(View item, VideoOrderBean.MeetingMinutes data) {
        ((TextView) item.findViewById(R.id.tvName)).setText("会议室:" + data.getRoomAddress());
        ((TextView) item.findViewById(R.id.tvDate)).setText(data.getCreateDate());
        ((TextView) item.findViewById(R.id.tvState)).setText(data.getVideoType());
    }
}

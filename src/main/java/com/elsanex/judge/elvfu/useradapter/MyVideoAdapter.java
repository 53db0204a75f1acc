/*
 * Binds each MyVideoBean.Minutes entry to an item_my_video row. The row shows the lawyer name with
 * the 律师 suffix, the insert date, the call length after a 通话时长: label, and the round-cornered
 * lawyer photo.
 */
package com.elsanex.judge.elvfu.useradapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseListAdapter;
import com.elsanex.judge.elvfu.userbean.MyVideoBean;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

import java.util.List;

/**
 * 我的视频咨询列表
 */
public class MyVideoAdapter extends BaseListAdapter<MyVideoBean.Minutes> {

    public MyVideoAdapter(List<MyVideoBean.Minutes> list) {
        super(list, R.layout.item_my_video);
    }

    @Override
    protected void bind(View item, MyVideoBean.Minutes data) {
        ((TextView) item.findViewById(R.id.tvName)).setText(data.getLawyerName() + "律师");
        ((TextView) item.findViewById(R.id.tvDate)).setText(data.getInsertDate());
        ((TextView) item.findViewById(R.id.tvTime)).setText("通话时长:" + data.getMeetingTime());
        GlideImgManager.loadRoundCornerImage(item.getContext(), data.getLawyerUrl(), (ImageView) item.findViewById(R.id.ivPic));
    }
}

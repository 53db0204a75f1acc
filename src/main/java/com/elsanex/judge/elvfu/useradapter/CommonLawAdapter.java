/*
 * Binds each LawBean.Dts entry of the list to a row built from item_method_lecture.
 * BaseListAdapter receives the list and the layout id, and bind fills four text views and a
 * round-cornered lawyer photo from the getters of that entry.
 */
package com.elsanex.judge.elvfu.useradapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseListAdapter;
import com.elsanex.judge.elvfu.userbean.LawBean;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

import java.util.List;

/**
 * 法律常识列表，条目和学法讲堂相同（item_method_lecture）
 */
public class CommonLawAdapter extends BaseListAdapter<LawBean.Dts> {

    public CommonLawAdapter(List<LawBean.Dts> list) {
        // The layout must contain titelTv, contentTv, nameTv, dateTv and ivLawyerPic, because bind
        // casts and fills each of them without a null check.
        super(list, R.layout.item_method_lecture);
    }

    @Override
    protected void bind(View item, LawBean.Dts data) {
        ((TextView) item.findViewById(R.id.titelTv)).setText(data.getDocName());
        ((TextView) item.findViewById(R.id.contentTv)).setText(data.getContent());
        ((TextView) item.findViewById(R.id.nameTv)).setText(data.getLawyerRealName());
        ((TextView) item.findViewById(R.id.dateTv)).setText(data.getCreateDate());
        // The photo goes through GlideImgManager, which center-crops it and rounds its corners by
        // 8 dp.
        GlideImgManager.loadRoundCornerImage(item.getContext(), data.getLawyerHeadUrl(), (ImageView) item.findViewById(R.id.ivLawyerPic));
    }
}

/*
 * Builds one row per ReceiverOrderBean from the item_receiver_order layout, and the only view each
 * row holds is picImg. Binding never reads the list entry or its position. Every row loads the
 * same fixed remote image into picImg through GlideImgManager with rounded corners. The row count
 * follows the list that the constructor was given.
 */
package com.elsanex.judge.elvfu.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.bean.ReceiverOrderBean;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单Adapter
 */

public class CommitOrderAdapter extends RecyclerView.Adapter<CommitOrderAdapter.ViewHoder> {
    /**
     * The empty ArrayList is replaced by the constructor argument, so the adapter works on the
     * caller's list and may hold null.
     */
    private List<ReceiverOrderBean> receiverOrderBeanList = new ArrayList<>();
    public CommitOrderAdapter(List<ReceiverOrderBean> receiverOrderBeanList) {
        this.receiverOrderBeanList = receiverOrderBeanList;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params, while RecyclerView itself attaches the row.
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receiver_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.setData(receiverOrderBeanList, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding is never reached for it.
        return receiverOrderBeanList == null ? 0 : receiverOrderBeanList.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private TextView orderNameTv;       // 订单名称
        private TextView orderNumberTv;     // 订单编号
        private TextView orderCustomTv;     // 客户名称
        private TextView orderTypeTv;       // 订单类型
        private TextView orderTimeTv;       // 订单提交日期
        private ImageView picImg;           // 缩略图

        public ViewHoder(View itemView) {
            super(itemView);
            picImg = (ImageView) itemView.findViewById(R.id.picImg);
        }

        public void setData(List<ReceiverOrderBean> receiverOrderBeanList, int position) {
            // The same image address is used for any position, so all rows show an identical
            // thumbnail.
            GlideImgManager.loadRoundCornerImage(itemView.getContext(),"https://ss1.bdstatic.com/5eN1bjq8AAUYm2zgoY3K/r/www/cache/holiday/habo/res/doodle/static.png", picImg);
        }
    }
}

package com.elsanex.judge.elvfu.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.bean.VideoOrderBean;

import java.util.List;

/**
 * 我的订单：视频咨询
 */
public class OrderVideoAdapter extends RecyclerView.Adapter<OrderVideoAdapter.ViewHoder> {
    private List<VideoOrderBean.MeetingMinutes> list;
    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public OrderVideoAdapter(List<VideoOrderBean.MeetingMinutes> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        VideoOrderBean.MeetingMinutes item = list.get(position);
        holder.tvName.setText("会议室:" + item.getRoomAddress());
        holder.tvDate.setText(item.getCreateDate());
        holder.tvState.setText(item.getVideoType());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    //点击事件的接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName, tvDate, tvState;

        public ViewHoder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvState = itemView.findViewById(R.id.tvState);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}

package com.elsanex.judge.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.userbean.MyVideoBean;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

import java.util.List;

/**
 * 我的视频咨询列表
 */
public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHoder> {
    private List<MyVideoBean.Minutes> list;
    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MyVideoAdapter(List<MyVideoBean.Minutes> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        MyVideoBean.Minutes item = list.get(position);
        holder.tvName.setText(item.getLawyerName() + "律师");
        holder.tvDate.setText(item.getInsertDate());
        holder.tvTime.setText("通话时长:" + item.getMeetingTime());
        GlideImgManager.loadRoundCornerImage(holder.itemView.getContext(), item.getLawyerUrl(), holder.ivPic);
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
        private TextView tvName, tvDate, tvTime;
        private ImageView ivPic;

        public ViewHoder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivPic = itemView.findViewById(R.id.ivPic);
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

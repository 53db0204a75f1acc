package com.elsanex.judge.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.userbean.LawBean;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

import java.util.List;

/**
 * 法律常识列表，条目和学法讲堂相同（item_method_lecture）
 */
public class CommonLawAdapter extends RecyclerView.Adapter<CommonLawAdapter.ViewHoder> {
    private List<LawBean.Dts> list;
    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CommonLawAdapter(List<LawBean.Dts> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_method_lecture, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        LawBean.Dts item = list.get(position);
        holder.titelTv.setText(item.getDocName());
        holder.contentTv.setText(item.getContent());
        holder.nameTv.setText(item.getLawyerRealName());
        holder.dateTv.setText(item.getCreateDate());
        GlideImgManager.loadRoundCornerImage(holder.itemView.getContext(), item.getLawyerHeadUrl(), holder.ivLawyerPic);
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
        private TextView titelTv, contentTv, nameTv, dateTv;
        private ImageView ivLawyerPic;

        public ViewHoder(View itemView) {
            super(itemView);
            ivLawyerPic = itemView.findViewById(R.id.ivLawyerPic);
            titelTv = itemView.findViewById(R.id.titelTv);
            contentTv = itemView.findViewById(R.id.contentTv);
            nameTv = itemView.findViewById(R.id.nameTv);
            dateTv = itemView.findViewById(R.id.dateTv);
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

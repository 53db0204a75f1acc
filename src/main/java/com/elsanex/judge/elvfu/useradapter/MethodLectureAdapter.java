/*
 * Lists LawBean.Dts entries as lecture rows from item_method_lecture. Each row shows the document
 * name as title, the content, the lawyer's real name, the creation date and the lawyer's head
 * image loaded through GlideImgManager. It reads the same bean type as CheckLawAdapter but binds
 * more of its fields. Row taps reach the listener set with setOnItemClickListener as the adapter
 * position.
 */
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

import java.util.ArrayList;
import java.util.List;

public class MethodLectureAdapter extends RecyclerView.Adapter<MethodLectureAdapter.ViewHoder> {


    private List<LawBean.Dts> list = new ArrayList<>();
    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Stores the caller's list itself. A null list gives zero rows through getItemCount.
     */
    public MethodLectureAdapter(List<LawBean.Dts> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_method_lecture, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.setData(list, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    //点击事件的接口  方便使用
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int data);
    }

    //点击事件的实现
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleTv, contentTv, nameTv, dateTv;
        private ImageView ivLawyerPic;


        public ViewHoder(View itemView) {
            super(itemView);

            ivLawyerPic =  itemView.findViewById(R.id.ivLawyerPic);

            // The layout id is spelled titelTv, so this lookup depends on that exact spelling in
            // item_method_lecture.
            titleTv = itemView.findViewById(R.id.titelTv);
            contentTv = itemView.findViewById(R.id.contentTv);
            nameTv = itemView.findViewById(R.id.nameTv);
            dateTv = itemView.findViewById(R.id.dateTv);


            //点击事件
            itemView.setOnClickListener(this);
        }

        /**
         * Every view is set on every bind, so a recycled holder keeps none of the previous row's
         * text or image.
         */
        public void setData(List<LawBean.Dts> list, int position) {

            titleTv.setText(list.get(position).getDocName());
            contentTv.setText(list.get(position).getContent());
            nameTv.setText(list.get(position).getLawyerRealName());
            dateTv.setText(list.get(position).getCreateDate());
            // The helper receives the item view's context, the lawyer head URL and the target
            // ImageView.
            GlideImgManager.loadRoundCornerImage(itemView.getContext(), list.get(position).getLawyerHeadUrl(),
                    ivLawyerPic);
        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                // The listener receives the current adapter position, which can be NO_POSITION
                // (-1) during removal.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}

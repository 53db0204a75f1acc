/*
 * Shows the user's appointments (MyMeetBean.Appoint) as rows from item_my_meets: the lawyer's name
 * with 律师 (lawyer) appended, the creation date, the lawyer's image, a status label and a red-dot
 * marker. The label's text and colour come from the appostate code, "0" to "3". The marker appears
 * whenever reDot is positive. Row taps reach the listener set with setOnItemClickListener as the
 * adapter position.
 */
package com.elsanex.judge.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.userbean.MyMeetBean;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class MyMeetAdapter extends RecyclerView.Adapter<MyMeetAdapter.ViewHoder> {


    private List<MyMeetBean.Appoint> list = new ArrayList<>();
    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MyMeetAdapter(List<MyMeetBean.Appoint> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_meets, parent, false));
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
        private TextView tvName, tvDate, tvStaus,tvListMeetCount;
        private ImageView ivPic;


        public ViewHoder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStaus = itemView.findViewById(R.id.tvStaus);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvListMeetCount=itemView.findViewById(R.id.tvListMeetCount);


            //点击事件
            itemView.setOnClickListener(this);
        }

        public void setData(List<MyMeetBean.Appoint> list, int position) {

            // A name "X" is shown as "X律师". A null name would show as "null律师", because of string
            // concatenation.
            tvName.setText(list.get(position).getLawyerName() + "律师");
            tvDate.setText(list.get(position).getCreateDate());

            // Codes map to labels: "0" invited, "1" accepted, "2" refused in home_red, "3"
            // completed. Codes 0, 1 and 3 use home_color. Any other code, or null, runs no branch
            // and leaves the label untouched.
            if ("0".equals(list.get(position).getAppostate())) {
                tvStaus.setText("已邀请");
                tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_color));
            } else if ("1".equals(list.get(position).getAppostate())) {
                tvStaus.setText("已同意");
                tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_color));
            } else if ("2".equals(list.get(position).getAppostate())) {
                tvStaus.setText("已拒绝");
                tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_red));
            } else if ("3".equals(list.get(position).getAppostate())) {
                tvStaus.setText("已完成");
                tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_color));
            }


            // The helper receives the item view's context, the lawyer image URL and ivPic.
            GlideImgManager.loadRoundCornerImage(itemView.getContext(), list.get(position).getLawyerUrl(), ivPic);

            // The marker shows the fixed text "1" whenever reDot is positive, not the count
            // itself, so reDot 4 still shows "1". Zero or less hides it with INVISIBLE, which
            // keeps its layout space.
            if (list.get(position).getReDot()>0){
                tvListMeetCount.setText("1");
                tvListMeetCount.setVisibility(View.VISIBLE);
            }else {
                tvListMeetCount.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                // The listener receives the current adapter position, which can be NO_POSITION
                // (-1) while the row is being removed.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}

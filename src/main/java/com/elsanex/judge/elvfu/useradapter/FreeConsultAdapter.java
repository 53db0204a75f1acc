/*
 * Renders free-consultation entries (FreeConsultsBean.Leaves) as rows from item_free_consult:
 * title, field, content, customer name, browse and reply counts, time, and an avatar loaded
 * through GlideImgManager. A type string chosen at construction changes how each row is bound. A
 * badge with the entry's reDot count appears only when the type equals "MYFREE" and the count is
 * positive. Row taps reach the listener set with setOnItemClickListener as the adapter position.
 */
package com.elsanex.judge.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.userbean.FreeConsultsBean;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class FreeConsultAdapter extends RecyclerView.Adapter<FreeConsultAdapter.ViewHoder> {


    private List<FreeConsultsBean.Leaves> list = new ArrayList<>();
    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Null when the one-argument constructor is used, which keeps every reDot badge hidden.
     */
    private String type;

    public FreeConsultAdapter(List<FreeConsultsBean.Leaves> list) {
        this.list = list;
    }


    /**
     * Passing "MYFREE" turns on the per-row badge. Any other value binds rows exactly like the
     * one-argument constructor.
     */
    public FreeConsultAdapter(List<FreeConsultsBean.Leaves> list, String type) {
        this.type = type;
        this.list = list;
    }


    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated against the parent without attaching, because RecyclerView adds them
        // itself.
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_consult, parent, false));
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
        private TextView tvTitle, tvField, contentTv, userName, countTv, tvMessage, dateTv,tvListFreeCount;
        private ImageView picImg;


        public ViewHoder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvField = itemView.findViewById(R.id.tvField);
            contentTv = itemView.findViewById(R.id.contentTv);
            userName = itemView.findViewById(R.id.userName);
            countTv = itemView.findViewById(R.id.countTv);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            dateTv = itemView.findViewById(R.id.dateTv);
            picImg = itemView.findViewById(R.id.picImg);
            tvListFreeCount=itemView.findViewById(R.id.tvListFreeCount);

            //点击事件
            itemView.setOnClickListener(this);
        }

        /**
         * Every view, including the badge's visibility in each branch, is written on every bind,
         * because a recycled holder still carries the previous row's values.
         */
        public void setData(List<FreeConsultsBean.Leaves> list, int position) {

            tvTitle.setText(list.get(position).getTextTitle());
            tvField.setText(list.get(position).getFields());
            contentTv.setText(list.get(position).getContent());
            userName.setText(list.get(position).getCustName());
            countTv.setText(list.get(position).getBrowseVolume());
            tvMessage.setText(list.get(position).getReplayNums());
            dateTv.setText(list.get(position).getLeaveTime());
            // The helper receives the row view's context, the customer image URL and the target
            // ImageView.
            GlideImgManager.loadRoundCornerImage(itemView.getContext(), list.get(position).getCustUrl(), picImg);
            if ("MYFREE".equals(type)){
                tvListFreeCount.setVisibility(View.VISIBLE);
                // For example, reDot 3 shows "3". A value of 0 or less hides the badge with
                // INVISIBLE, which keeps its space in the row.
                if (list.get(position).getReDot()>0){
                    tvListFreeCount.setText(list.get(position).getReDot()+"");
                    tvListFreeCount.setVisibility(View.VISIBLE);
                }else {
                    tvListFreeCount.setVisibility(View.INVISIBLE);
                }
            }else {
                // Outside MYFREE mode the badge is hidden whatever reDot holds.
                tvListFreeCount.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                // The listener receives the holder's current adapter position, which can be
                // NO_POSITION (-1) while the row is being removed.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}

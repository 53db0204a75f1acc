/*
 * Shows a call log, one row per VideoBean.Mlist, using the item_video_phone layout. Binding turns
 * each entry's duration into text or into 未接通. The name colour marks whether the call connected.
 * An icon shows the media type, and a second icon shows whether the call was outgoing or incoming.
 * The customer name gets a repeat count when the count is positive, and the creation time is
 * formatted through TimeUtils. A row click is passed to an optional
 * OnRecyclerViewItemClickListener with the current adapter position.
 */
package com.elsanex.judge.elvfu.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.bean.VideoBean;
import com.elsanex.judge.elvfu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录Adapter
 */

public class ReceiverOrderAdapter extends RecyclerView.Adapter<ReceiverOrderAdapter.ViewHoder> {
    /**
     * The constructor's list replaces this default. If it is null, getItemCount returns 0.
     */
    private List<VideoBean.Mlist> callList = new ArrayList<>();
    public ReceiverOrderAdapter(List<VideoBean.Mlist> callList) {
        this.callList = callList;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.setData(callList, position);
    }

    @Override
    public int getItemCount() {
        return callList == null ? 0 : callList.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private ImageView icon_toOrIN;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvCreateTime;
        public ViewHoder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            icon_toOrIN = (ImageView) itemView.findViewById(R.id.icon_toOrIN);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tvCreateTime);
            itemView.setOnClickListener(this);
        }

        public void setData(List<VideoBean.Mlist> list, int position) {
            // A call counts as unanswered when TimeUtils.getStrTime turns its duration into
            // exactly "0秒". In that case the row shows 未接通 and a red name; any other text is shown
            // as the duration, with a grey name.
            if ("0秒".equals(TimeUtils.getStrTime(list.get(position).getTimes()))){
                tvTime.setText("未接通");
                tvName.setTextColor(itemView.getResources().getColor(R.color.home_red));
            }else{
                tvTime.setText(TimeUtils.getStrTime(list.get(position).getTimes()));
                tvName.setTextColor(itemView.getResources().getColor(R.color.home_gray));
            }
            // Only the exact values 视频 and 音频 choose an icon.
            if ("视频".equals(list.get(position).getType())){
                icon.setImageResource(R.drawable.ic_video_video);
            }else if("音频".equals(list.get(position).getType())){
                icon.setImageResource(R.drawable.ic_audio_audio);
            }
            // 呼出 and 呼入 choose the outgoing or incoming arrow, and both build the name in the same
            // way.
            if ("呼出".equals(list.get(position).getCallType())){
                icon_toOrIN.setImageResource(R.drawable.ic_video_to);
                // A positive count is added in parentheses: a name "A" with a count of 3 becomes
                // "A (3)". A count of 0 or less shows the name alone.
                if (list.get(position).getCount()>0)
                    tvName.setText(list.get(position).getCustName()+" ("+list.get(position).getCount()+")");
                else  tvName.setText(list.get(position).getCustName());
            }else if ("呼入".equals(list.get(position).getCallType())){
                icon_toOrIN.setImageResource(R.drawable.ic_video_coming);
                if (list.get(position).getCount()>0)
                    tvName.setText(list.get(position).getCustName()+" ("+list.get(position).getCount()+")");
                else   tvName.setText(list.get(position).getCustName());
            }
            // The creation time goes through TimeUtils.formatDateTime before it is shown.
            tvCreateTime.setText(TimeUtils.formatDateTime(list.get(position).getCreatedTime()));
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at click time, so the position stays correct after the
            // row is reused.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * i is the clicked row's adapter position.
         */
        void onItemClick(View view, int i);
    }
}

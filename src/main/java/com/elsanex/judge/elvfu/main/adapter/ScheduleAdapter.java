/*
 * RecyclerView adapter for the calls with one customer, each row having a screen-wide content area
 * with a delete button beyond it. Callers register an item-click listener and a delete listener.
 * The view holder forwards clicks on the content and on tvDelete to them with the current adapter
 * position. The caller can then call removeData to drop that row from the shared list and animate
 * its removal.
 */
package com.elsanex.judge.elvfu.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.bean.VideoPoliceBean;
import com.elsanex.judge.elvfu.utils.TimeUtils;

import java.util.List;

/**
 * 与一位客户的通话：左滑露出删除按钮
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHoder> {
    private final Context context;
    private final List<VideoPoliceBean> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private IonSlidingViewDeleteListener mDeleteListener;

    public ScheduleAdapter(Context context, List<VideoPoliceBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface IonSlidingViewDeleteListener {
        void onDeleteBtnCilck(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setViewOnDeleteListener(IonSlidingViewDeleteListener listener) {
        this.mDeleteListener = listener;
    }

    /**
     * Mutates the list passed to the constructor, so the caller's list shrinks too;
     * notifyItemRemoved animates just that row instead of rebinding everything.
     */
    public void removeData(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(context).inflate(R.layout.item_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHoder holder, int position) {
        VideoPoliceBean call = list.get(position);
        // 内容占满一屏宽，删除按钮在右侧滑出
        holder.content.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels;
        holder.tvType.setText(call.getCallType() + call.getType());
        // A times value of "0" means the call was not connected; anything else is formatted by
        // TimeUtils.getStrTime.
        holder.tvTime.setText("0".equals(call.getTimes()) ? "未接通" : TimeUtils.getStrTime(call.getTimes()));
        holder.tvDate.setText(TimeUtils.formatDateTime(call.getCreatedTime()));
        // Recycled rows may still be scrolled open, so every bind scrolls the item back to its
        // start to hide the delete button.
        holder.itemView.scrollTo(0, 0);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private final View content;
        private final TextView tvType, tvTime, tvDate;

        public ViewHoder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            tvType = itemView.findViewById(R.id.tvType);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvDate = itemView.findViewById(R.id.tvDate);
            content.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after removals. It can be RecyclerView.NO_POSITION while a
                    // layout change is pending.
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
            itemView.findViewById(R.id.tvDelete).setOnClickListener(v -> {
                if (mDeleteListener != null) {
                    mDeleteListener.onDeleteBtnCilck(v, getAdapterPosition());
                }
            });
        }
    }
}

/*
 * RecyclerView adapter base that uses one row layout for all items. onCreateViewHolder inflates
 * the row and attaches a click handler; onBindViewHolder passes the row view and its item to the
 * subclass's bind.
 */
package com.elsanex.judge.elvfu.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表适配器基类：每行一个条目布局，点击按位置交给监听
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor stores the caller's list as is, so later changes to it show only after the
     * adapter is notified.
     */
    protected final List<T> list;
    private final int layoutId;
    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    protected BaseListAdapter(List<T> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    /** 把一项数据填进条目 */
    protected abstract void bind(View item, T data);

    //点击事件的接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item) {
        };
        item.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                // The position is read from the holder at click time, not captured at creation, so
                // it stays right after items move. It can be NO_POSITION while a layout change is
                // pending.
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }
}

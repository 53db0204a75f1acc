/*
 * Creates one row per MySelfOrderBean from the item_myself_order layout. Binding reads nothing
 * from the bean, so each row keeps the content the layout defines. The only behaviour is click
 * forwarding: a tap on a row passes that row's current adapter position to an optional listener of
 * FreeCommentAdapter's OnRecyclerViewItemClickListener type.
 */
package com.elsanex.judge.elvfu.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.bean.MySelfOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自助下单
 */

public class MySelfOrderAdapter extends RecyclerView.Adapter<MySelfOrderAdapter.ViewHoder> {
    /**
     * A null list passed to the constructor makes getItemCount return 0.
     */
    private List<MySelfOrderBean> mySelfOrderBeanList = new ArrayList<>();
    public MySelfOrderAdapter(List<MySelfOrderBean> mySelfOrderBeanList) {
        this.mySelfOrderBeanList = mySelfOrderBeanList;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myself_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.setData(mySelfOrderBeanList, position);
    }

    @Override
    public int getItemCount() {
        return mySelfOrderBeanList == null ? 0 : mySelfOrderBeanList.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView picImg;
        public ViewHoder(View itemView) {
            super(itemView);
            // The click handler is set once when the holder is created; a reused holder keeps it.
            itemView.setOnClickListener(this);
        }

        /**
         * Neither the list nor the position is read, so the row stays as it was inflated.
         */
        public void setData(List<MySelfOrderBean> mySelfOrderBeanList, int position) {
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // The position is taken when the click happens, and a click with no listener set
                // is dropped.
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    private FreeCommentAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(FreeCommentAdapter.OnRecyclerViewItemClickListener listener) {
        // The setter accepts FreeCommentAdapter's interface type.
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int i);
    }
}

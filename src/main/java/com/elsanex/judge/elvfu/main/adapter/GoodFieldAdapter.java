/*
 * Shows one row per LawyerBean.LawyerList.Fields, with the field name in tvGoodField, using the
 * item_good_field layout. Each row sends its clicks to a listener of FreeCommentAdapter's
 * OnRecyclerViewItemClickListener type, along with the row's current adapter position. That
 * listener is optional, and taps do nothing until one is set.
 */
package com.elsanex.judge.elvfu.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.userbean.LawyerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 擅长领域
 */
public class GoodFieldAdapter extends RecyclerView.Adapter<GoodFieldAdapter.ViewHoder> {
    /**
     * The caller's list replaces this empty default. If the list is null, the adapter shows zero
     * rows.
     */
    private List<LawyerBean.LawyerList.Fields> goodFieldList = new ArrayList<>();

    public GoodFieldAdapter(List<LawyerBean.LawyerList.Fields> goodFieldList) {
        this.goodFieldList = goodFieldList;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_field, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.setData(goodFieldList, position);
    }

    @Override
    public int getItemCount() {
        return goodFieldList == null ? 0 : goodFieldList.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvGoodField;

        public ViewHoder(View itemView) {
            super(itemView);
            tvGoodField = (TextView) itemView.findViewById(R.id.tvGoodField);
            // The listener is set once per holder. Reused holders keep it, and they still report
            // the correct position because it is read when the click happens.
            itemView.setOnClickListener(this);
        }

        public void setData(List<LawyerBean.LawyerList.Fields> goodFieldList, int position) {
            // The row shows only getFieldName of the entry at this position.
            tvGoodField.setText(goodFieldList.get(position).getFieldName());
        }

        @Override
        public void onClick(View view) {
            // With no listener set, the click is dropped.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    private FreeCommentAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * The setter takes FreeCommentAdapter's listener interface, not the
     * OnRecyclerViewItemClickListener declared in this class.
     */
    public void setOnItemClickListener(FreeCommentAdapter.OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * i is the clicked row's adapter position.
         */
        void onItemClick(View view, int i);
    }

}

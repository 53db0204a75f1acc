/*
 * Shows a list of plain strings, one per row, in tvGoodField, using the same item_good_field
 * layout as GoodFieldAdapter. A row click is passed to a listener of FreeCommentAdapter's
 * OnRecyclerViewItemClickListener type, together with the current adapter position. With no
 * listener set, taps are ignored.
 */
package com.elsanex.judge.elvfu.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 擅长领域—2
 */

public class GoodFieldAdapter2 extends RecyclerView.Adapter<GoodFieldAdapter2.ViewHoder> {
    /**
     * The constructor replaces this empty default with the caller's list. A null list gives zero
     * rows through getItemCount.
     */
    private List<String> goodFieldList = new ArrayList<>();

    public GoodFieldAdapter2(List<String> goodFieldList) {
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

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        private TextView tvGoodField;
        public ViewHoder(View itemView) {
            super(itemView);
            tvGoodField = (TextView) itemView.findViewById(R.id.tvGoodField);
            // The holder is its own click listener, so the handler is set once when the holder is
            // created, not on every bind.
            itemView.setOnClickListener(this);
        }

        public void setData(List<String> goodFieldList, int position) {
            // The string is shown as it is, without any formatting.
            tvGoodField.setText(goodFieldList.get(position));
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition is read at click time, so the reported position stays correct
                // after the row is reused.
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
    private FreeCommentAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * The parameter type is FreeCommentAdapter's interface, not the one declared in this class.
     */
    public void setOnItemClickListener(FreeCommentAdapter.OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int i);
    }
}

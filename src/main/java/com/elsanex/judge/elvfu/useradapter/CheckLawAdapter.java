/*
 * Shows a list of LawBean.Dts entries as RecyclerView rows inflated from item_check_law, fills
 * both text views of each row with the entry's document name, and passes each row tap, with its
 * adapter position, to the listener set through setOnItemClickListener.
 */
package com.elsanex.judge.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.userbean.LawBean;

import java.util.ArrayList;
import java.util.List;

public class CheckLawAdapter extends RecyclerView.Adapter<CheckLawAdapter.ViewHoder> {


    private List<LawBean.Dts> list = new ArrayList<>();
    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Keeps the caller's list reference instead of the empty default, so later changes to that
     * list appear once the caller notifies the adapter.
     */
    public CheckLawAdapter(List<LawBean.Dts> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's params are applied.
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_law, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.setData(list, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder for it.
        return list == null ? 0 : list.size();
    }


    //点击事件的接口  方便使用
    public interface OnRecyclerViewItemClickListener {
        /**
         * data is the adapter position of the tapped row, for the caller to use as an index into
         * its own list.
         */
        void onItemClick(View view, int data);
    }

    //点击事件的实现
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView lawTv,   lawSmallTv;


        public ViewHoder(View itemView) {
            super(itemView);

            lawTv=itemView.findViewById(R.id.lawTv);
            lawSmallTv=itemView.findViewById(R.id.lawSmallTv);


            //点击事件
            itemView.setOnClickListener(this);
        }

        public void setData(List<LawBean.Dts> list, int position) {

            lawTv.setText(list.get(position).getDocName());
            lawSmallTv.setText(list.get(position).getDocName());
        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being
                // removed or before layout catches up, and that value is passed on unchanged.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}

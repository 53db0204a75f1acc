package com.elsanex.judge.elvfu.main.field;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.bean.FieldBean;

import java.util.ArrayList;

/**
 * 一个大类下的擅长领域格子，选中状态由点击方设置（tv_tab.setSelected）
 */
public class GoodAtFieldAdapter extends RecyclerView.Adapter<GoodAtFieldAdapter.ViewHoder> {
    private final Context context;
    private final ArrayList<FieldBean> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public GoodAtFieldAdapter(Context context, ArrayList<FieldBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(context).inflate(R.layout.item_good_at_field, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.tvTab.setText(list.get(position).getField());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    //点击事件的接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvTab;

        public ViewHoder(View itemView) {
            super(itemView);
            tvTab = itemView.findViewById(R.id.tv_tab);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}

/*
 * Shows appointment requests, one row per MeetOrderBean.Appoint, with place, time and phone, and
 * with Accept and Ignore buttons. Binding builds labelled strings from the entry and sets the
 * buttons from getAppostate, where "1" means already accepted. Three optional callbacks are
 * supported: an Ignore tap, an Accept tap and a whole-row tap. The button callbacks get the
 * position captured when the row was bound, while the row callback gets the adapter position at
 * click time.
 */
package com.elsanex.judge.elvfu.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.bean.MeetOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单Adapter
 */

public class UserOrderAdapter extends RecyclerView.Adapter<UserOrderAdapter.ViewHoder> {
    private List<MeetOrderBean.Appoint> list = new ArrayList<>();
    /**
     * These are read when a button is tapped, so setting them after binding still takes effect.
     */
    private OnIngoreClickListener onIngoreClickListener;
    private OnAcceptClickListener onAcceptClickListener;
    public UserOrderAdapter(List<MeetOrderBean.Appoint> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.setData(list, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView picImg;       // 缩略图
        private TextView tvAccept;      // 接受
        private TextView tvIngore;      // 忽略
        private TextView mettNameTv;   // 会见名称
        private TextView mettLocationTv;// 会见地点
        private TextView mettTimeTv;    // 会见时间
        private TextView mettTelTv;     // 会见电话
        public ViewHoder(View itemView) {
            super(itemView);
            picImg = (ImageView) itemView.findViewById(R.id.picImg);
            mettLocationTv = (TextView) itemView.findViewById(R.id.mettLocationTv);
            mettTimeTv = (TextView) itemView.findViewById(R.id.mettTimeTv);
            mettTelTv = (TextView) itemView.findViewById(R.id.mettTelTv);
            tvIngore = (TextView) itemView.findViewById(R.id.tvIngore);
            tvAccept = (TextView) itemView.findViewById(R.id.tvAccept);
            mettNameTv = (TextView) itemView.findViewById(R.id.mettNameTv);
            itemView.setOnClickListener(this);
        }

        public void setData(List<MeetOrderBean.Appoint> list, final int position) {
            // The province, city and district are joined with hyphens: the values 广东, 深圳 and 南山
            // give "会见地点:广东-深圳-南山".
            mettLocationTv.setText("会见地点:"+list.get(position).getProvinceDic()+"-"+list.get(position).getCityDic()+"-"+list.get(position).getDistrictDic());
            // 日 is appended to getAppoTime exactly as the value is returned.
            mettTimeTv.setText("会见时间:"+list.get(position).getAppoTime()+"日");
            mettTelTv.setText("联系电话:"+ list.get(position).getAppoMobile());
            // Both states set the buttons, so a reused row never keeps the look of an earlier item.
            if ("1".equals(list.get(position).getAppostate())){
                tvAccept.setText("已接受");
                // An accepted entry's button is made unclickable, so its Accept listener below
                // does not fire.
                tvAccept.setClickable(false);
                // INVISIBLE, unlike GONE, keeps the Ignore button's space, so the layout of the
                // row does not shift.
                tvIngore.setVisibility(View.INVISIBLE);
            } else {
                tvAccept.setText("接受");
                tvIngore.setVisibility(View.VISIBLE);
            }
            // Each bind installs a new listener holding this bind's position. If no Ignore
            // callback is set, the tap does nothing.
            tvIngore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onIngoreClickListener != null) {
                        onIngoreClickListener.onIgnore(view, position);
                    }
                }
            });

            // The Accept callback gets the same bind-time position.
            tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAcceptClickListener != null) {
                        onAcceptClickListener.onAccept(view, position);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // The whole-row click reports getAdapterPosition, not the bind-time position that the
            // button callbacks use.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnIngoreClickListener(OnIngoreClickListener onIngoreClickListener) {
        this.onIngoreClickListener = onIngoreClickListener;
    }

    public void setOnAcceptClickListener(OnAcceptClickListener onAcceptClickListener) {
        this.onAcceptClickListener = onAcceptClickListener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int i);
    }

    public interface OnIngoreClickListener {
        /**
         * i is the position captured when the row was bound.
         */
        void onIgnore(View view, int i);
    }

    public interface OnAcceptClickListener {
        /**
         * i is the bind-time position of the row whose Accept button was tapped.
         */
        void onAccept(View view, int i);
    }
}

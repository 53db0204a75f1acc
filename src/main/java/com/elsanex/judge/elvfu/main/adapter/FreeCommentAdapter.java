/*
 * Shows one row per FreeConsulBean.Leave, with the lawyer's avatar, name, address, reply time and
 * a message that folds at two lines. On its first bind, each position measures its message after
 * layout and records in mTextStateList whether it overflows. Later binds read that stored state
 * instead of measuring again. Because RecyclerView reuses rows, the state lives in the adapter,
 * keyed by position, and not in the views. The tvMore button switches a position between collapsed
 * and expanded and updates the stored state. A click on the whole row goes to an optional
 * OnRecyclerViewItemClickListener with the current adapter position.
 */
package com.elsanex.judge.elvfu.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.bean.FreeConsulBean;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class FreeCommentAdapter extends RecyclerView.Adapter<FreeCommentAdapter.ViewHoder> {
    private List<FreeConsulBean.Leave> list = new ArrayList();
    /**
     * Keys are adapter positions, not items, so a stored state belongs to whatever item sits at
     * that position.
     */
    private SparseArray<Integer> mTextStateList;   // TextView展开的状态集合
    /**
     * A message that wraps to 5 lines is more than 2, so it starts collapsed at 2 lines with the
     * 展开 button; a 2-line message counts as STATE_NOT_OVERFLOW.
     */
    private final int MAX_LINE_COUNT = 2;        // 显示最大的行数
    private final int STATE_UNKNOW = -1;        // 未知
    private final int STATE_NOT_OVERFLOW = 1;   // 文本行数小于2行
    private final int STATE_COLLAPSED = 2;      // 收起状态
    private final int STATE_EXPANDED = 3;       // 展开状态

    public FreeCommentAdapter(List<FreeConsulBean.Leave> list) {
        this.list = list;
        this.mTextStateList = new SparseArray<>();
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frees_message, parent, false));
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
        private ImageView commentImg;
        private TextView tvComment;
        private TextView tvMore;
        private TextView tvName;
        private TextView tvLocation;
        private TextView dateTv;

        public ViewHoder(View itemView) {
            super(itemView);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            tvMore = (TextView) itemView.findViewById(R.id.tvMore);
            commentImg = (ImageView) itemView.findViewById(R.id.commentImg);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
            dateTv = (TextView) itemView.findViewById(R.id.dateTv);
            itemView.setOnClickListener(this);
        }

        public void setData(List<FreeConsulBean.Leave> list, final int position) {
            // 由于RecyclerView会重用ItemView，所以当前位置的itemView的状态
            // (TextView是展开的还是折叠的)应该由mTextStateList.get(position)来判断和控制
            int state = mTextStateList.get(position, STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
                // A pre-draw callback runs after layout, so getLineCount reports the wrapped line
                // count at the TextView's real width; reading it right after setText could give 0.
                tvComment.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes the measurement run once per bind;
                        // otherwise it would run again before every frame.
                        tvComment.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 当前TextView绘制后，获取该TextView的行数，如果Textivew的行数大于最大显示行数，则需要显示展开收起按钮
                        if (tvComment.getLineCount() > MAX_LINE_COUNT) {
                            // TextView默认折叠起来
                            tvComment.setMaxLines(MAX_LINE_COUNT);
                            tvMore.setVisibility(View.VISIBLE);
                            tvMore.setText("展开");
                            // 保存当前TextView的展开状态
                            mTextStateList.put(position, STATE_COLLAPSED);
                        } else {
                            // TextView的行数不大于最大显示行数，不需要展开收起按钮
                            tvMore.setVisibility(View.GONE);
                            // 设置当前TextView的状态是不会溢出
                            mTextStateList.put(position, STATE_NOT_OVERFLOW);
                        }
                        // Returning true lets this frame draw; the setMaxLines call above requests
                        // a new layout, which shows the folded text.
                        return true;
                    }
                });
                // 先设置TextView最大显示行数是为了更好的获取它的行数
                tvComment.setMaxLines(Integer.MAX_VALUE);
                // The text is set after the listener is registered and the line limit is lifted,
                // so the pre-draw count sees the whole message.
                tvComment.setText(list.get(position).getMessage());
            } else {
                // 如果已经知道状态，则直接设置状态
                switch (state) {
                    // This case only hides the button and does not set a line limit.
                    case STATE_NOT_OVERFLOW:
                        tvMore.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED:
                        tvComment.setMaxLines(MAX_LINE_COUNT);
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setText("展开");
                        break;
                    case STATE_EXPANDED:
                        tvComment.setMaxLines(Integer.MAX_VALUE);
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setText("收起");
                        break;
                }
                // 这里注意要重新给该TextView设置文字，否则会出现错位
                tvComment.setText(list.get(position).getMessage());
            }
            // A new listener replaces the old one on each bind and captures this bind's position.
            // It toggles only between COLLAPSED and EXPANDED; a position in NOT_OVERFLOW or
            // UNKNOWN ignores the tap.
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 展开收起
                    int state = mTextStateList.get(position, STATE_UNKNOW);
                    if (state == STATE_COLLAPSED) {
                        tvComment.setMaxLines(Integer.MAX_VALUE);
                        tvMore.setText("收起");
                        // 保存当前TextView的展开状态
                        mTextStateList.put(position, STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        tvComment.setMaxLines(MAX_LINE_COUNT);
                        tvMore.setText("展开");
                        mTextStateList.put(position, STATE_COLLAPSED);
                    }
                }
            });

            // The name gets the 律师 suffix, so a lawyer name "X" is shown as "X律师"; the avatar is
            // loaded with rounded corners.
            GlideImgManager.loadRoundCornerImage(itemView.getContext(),list.get(position).getLawyerHead(),commentImg);
            tvName.setText(list.get(position).getLawyerName()+"律师");
            dateTv.setText(list.get(position).getReplyTime());
            tvLocation.setText(list.get(position).getAddress());

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's position at the moment of the click, which can
            // differ from the position captured during binding.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * The listener is read at click time, so it can be set or replaced at any point after the
     * adapter is created.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    // 对外提供公共点击接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * i is the adapter position of the clicked row.
         */
        void onItemClick(View view, int i);
    }

}

/*
 * Shows replies to a free consultation (FreeDetailBean.Replays) as rows from item_frees_message,
 * each with a lawyer image, name, reply time, location text and a comment that can fold to two
 * lines. Fold state is kept per position in mTextStateList, which all holders share, so a recycled
 * holder restores the state of whichever position it binds. The first bind of a position measures
 * the text in a pre-draw callback and records whether it overflows. Later binds read the stored
 * state, and tapping tvMore switches between collapsed and expanded. Row taps go to the listener
 * from setOnItemClickListener as the adapter position.
 */
package com.elsanex.judge.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.userbean.FreeDetailBean;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class UserFreeCommentAdapter extends RecyclerView.Adapter<UserFreeCommentAdapter.ViewHoder> {


    private List<FreeDetailBean.Replays> list = new ArrayList<>();
    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Maps an adapter position to one of the STATE_ constants. A missing key means that position
     * has not been measured yet. Keys are indexes, so a stored state belongs to whichever item
     * sits at that index.
     */
    private SparseArray<Integer> mTextStateList;

    /**
     * Line limit for a collapsed comment. Text longer than this gets the expand/collapse toggle.
     */
    private final int MAX_LINE_COUNT = 2;//最大显示行数

    /**
     * Default returned by SparseArray.get for a position with no entry, which sends setData down
     * the measuring path.
     */
    private final int STATE_UNKNOW = -1;

    private final int STATE_NOT_OVERFLOW = 1;//文本显示完全，无需展开收起

    private final int STATE_COLLAPSED = 2;//文本收起状态

    private final int STATE_EXPANDED = 3;//文本展开状态



    public UserFreeCommentAdapter(List<FreeDetailBean.Replays> list) {
            this.list = list;
            // A new adapter starts with an empty map, so every position is measured on its first
            // bind.
            mTextStateList=new SparseArray<>();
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


    //点击事件的接口  方便使用
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int data);
    }

    //点击事件的实现
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView  tvComment, tvMore, tvName, tvLocation,dateTv;
        private ImageView commentImg;


        public ViewHoder(View itemView) {
            super(itemView);

            tvComment=itemView.findViewById(R.id.tvComment);
            tvMore=itemView.findViewById(R.id.tvMore);
            commentImg=itemView.findViewById(R.id.commentImg);
            tvName=itemView.findViewById(R.id.tvName);
            tvLocation=itemView.findViewById(R.id.tvLocation);
            dateTv=itemView.findViewById(R.id.dateTv);


            //点击事件
            itemView.setOnClickListener(this);
        }

        public void setData(List<FreeDetailBean.Replays> list, int position) {

            // Looks up this position's stored state, getting STATE_UNKNOW when none has been
            // recorded.
            int state = mTextStateList.get(position, STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
                // The listener is registered before the text is set, so it runs at the next draw,
                // after layout has computed the line count for this message.
                tvComment.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            //绘制之前会回调这个方法
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself first so it runs once per
                                // registration instead of before every frame.
                                tvComment.getViewTreeObserver().removeOnPreDrawListener(this);
                                //通过ViewTreeObserver获取行数lineCount
                                if (tvComment.getLineCount() > MAX_LINE_COUNT) {
                                    //将最大行数设为 MAX_LINE_COUNT
                                    tvComment.setMaxLines(MAX_LINE_COUNT);
                                    // A five-line reply exceeds MAX_LINE_COUNT (2): it is clipped
                                    // to two lines, the toggle shows 展开 (expand), and the position
                                    // is stored as collapsed. A reply of two lines or fewer is
                                    // stored as not overflowing, and the toggle is hidden.
                                    tvMore.setVisibility(View.VISIBLE);
                                    tvMore.setText("展开");
                                    mTextStateList.put(position, STATE_COLLAPSED);
                                } else {
                                    tvMore.setVisibility(View.GONE);
                                    mTextStateList.put(position, STATE_NOT_OVERFLOW);
                                }
                                // Returning true lets the current draw go ahead.
                                return true;
                            }
                        });
                // The limit is lifted before the text is set, so a recycled holder's earlier
                // two-line clip cannot cap the line count being measured.
                tvComment.setMaxLines(Integer.MAX_VALUE);
                tvComment.setText(list.get(position).getMessage());
            } else {
                // Known positions skip measuring and restore the stored view state directly.
                // STATE_UNKNOW never reaches this switch.
                switch (state) {
                    case STATE_NOT_OVERFLOW://状态：完整显示文本，无需展开收起
                        tvMore.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED://状态：文本折叠收起
                        tvComment.setMaxLines(MAX_LINE_COUNT);
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setText("展开");
                        break;
                    case STATE_EXPANDED://状态：文本展开
                        tvComment.setMaxLines(Integer.MAX_VALUE);
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setText("收起");
                        break;
                }
                // The text is set after the line limit, so the restored state applies to this
                // item's message.
                tvComment.setText(list.get(position).getMessage());
            }


            // Each bind attaches a new click listener, which replaces the previous one and
            // captures this bind's position as the state key.
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read at click time. A tap before measurement finds
                    // STATE_UNKNOW, and a tap on a short text finds NOT_OVERFLOW; both do nothing.
                    int state = mTextStateList.get(position, STATE_UNKNOW);
                    // Collapsed switches to unlimited lines with the label 收起 (collapse). Expanded
                    // folds back to two lines with the label 展开.
                    if (state == STATE_COLLAPSED) {
                        tvComment.setMaxLines(Integer.MAX_VALUE);
                        tvMore.setText("收起");
                        mTextStateList.put(position, STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        tvComment.setMaxLines(MAX_LINE_COUNT);
                        tvMore.setText("展开");
                        mTextStateList.put(position, STATE_COLLAPSED);
                    }
                }
            });

            GlideImgManager.loadRoundCornerImage(itemView.getContext(),list.get(position).getLawyerUrl(),commentImg);
            // Appends 律师 (lawyer) to the name, so "X" becomes "X律师".
            tvName.setText(list.get(position).getLawyerName()+"律师");
            dateTv.setText(list.get(position).getReplayTime());
            // When province equals city, only province and district are joined: province and city
            // "A" with district "B" give "AB". Otherwise all three are joined. getProvinceDic must
            // not be null here, because equals is called on it.
            tvLocation.setText(list.get(position).getProvinceDic().equals(list.get(position).getCityDic())
            ? list.get(position).getProvinceDic()+list.get(position).getDistrictDic()
            :list.get(position).getProvinceDic()+list.get(position).getCityDic()+list.get(position).getDistrictDic());

        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                // The listener receives the current adapter position, which can be NO_POSITION
                // (-1) while the row is being removed.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}

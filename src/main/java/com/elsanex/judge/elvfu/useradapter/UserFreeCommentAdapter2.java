/*
 * Shows a post and its replies in a RecyclerView. Adapter position 0 is a header bound from
 * freeDetailBean, and positions 1 to n are reply rows bound from the list at index position - 1.
 * Both row types trim long text and show a toggle to expand or collapse it. Each row's state is
 * kept in adapter-level SparseArrays rather than in the holders, so a recycled view gets the state
 * of the row it now shows. A row's first bind measures its text during a pre-draw pass and stores
 * the result; later binds and toggle clicks read and update that stored state.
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

public class UserFreeCommentAdapter2 extends RecyclerView.Adapter {
    public static final int HEAD = 0;
    public static final int BOTTOM = 1;

    /**
     * Replies start at adapter position 1. The constructor puts the caller's list here, and
     * getItemCount reads its size on every call, so the list must not be null.
     */
    private List<FreeDetailBean.Replays> list = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    /**
     * Header data; the constructor replaces this default with the caller's bean.
     */
    private FreeDetailBean freeDetailBean = new FreeDetailBean();

    public UserFreeCommentAdapter2(FreeDetailBean freeDetailBean, List<FreeDetailBean.Replays> list) {
        this.list = list;
        this.freeDetailBean = freeDetailBean;

        // Both maps start empty, so every row reads as STATE_UNKNOW and is measured on its first
        // bind.
        mTextStateList = new SparseArray<>();
        mTextStateListHead = new SparseArray<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns HEAD or BOTTOM, so the trailing null branch is never
        // reached by this adapter.
        return viewType == HEAD ? new HeadViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_head, parent, false)) : viewType == BOTTOM ? new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frees_message, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Replies are offset by one for the header. For example, adapter position 1 binds list
        // index 0.
        if (getItemViewType(position) == HEAD) {
            ((HeadViewHoder) holder).setData(freeDetailBean);
        } else if (getItemViewType(position) == BOTTOM) {
            ((BottomViewHolder) holder).setData(list, position - 1);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a reply.
        return position == 0 ? HEAD : BOTTOM;

    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty reply list still gives a count of 1.
        return list.size() + 1;
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the clicked reply row and its adapter position, which counts the header, so the
     * reply's list index is pos - 1.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, int pos);
    }



    /**
     * Binds the header row: author, metadata, avatar, and post content that collapses beyond
     * MAX_LINE_COUNT_HEAD lines.
     */
    public class  HeadViewHoder extends RecyclerView.ViewHolder {

        private ImageView ivPic;
        private TextView tvName;
        private TextView tvType;
        private TextView tvDate;
        private TextView tvTitel;
        private TextView tvMessage;
        private TextView tvSee;
        private TextView tvContent;
        private TextView tvGetMore;
        private TextView noDataTv;

        public HeadViewHoder(View itemView) {
            super(itemView);
            ivPic=itemView.findViewById(R.id.ivPic);
            tvName=itemView.findViewById(R.id.tvName);
            tvType=itemView.findViewById(R.id.tvType);
            tvDate=itemView.findViewById(R.id.tvDate);
            tvMessage=itemView.findViewById(R.id.tvMessage);
            tvSee=itemView.findViewById(R.id.tvSee);
            tvTitel=itemView.findViewById(R.id.tvTitle);
            tvContent=itemView.findViewById(R.id.tvContent);
            tvGetMore=itemView.findViewById(R.id.tvGetMore);
            noDataTv=itemView.findViewById(R.id.noDataTv);

        }

        /**
         * The empty-reply check reads the adapter's list field, not this method's parameter.
         */
        public void setData(final FreeDetailBean freeDetailBean)
        {
            // The no-data view is shown only when there are no replies.
            if (list.size()==0){
                noDataTv.setVisibility(View.VISIBLE);
            }else
            {
                noDataTv.setVisibility(View.GONE);
            }

            tvName.setText(freeDetailBean.getCustName());
            tvType.setText(freeDetailBean.getFields());
            tvDate.setText(freeDetailBean.getLeaveTime());
            tvTitel.setText(freeDetailBean.getTextTitle());
            tvSee.setText(freeDetailBean.getBrowseVolume());
            tvMessage.setText(freeDetailBean.getReplayNums());
            GlideImgManager.loadRoundCornerImage(itemView.getContext(), freeDetailBean.getCustUrl(), ivPic);

            tvContent.setText(freeDetailBean.getContent());


            // There is only one header, so its state lives under key 0 in a map separate from the
            // replies' map.
            int state = mTextStateListHead.get(0, STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
                // getLineCount is only meaningful after layout, so the check runs just before the
                // next draw. The listener removes itself so it runs only once.
                tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        // For example, content that wraps to 5 lines is clamped to 3, the toggle
                        // is shown, and COLLAPSED is stored. Content of 3 lines or fewer is stored
                        // as NOT_OVERFLOW.
                        if (tvContent.getLineCount() > MAX_LINE_COUNT_HEAD) {
                            tvContent.setMaxLines(MAX_LINE_COUNT_HEAD);
                            tvGetMore.setVisibility(View.VISIBLE);
                            tvGetMore.setText("展开");
                            tvGetMore.setCompoundDrawablesWithIntrinsicBounds(null,null,itemView.getContext().getResources().getDrawable(R.drawable.ic_down),null);
                            tvGetMore.setCompoundDrawablePadding(10);
                            mTextStateListHead.put(0, STATE_COLLAPSED);
                        } else {
                            tvGetMore.setVisibility(View.GONE);
                            mTextStateListHead.put(0, STATE_NOT_OVERFLOW);
                        }
                        return true;
                    }
                });

                tvGetMore.setMaxLines(Integer.MAX_VALUE);
                // The text is set after the listener is registered, so the pending pre-draw
                // measures this content.
                tvContent.setText(freeDetailBean.getContent());
            } else {
                // A known state is applied directly with no new measurement, so a recycled header
                // looks the same as it did before it scrolled away.
                switch (state) {
                    case STATE_NOT_OVERFLOW:
                        tvGetMore.setVisibility(View.GONE);
                        break;

                    case STATE_COLLAPSED:
                        tvContent.setMaxLines(MAX_LINE_COUNT_HEAD);
                        tvGetMore.setVisibility(View.VISIBLE);
                        tvGetMore.setText("展开");
                        tvGetMore.setCompoundDrawablesWithIntrinsicBounds(null,null,itemView.getContext().getResources().getDrawable(R.drawable.ic_down),null);
                        tvGetMore.setCompoundDrawablePadding(10);
                        break;

                    case STATE_EXPANDED:
                        tvContent.setMaxLines(Integer.MAX_VALUE);
                        tvGetMore.setVisibility(View.VISIBLE);
                        tvGetMore.setText("收起");
                        tvGetMore.setCompoundDrawablesWithIntrinsicBounds(null,null,itemView.getContext().getResources().getDrawable(R.drawable.ic_up),null);
                        tvGetMore.setCompoundDrawablePadding(10);
                        break;
                }

                tvContent.setText(freeDetailBean.getContent());
            }



            // Clicks only switch between COLLAPSED and EXPANDED. In the NOT_OVERFLOW or UNKNOW
            // state, the toggle does nothing.
            tvGetMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int state = mTextStateListHead.get(0, STATE_UNKNOW);
                    if (state == STATE_COLLAPSED) {
                        tvContent.setMaxLines(Integer.MAX_VALUE);
                        tvGetMore.setText("收起");
                        tvGetMore.setCompoundDrawablesWithIntrinsicBounds(null,null,itemView.getContext().getResources().getDrawable(R.drawable.ic_up),null);
                        tvGetMore.setCompoundDrawablePadding(10);
                        mTextStateListHead.put(0, STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        tvContent.setMaxLines(MAX_LINE_COUNT_HEAD);
                        tvGetMore.setText("展开");
                        tvGetMore.setCompoundDrawablesWithIntrinsicBounds(null,null,itemView.getContext().getResources().getDrawable(R.drawable.ic_down),null);
                        tvGetMore.setCompoundDrawablePadding(10);
                        mTextStateListHead.put(0, STATE_COLLAPSED);
                    }
                }
            });
        }

    }

    /**
     * Line limit for the header content while collapsed.
     */
    private final int MAX_LINE_COUNT_HEAD=3;
    /**
     * Collapse state for the single header, stored under key 0.
     */
    private SparseArray<Integer> mTextStateListHead;


    /**
     * Binds one reply row. Its comment text collapses beyond MAX_LINE_COUNT lines, and a click on
     * the whole row is forwarded to the optional item listener.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView commentImg;
        private TextView tvName;
        private TextView tvComment;
        private TextView tvMore;
        private TextView tvLocation;
        private TextView dateTv;

        public BottomViewHolder(View itemView) {
            super(itemView);
            tvComment=itemView.findViewById(R.id.tvComment);
            tvMore=itemView.findViewById(R.id.tvMore);
            commentImg=itemView.findViewById(R.id.commentImg);
            tvName=itemView.findViewById(R.id.tvName);
            tvLocation=itemView.findViewById(R.id.tvLocation);
            dateTv=itemView.findViewById(R.id.dateTv);

            // The holder itself handles row clicks and passes them to mOnItemClickListener.
            itemView.setOnClickListener(this);

        }

        /**
         * position is the index into the reply list, already reduced by one for the header, and it
         * is also the key into mTextStateList.
         */
        public void setData(final List<FreeDetailBean.Replays> list, final int position) {

            // A reply that has not been measured yet returns STATE_UNKNOW and takes the measuring
            // branch.
            int state = mTextStateList.get(position, STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
                tvComment.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tvComment.getViewTreeObserver().removeOnPreDrawListener(this);

                        // For example, a 4-line comment is clamped to 2 lines and stored as
                        // COLLAPSED, while a 2-line comment is stored as NOT_OVERFLOW.
                        if (tvComment.getLineCount() > MAX_LINE_COUNT) {
                            tvComment.setMaxLines(MAX_LINE_COUNT);
                            tvMore.setVisibility(View.VISIBLE);
                            tvMore.setText("展开");
                            mTextStateList.put(position, STATE_COLLAPSED);
                        } else {
                            tvMore.setVisibility(View.GONE);
                            mTextStateList.put(position, STATE_NOT_OVERFLOW);
                        }
                        return true;
                    }
                });

                // The line limit is lifted before the text is set, so a view recycled from a
                // clamped row measures the full length of the new comment.
                tvComment.setMaxLines(Integer.MAX_VALUE);
                tvComment.setText(list.get(position).getMessage());
            } else {
                switch (state) {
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

                tvComment.setText(list.get(position).getMessage());
            }


            // The listener captures this bind's list index, so a click updates the state of the
            // reply currently shown.
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int state = mTextStateList.get(position, STATE_UNKNOW);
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


            GlideImgManager.loadRoundCornerImage(itemView.getContext(), list.get(position).getLawyerUrl(), commentImg);
            // A fixed suffix is added after the reply author's name.
            tvName.setText(list.get(position).getLawyerName()+"律师");
            dateTv.setText(list.get(position).getReplayTime());

            // When the province and city strings are equal, the city is left out and the text is
            // province plus district; otherwise all three parts are joined. equals is called on
            // the province value, so a null province throws.
            tvLocation.setText(list.get(position).getProvinceDic().equals(list.get(position).getCityDic())?list.get(position).getProvinceDic()+list.get(position).getDistrictDic():
                    list.get(position).getProvinceDic()+list.get(position).getCityDic()+list.get(position).getDistrictDic());

        }

        @Override
        public void onClick(View v) {
            if(mOnItemClickListener != null){
                // getAdapterPosition counts the header, so reply index = position - 1. It can be
                // RecyclerView.NO_POSITION if the row is no longer bound to a valid position.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }

    /**
     * Line limit for a reply comment while collapsed.
     */
    private final int MAX_LINE_COUNT = 2;

    /**
     * SparseArray.get returns this default for keys never stored, which marks a row as not yet
     * measured.
     */
    private final int STATE_UNKNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;

    /**
     * Collapse state per reply list index. Entries are only added or overwritten in the shown
     * code, never removed.
     */
    private SparseArray<Integer> mTextStateList;



}

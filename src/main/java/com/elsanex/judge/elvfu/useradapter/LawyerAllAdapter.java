/*
 * Lists lawyers (LawyerBean.LawyerList) as rows from item_lawyer, each with name, address, years
 * of practice, organisation, a photo and an online-status icon. Every bind also builds a
 * horizontal nested list of the lawyer's fields inside the row, through setAdapter and
 * GoodFieldAdapter. An optional type string from the constructor hides the status icon when it
 * equals "YYHJ". Row taps go to the listener from setOnItemClickListener as the adapter position.
 */
package com.elsanex.judge.elvfu.useradapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.adapter.GoodFieldAdapter;
import com.elsanex.judge.elvfu.userbean.LawyerBean;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class LawyerAllAdapter extends RecyclerView.Adapter<LawyerAllAdapter.ViewHoder> {


    private List<LawyerBean.LawyerList> list = new ArrayList<>();
    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * goodFieldAdapter and manager hold only the most recently bound row's inner adapter and
     * layout manager. Each bind overwrites them, so neither refers to any particular row.
     */
    private GoodFieldAdapter goodFieldAdapter;
    private LinearLayoutManager manager;
    /**
     * Null with the one-argument constructor. Only the exact value "YYHJ" changes how rows are
     * bound.
     */
    private String type;

    public LawyerAllAdapter(List<LawyerBean.LawyerList> list) {
        this.list = list;
    }

    public LawyerAllAdapter(List<LawyerBean.LawyerList> list, String type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lawyer, parent, false));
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

    /**
     * Creates a fresh horizontal LinearLayoutManager and GoodFieldAdapter on each call and
     * installs them on the given inner RecyclerView, replacing whatever a recycled holder had
     * before. The list parameter shadows the adapter's list field, so this method sees only the
     * fields list.
     */
    private void setAdapter(List<LawyerBean.LawyerList.Fields> list, RecyclerView recyclerView, Context context) {
        manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        goodFieldAdapter = new GoodFieldAdapter(list);
        recyclerView.setAdapter(goodFieldAdapter);
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvRedCount, lawyerNameTv, locationTv, computerTv, lawyerYearTv;
        private RecyclerView goodFieldRecyclerView;
        private ImageView lawyerImg, statusIv;


        public ViewHoder(View itemView) {
            super(itemView);

            tvRedCount = itemView.findViewById(R.id.tvRedCount);
            lawyerImg = itemView.findViewById(R.id.lawyerImg);
            lawyerNameTv = itemView.findViewById(R.id.lawyerNameTv);
            locationTv = itemView.findViewById(R.id.locationTv);
            computerTv = itemView.findViewById(R.id.computerTv);
            goodFieldRecyclerView = itemView.findViewById(R.id.goodFieldRecyclerView);
            lawyerYearTv = itemView.findViewById(R.id.lawyerYearTv);
            statusIv = itemView.findViewById(R.id.statusIv);

            //点击事件
            itemView.setOnClickListener(this);
        }

        public void setData(List<LawyerBean.LawyerList> list, int position) {

            // Status "1" selects the online icon. Any other value, including null, selects the
            // offline one, because equals is called on the literal.
            if ("1".equals(list.get(position).getStuts())){
                statusIv.setImageResource(R.drawable.ic_user_online);
            }else  {
                statusIv.setImageResource(R.drawable.ic_user_unonline);
            }

            // In YYHJ mode the icon is hidden with GONE, which also removes its space from the
            // row.
            if ("YYHJ".equals(type)){
                statusIv.setVisibility(View.GONE);
            }

            lawyerNameTv.setText(list.get(position).getLawyerName());
            locationTv.setText(list.get(position).getAddress());
            // Appends 年 (years) to the work age, so 5 becomes "5年". String concatenation turns
            // whatever getWorkAge returns into text.
            lawyerYearTv.setText(list.get(position).getWorkAge()+"年");
            computerTv.setText(list.get(position).getPractiseOrg());
            GlideImgManager.loadRoundCornerImage(itemView.getContext(), list.get(position).getHeadUrl(), lawyerImg);

            // Because the inner list is rebuilt on every bind, a recycled row never shows the
            // previous lawyer's fields.
            setAdapter(list.get(position).getFields(), goodFieldRecyclerView, itemView.getContext());
        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                // The listener receives the current adapter position, which is -1 (NO_POSITION)
                // while the row is being removed.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}

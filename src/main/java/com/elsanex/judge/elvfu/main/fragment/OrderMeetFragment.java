/*
 * Lists the signed-in lawyer's appointments with appostate "4" in a pull-to-refresh list, one page
 * per request. loadData(state) sets the page number num (state 0 restarts at page 1, state 1 moves
 * to the next page) and posts it with the lawyer id. The reply callback appends the returned
 * appointments to mettList, rebuilds the adapter and switches between the list and the no-data
 * text. Tapping a row opens OrderMeetDeatilActivity with that appointment's details. Both the
 * first load and every refresh use state 0.
 */
package com.elsanex.judge.elvfu.main.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseFragment;
import com.elsanex.judge.elvfu.main.activity.OrderMeetDeatilActivity;
import com.elsanex.judge.elvfu.main.adapter.OrderMeetAdapter;
import com.elsanex.judge.elvfu.main.bean.MeetOrderBean;
import com.elsanex.judge.elvfu.main.bean.ReceiverOrderBean;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderMeetFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private Gson gson;
    /**
     * Page number of the last request, starting at 1; loadData advances it before sending, and a
     * code "2" reply steps it back.
     */
    private int num = 1;
    private int size = 6;
    private MeetOrderBean meetOrderBean;
    private SwipeRefreshLayout orderRefreshLayout;
    private RecyclerView orderRecyclerView;
    private OrderMeetAdapter orderMeetAdapter;
    private LinearLayoutManager manager;
    private List<ReceiverOrderBean> receiverOrderBeanList=new ArrayList<>();
    private int state=0;
    /**
     * Appointments collected since the last page-1 load, across every page fetched; the adapter is
     * built over this same list.
     */
    private List<MeetOrderBean.Appoint> mettList=new ArrayList<>();
    private TextView noDataTv;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_meet;
    }

    @Override
    protected void initView() {
        noDataTv= (TextView) getView().findViewById(R.id.noDataTv);
        orderRefreshLayout= (SwipeRefreshLayout)getView().findViewById(R.id.orderRefreshLayout);
        orderRecyclerView= (RecyclerView)getView().findViewById(R.id.orderRecyclerView);
        orderRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        orderRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        loadData(state);
    }

    @Override
    protected void initNav() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * State 0 resets num to 1 and state 1 advances it by one; any other value sends the current
     * page again. The spinner is turned on before posting.
     */
    private void loadData(int state) {
        if (state == 0){
            num = 1;
        }else if (state == 1){
            num++;
        }
        gson =new Gson();
        orderRefreshLayout.setRefreshing(true);
        OkHttpUtils
                .post()
                .url("https://www.service.example//aioAppoint/findAppoints.htmls")
                .addParams("pageNum", String.valueOf(num))
                .addParams("appostate", "4")
                .addParams("lawyerId", GetUserInfo.getLawyerId(getActivity()))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // A page-1 reply clears the collected list before anything is added,
                        // whatever the reply's code, so a refresh replaces the old rows instead of
                        // duplicating them.
                        if (num == 1) {
                            mettList.clear();
                            if (orderMeetAdapter != null) {
                                orderMeetAdapter.notifyDataSetChanged();
                            }
                        }
                        meetOrderBean=gson.fromJson(response,MeetOrderBean.class);
                        // Code "1" appends the page and rebuilds the adapter over mettList; the
                        // no-data text shows only when the list is still empty.
                        if ("1".equals(meetOrderBean.getCode())){
                            orderRefreshLayout.setRefreshing(false);
                            mettList.addAll(meetOrderBean.getAppoint());
                            if (mettList.size() > 0) {
                                setAdapter(mettList);
                                orderRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                orderRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                        }else if ("2".equals(meetOrderBean.getCode())){
                            // Code "2" adds nothing and steps num back, so the next load-more asks
                            // for the same page again. For example, a request for page 3 that gets
                            // "2" leaves num at 2, and state 1 then asks for page 3 again. After a
                            // page-1 request, num drops to 0 until state 0 resets it.
                            if (mettList.size() > 0) {
                                orderRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                orderRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                            num--;
                            orderRefreshLayout.setRefreshing(false);
                        }else if ("0".equals(meetOrderBean.getCode())){
                            // Code "0" only stops the spinner and keeps the current rows; any
                            // other code leaves the spinner running.
                            orderRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Creates a new layout manager and adapter on every call, each over the list passed in, which
     * is mettList.
     */
    private void setAdapter(final List<MeetOrderBean.Appoint> list) {
        manager = new LinearLayoutManager(getActivity());
        orderRecyclerView.setLayoutManager(manager);
        orderMeetAdapter = new OrderMeetAdapter(list);
        orderRecyclerView.setAdapter(orderMeetAdapter);
        orderMeetAdapter.setOnItemClickListener(new OrderMeetAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getActivity(),OrderMeetDeatilActivity.class);
                // The location is joined with hyphens, so parts A, B and C become "A-B-C"; the
                // other extras copy fields of the tapped appointment unchanged.
                intent.putExtra("location",list.get(position).getProvinceDic()+"-"+list.get(position).getCityDic()+"-"+list.get(position).getDistrictDic());
                intent.putExtra("createTime",list.get(position).getCreateDate());
                intent.putExtra("mettTime",list.get(position).getAppoTime());
                intent.putExtra("tel",list.get(position).getAppoMobile());
                intent.putExtra("status",list.get(position).getAppostate());
                intent.putExtra("refuseReason",list.get(position).getRefuseReason());
                AnimationUtil.startActivity(getActivity(),intent);
            }
        });
    }
    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1.
        state = 0;
        loadData(state);
    }
}

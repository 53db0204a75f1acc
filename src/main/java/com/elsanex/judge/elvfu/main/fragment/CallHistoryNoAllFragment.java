/*
 * Shows a paged list of call records fetched from a remote service with isAccept set to "2", with
 * pull-to-refresh, load-more on reaching the bottom, and a back-to-top button. A refresh sets the
 * page counter num to 1, and a load-more raises it by one. The reply then either adds rows to the
 * shared list, keeps the list and steps num back, or shows a toast. The adapter is built on the
 * first non-empty reply and shares that list instance, so later replies only change the list in
 * place and tell the adapter to redraw.
 */
package com.elsanex.judge.elvfu.main.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseFragment;
import com.elsanex.judge.elvfu.main.activity.VideoPoliceDetailActivity;
import com.elsanex.judge.elvfu.main.adapter.ReceiverOrderAdapter;
import com.elsanex.judge.elvfu.main.bean.VideoBean;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CallHistoryNoAllFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    private ImageView topIv,noDataIv;
    private SwipeRefreshLayout refreshLayout;//下拉刷新
    private RecyclerView recycler_view;
    private LinearLayoutManager manager;
    private ReceiverOrderAdapter receiverOrderAdapter;
    private VideoBean videoBean;
    private List<VideoBean.Mlist> list=new ArrayList<>();
    private Gson gson=new Gson();
    /**
     * Row index from which the back-to-top button may appear; first visible rows 0 to 4 keep it
     * hidden.
     */
    private int showSize=5;
    /**
     * One-based page number of the last page requested; the reply handlers read it and may step it
     * back.
     */
    private int num=1;
    /**
     * Set by the refresh and scroll handlers before each call, then passed to loadCallHistory as
     * its mode.
     */
    private int state=0;//0下拉刷新;1上拉加载

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {

        topIv=(ImageView)findViewById(R.id.topIv);
        noDataIv=(ImageView)getView().findViewById(R.id.nodataIv);
        refreshLayout=(SwipeRefreshLayout)getView().findViewById(R.id.refreshLayout);
        recycler_view=(RecyclerView)getView().findViewById(R.id.recycler_view);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light,
                android.R.color.holo_orange_light,  android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener(){

        refreshLayout.setOnRefreshListener(this);

        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the button once the list is back at the first row, since the top is then
                // in view.
                recycler_view.scrollToPosition(0);
                recycler_view.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData(){

        // state starts at 0, so the first load runs as a refresh and shows the spinner.
        loadCallHistory(state);
    }

    @Override
    protected void initNav() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 获取接线记录
     * @param state 0下拉刷新,1上拉加载
     */
    private void loadCallHistory(final int state) {

        if (state==0){

            // The spinner is turned on here so that loads started in code, not only by the swipe,
            // also show it.
            refreshLayout.setRefreshing(true);
            num=1;
        }else if (state==1){
            num=num+1;
        }

        OkHttpUtils
                .post()
                .url("https://api.service.example/term/loadPloCustLine.htmls")
                .addParams("userId", (String) GetUserInfo.getData(getActivity(),"id",""))
                .addParams("pageNum", String.valueOf(num))
                .addParams("isAccept","2")
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response,int id) {

                        Log.e("call history",response);
                        // A reply for a screen that has been left is dropped.
                        if (!isAdded()) return;

                        refreshLayout.setRefreshing(false);//结束刷新
                        // Old rows stay on screen until the new first page arrives. For example, a
                        // refresh from page 3 shows the old rows until this reply clears them.
                        if (num==1) list.clear();

                        videoBean=gson.fromJson(response,VideoBean.class);
                        // Code "1" adds the returned rows, "2" keeps the list as it is, and "0"
                        // shows a server-message toast; any other code changes nothing but the
                        // spinner.
                        if ("1".equals(videoBean.getCode())){

                            list.addAll(videoBean.getMlist());
                            if (list.size()>0){

                                // The adapter holds this same list object, so notifyDataSetChanged
                                // only works while the list is changed in place and never
                                // replaced.
                                if (receiverOrderAdapter==null) setAdapter(list);
                                else receiverOrderAdapter.notifyDataSetChanged();

                                recycler_view.setVisibility(View.VISIBLE);
                                noDataIv.setVisibility(View.INVISIBLE);
                            }else {
                                recycler_view.setVisibility(View.INVISIBLE);
                                noDataIv.setVisibility(View.VISIBLE);
                            }
                        }else if ("2".equals(videoBean.getCode())){

                            if (list.size()>0){

                                recycler_view.setVisibility(View.VISIBLE);
                                noDataIv.setVisibility(View.INVISIBLE);
                            }else {
                                recycler_view.setVisibility(View.INVISIBLE);
                                noDataIv.setVisibility(View.VISIBLE);
                            }
                            // After a load-more raised num from 2 to 3, this sets it back to 2, so
                            // the next bottom scroll asks for page 3 again.
                            num=num-1;
                        }else if ("0".equals(videoBean.getCode())){
                            showToast(getResources().getString(R.string.message_no_server));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e,int id) {

                        // Same guard as in onResponse: getResources and the views are not used
                        // once the fragment is detached.
                        if (!isAdded()) return;
                        // A failed load-more asks for the same page next time.
                        if (state==1) num=num-1;
                        refreshLayout.setRefreshing(false);
                        showToast(getResources().getString(R.string.message_no_network));
                    }
                });
    }

    private void setAdapter(final List<VideoBean.Mlist> list){

        // The layout manager is kept in a field because the scroll listener reads visible
        // positions from it.
        manager=new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(manager);
        receiverOrderAdapter=new ReceiverOrderAdapter(list);
        recycler_view.setAdapter(receiverOrderAdapter);

        receiverOrderAdapter.setOnItemClickListener(new ReceiverOrderAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent=new Intent(getActivity(),VideoPoliceDetailActivity.class);
                intent.putExtra("userId",(String) GetUserInfo.getData(getActivity(),"id",""));
                // position indexes the shared list, which by then may hold rows from several
                // pages.
                intent.putExtra("custId",list.get(position).getCustId());
                intent.putExtra("usermobile",list.get(position).getCustMob());
                intent.putExtra("custName",list.get(position).getCustName());
                intent.putExtra("custUrl",list.get(position).getCustUrl());
                AnimationUtil.startActivity(getActivity(),intent);
            }
        });

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // getChildCount counts the row views now attached. Under 7 means a short list, so
                // neither load-more nor the top button applies.
                if (recyclerView.getChildCount() < 7) {
                    return;
                }

                if (newState==RecyclerView.SCROLL_STATE_IDLE){

                    int lastVisiblePosition=manager.findLastVisibleItemPosition();
                    // Triggers once the last row is fully shown. For example, with 10 items, a
                    // last visible index of 9 is at least 9, so page num+1 is requested.
                    if (lastVisiblePosition>=manager.getItemCount()-1){
                        state=1;
                        loadCallHistory(state);
                    }

                    int firstVisiblePosition=manager.findFirstVisibleItemPosition();
                    // Checked only when scrolling stops. A first visible index of 6 is past
                    // showSize 5, so the button shows, provided the last visible index is also at
                    // least 5.
                    if (firstVisiblePosition<showSize){
                        topIv.setVisibility(View.INVISIBLE);
                    }else {
                        if (manager.findLastVisibleItemPosition()>=showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        }
                    }

                }else if (newState==RecyclerView.SCROLL_STATE_DRAGGING){

                    // While the user drags, the button follows the first visible row alone, which
                    // shows it earlier than the idle check does.
                    int firstVisiblePosition=manager.findFirstVisibleItemPosition();
                    if (firstVisiblePosition>=showSize){
                        topIv.setVisibility(View.VISIBLE);
                    }else {
                        topIv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {//下拉刷新

        // Resetting state here also sends later load-more calls through the refresh branch until
        // the scroll listener sets it back to 1.
        state=0;
        loadCallHistory(state);
    }
}

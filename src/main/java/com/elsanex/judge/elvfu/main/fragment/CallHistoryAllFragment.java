/*
 * Shows the signed-in user's call history as a paged list with pull-to-refresh, load-more at the
 * bottom and a back-to-top button. loadCallHistory posts the user id and page number num, then
 * clears or appends to list depending on the page and the reply code, and switches between the
 * list and an empty-state image. setAdapter wires up the RecyclerView once, with item clicks that
 * open a detail screen and a scroll listener that asks for the next page and shows or hides the
 * top button. onRefresh starts again from page one.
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

public class CallHistoryAllFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageView topIv;
    private ImageView noDataIv;
    private SwipeRefreshLayout refreshLayout;// 刷新控件
    private RecyclerView recycler_view;
    private VideoBean videoBean;
    private ReceiverOrderAdapter receiverOrderAdapter;
    private LinearLayoutManager manager;
    private List<VideoBean.Mlist> list = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Position threshold for the top button, which appears only once the first visible item is at
     * index 5 or later.
     */
    private int showSize = 5;

    /**
     * Page most recently requested. It is stepped back after replies that bring no new page, so
     * the next load-more asks for the same page again.
     */
    private int num = 1;//要获取第几页数据
    /**
     * Set before each load. loadCallHistory's callbacks capture the value passed in, so changing
     * this field later has no effect on a request already sent.
     */
    private int state = 0;// 0初始数据或刷新 1上拉加载数据

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        topIv = findViewById(R.id.topIv);
        noDataIv = getView().findViewById(R.id.nodataIv);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        recycler_view = getView().findViewById(R.id.recycler_view);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recycler_view.scrollToPosition(0);
                recycler_view.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        //加载通话数据
        loadCallHistory(state);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {
    }

    private void loadCallHistory(final int state) {
        // state   0初始数据或刷新  1上拉加载更多
        if (state == 0) {//刷新的时候从第一页开始获取
            refreshLayout.setRefreshing(true);//刷新
            num = 1;
        } else if (state == 1) {//上拉加载
            num++;
        }

        OkHttpUtils.post().url("https://www.lawapp.example/term/loadPloCustLine.htmls")
                .addParams("userId", (String) GetUserInfo.getData(getActivity(), "id", ""))
                .addParams("pageNum", String.valueOf(num)).build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("call history", response);
                // A reply for a screen that has been left is dropped.
                if (!isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // Page 1 means a first load or a refresh, so old rows are dropped before the new
                // ones are added, while later pages are appended.
                if (num == 1) {//刷新的时候清空
                    list.clear();
                }
                videoBean = gson.fromJson(response, VideoBean.class);
                // Code 1 carries rows, 2 means there is no more data and 0 is a server-side
                // failure. Any other code changes nothing except stopping the refresh indicator.
                if ("1".equals(videoBean.getCode())) {
                    list.addAll(videoBean.getMlist());

                    if (list.size() > 0) {
                        // The adapter is built once, on the first non-empty result, and later
                        // pages only notify it that the list changed.
                        if (receiverOrderAdapter == null)
                            setAdapter(list);
                        else
                            receiverOrderAdapter.notifyDataSetChanged();

                        recycler_view.setVisibility(View.VISIBLE);
                        noDataIv.setVisibility(View.INVISIBLE);
                    } else {
                        recycler_view.setVisibility(View.INVISIBLE);
                        noDataIv.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(videoBean.getCode())) {
                    if (list.size() > 0) {//没有更多数据
                        recycler_view.setVisibility(View.VISIBLE);
                        noDataIv.setVisibility(View.INVISIBLE);
                    } else {
                        recycler_view.setVisibility(View.INVISIBLE);
                        noDataIv.setVisibility(View.VISIBLE);
                    }
                    // Undoes the increment so a later load-more asks for this page again. If page
                    // 3 comes back empty, num drops to 2 and the next request is for 3 once more.
                    num--;
                } else if ("0".equals(videoBean.getCode())) {
                    // Only load-more raised num, so only load-more steps it back, and a refresh
                    // stays on page 1.
                    if (state == 1) {
                        num--;
                    }
                    showToast(getResources().getString(R.string.message_no_server));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isAdded()) {
                    return;
                }
                // A failed load-more asks for the same page next time.
                if (state == 1) {
                    num--;
                }
                refreshLayout.setRefreshing(false);
                showToast(getResources().getString(R.string.message_no_network));
            }
        });
    }

    /**
     * Receives the fragment's own list field, so item clicks read rows from every page loaded so
     * far.
     */
    private void setAdapter(final List<VideoBean.Mlist> list) {

        //设置RecyclerView的适配器
        manager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(manager);
        receiverOrderAdapter = new ReceiverOrderAdapter(list);
        recycler_view.setAdapter(receiverOrderAdapter);

        //监听条目的点击事件
        receiverOrderAdapter.setOnItemClickListener(new ReceiverOrderAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoPoliceDetailActivity.class);
                intent.putExtra("userId", (String) GetUserInfo.getData(getActivity(), "id", ""));
                intent.putExtra("custId", list.get(position).getCustId());
                intent.putExtra("usermobile", list.get(position).getCustMob());
                intent.putExtra("custName", list.get(position).getCustName());
                intent.putExtra("custUrl", list.get(position).getCustUrl());
                AnimationUtil.startActivity(getActivity(), intent);
            }
        });

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only when at least 7 item views are attached, so a short list never
                // triggers load-more or the top button.
                if (recyclerView.getChildCount() >= 7) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastItemPosition = manager.findLastVisibleItemPosition();
                        // Stopping on the last item asks for the next page. With 10 items and
                        // position 9 visible, load-more fires.
                        if (lastItemPosition >= manager.getItemCount() - 1) {
                            state = 1;
                            loadCallHistory(state);
                        }

                        int mFirst = manager.findFirstVisibleItemPosition();
                        // A first visible position below 5 hides the button. At 5 or more the
                        // button shows if the last visible position is also at least 5.
                        if (mFirst < showSize) {//小于
                            topIv.setVisibility(View.INVISIBLE);
                        } else {
                            if (manager.findLastVisibleItemPosition() >= showSize)//大于n个
                                topIv.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // While the list is being dragged, visibility depends only on the first
                        // visible position.
                        if (manager.findFirstVisibleItemPosition() >= showSize)//大于n个
                            topIv.setVisibility(View.VISIBLE);
                        else
                            topIv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    //刷新
    @Override
    public void onRefresh() {
        // Going back to page-one mode makes the next load clear the list and replace it.
        state = 0;
        loadCallHistory(state);
    }
}

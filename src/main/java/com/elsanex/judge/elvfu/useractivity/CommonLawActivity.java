/*
 * Lists law documents page by page from a POST endpoint, with pull to refresh and load more on
 * scroll. loadData is the single path for both: state 0 resets the page counter num to 1 and shows
 * the spinner, and state 1 advances num. Its callback clears lawList only when num is 1, appends
 * the returned page, and either builds the adapter on the first non-empty result or notifies it
 * afterwards. The fields num and state are shared by onRefresh, the scroll listener and the
 * network callbacks.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.useradapter.CommonLawAdapter;
import com.elsanex.judge.elvfu.userbean.LawBean;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Decsription (法律常识)
 * Paged list of law documents; a pull to refresh reloads page 1 and a scroll to the bottom appends
 * the next page.
 */
public class CommonLawActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView lawRecyclerView;
    private LinearLayoutManager manager;
    private CommonLawAdapter commonLawAdapter;
    private TextView noDataTv;
    private ImageView topIv;
    /**
     * Position threshold for the back-to-top icon. Once the first visible item is at position 5 or
     * beyond, the icon is shown.
     */
    private int showSize = 5;
    private Gson gson;
    //分页
    private int num = 1;
    /**
     * 0 means reload from page 1 and 1 means fetch the next page. The value is set by onRefresh
     * and by the scroll listener just before each loadData call, and it stays 1 after a load-more
     * until the next refresh.
     */
    private int state = 0;//默认刷新
    private LawBean lawBean;
    /**
     * Holds every page loaded so far. It is emptied only when a response arrives while num is 1.
     */
    private List<LawBean.Dts> lawList = new ArrayList<LawBean.Dts>();//法律文档列表

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_common_law);
        initTitle(R.drawable.ic_jt_left_white, "法律常识");


    }

    @Override
    protected void initView() {
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        topIv = (ImageView) findViewById(R.id.topIv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        lawRecyclerView = (RecyclerView) findViewById(R.id.lawRecyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件返回顶部
                lawRecyclerView.scrollToPosition(0);
                lawRecyclerView.smoothScrollToPosition(0);
                // The icon is hidden right away rather than waiting for the scroll listener to
                // react.
                topIv.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    protected void initData() {
        // The first load uses state 0, so it asks for page 1 and shows the refresh spinner.
        loadData(state);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The parameter is final so the error callback can read it, and it shadows the state field of
     * the same name.
     */
    private void loadData(final int state){
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            // For example, two load-mores take num from 1 to 2 to 3, and a refresh sets it back to
            // 1.
            num = 1;
        } else if (state == 1) {
            num++;
        }
        gson = new Gson();
        OkHttpUtils.post().url("https://www.lawapp.example/newCustApp/lawDocList.htmls")
                .addParams("pageNum",String.valueOf(num))
                .addParams("docFlag","2").build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("dev all law",response);
                refreshLayout.setRefreshing(false);
                // This tests num at the time of the response, not state, so any page-1 response
                // replaces the list instead of appending to it.
                if (num == 1) {
                    lawList.clear();
                }
                lawBean = gson.fromJson(response,LawBean.class);
                // Code "1" carries a page of results. Code "2" leaves the current list on screen
                // and steps num back, so the next load-more asks for the same page again. Code "0"
                // shows the server message toast. Any other code does nothing beyond stopping the
                // spinner.
                if ("1".equals(lawBean.getCode())) {
                    refreshLayout.setRefreshing(false);
                    lawList.addAll(lawBean.getDts());
                    // The list can only be empty here if page 1 came back with no items after the
                    // clear, or if nothing had been loaded before. In that case the no-data text
                    // is shown instead of the list.
                    if (lawList.size()>0) {
                        // The adapter is created lazily on the first non-empty result. Later pages
                        // only notify it, so setAdapter and its scroll listener run once.
                        if (commonLawAdapter == null) {
                            setAdapter(lawList);
                        } else {
                            commonLawAdapter.notifyDataSetChanged();
                        }
                        lawRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        lawRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }

                }else if("2".equals(lawBean.getCode())){
                    if (lawList.size()>0) {
                        lawRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        lawRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                    // For example, a load-more that raised num to 3 and got code "2" back leaves
                    // num at 2.
                    num--;
                }else if("0".equals(lawBean.getCode())){
                    showToast(getResources().getString(R.string.message_no_server));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed load-more steps num back, so the next one asks for the same page.
                if (state == 1) {
                    num--;
                }
                // The spinner is stopped on every failure, whether it came from a refresh or a
                // load-more.
                refreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Builds the layout manager and adapter, and wires item clicks and scrolling. It is called
     * with lawList. A click opens CommonLawDetailActivity and passes the tapped item's docId, with
     * position indexing that same list.
     */
    private void setAdapter(final List<LawBean.Dts> list) {
        manager = new LinearLayoutManager(this);
        lawRecyclerView.setLayoutManager(manager);
        commonLawAdapter = new CommonLawAdapter(list);
        lawRecyclerView.setAdapter(commonLawAdapter);
        commonLawAdapter.setOnItemClickListener(new CommonLawAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CommonLawActivity.this,CommonLawDetailActivity.class);
                intent.putExtra("docId",list.get(position).getDocId());
                AnimationUtil.startActivity(CommonLawActivity.this,intent);

            }
        });
        lawRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When fewer than 6 item views are attached, scroll states are ignored, so a short
                // list never triggers load-more or the back-to-top icon.
                if (recyclerView.getChildCount()< 6) {
                    return;
                }
                switch (newState) {
                    //停止滑动
                    case RecyclerView.SCROLL_STATE_IDLE :
                        //获取最后一个可见条目位置
                        int position = manager.findLastVisibleItemPosition();
                        // The next page is fetched when scrolling stops with the last item
                        // visible. For example, with 10 items and last visible position 9, 9 >= 9
                        // calls loadData(1). Each idle stop at the bottom sends another request.
                        if (position >= manager.getItemCount() - 1) {
                            //加载更多
                            state = 1;
                            loadData(state);
                        }
                        // If the first visible position is below 5, the icon is hidden. Otherwise
                        // the first visible position is at least 5, so the last visible one is
                        // too, and the icon is shown.
                        if (manager.findFirstVisibleItemPosition() < showSize) {//第一个可见item的位置
                            topIv.setVisibility(View.INVISIBLE);
                        } else if (manager.findLastVisibleItemPosition() >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        }
                        break;
                    //开始滑动
                    case RecyclerView.SCROLL_STATE_DRAGGING :
                        // While dragging, the icon follows the same rule using only the first
                        // visible position. For example, position 7 shows it and position 2 hides
                        // it.
                        int firstItemPosition = manager.findFirstVisibleItemPosition();
                        if (firstItemPosition >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        } else {
                            topIv.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            }
        });

    }
    //刷新
    @Override
    public void onRefresh() {
        // Resetting state to 0 makes the next request start again from page 1 and show the
        // spinner.
        state = 0;
        loadData(state);
    }
}

/*
 * Shows a paged three-column grid of documents fetched by POST, with pull-to-refresh, load-more
 * when scrolling stops at the end, and a back-to-top button. The num field holds the page of the
 * latest request and is read by its callback. A reload sets num to 1 so the response clears
 * lawList, and load-more raises it so the response appends. The adapter is built once on lawList
 * and afterwards only notified.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.useradapter.CheckLawAdapter;
import com.elsanex.judge.elvfu.userbean.LawBean;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CheckLawActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView checkLawRecyclerView;
    private CheckLawAdapter checkLawAdapter;
    private TextView noDataTv;
    private ImageView topIv;
    private SwipeRefreshLayout refreshLayout;
    private GridLayoutManager manager;
    /**
     * Index threshold for the back-to-top button. It shows once the first visible cell is at index
     * 5 or later.
     */
    private int showSize = 5;
    /**
     * Page number of the latest request. The callback reads the field itself when choosing between
     * clearing and appending.
     */
    private int num = 1;
    private int state = 0;
    private LawBean lawBean;
    private Gson gson;
    /**
     * The adapter holds this exact list. Pages are appended in place, so the list must not be
     * replaced.
     */
    private List<LawBean.Dts> lawList = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_check_law);
        initTitle(R.drawable.ic_jt_left_white, "查法条");
    }

    @Override
    protected void initView() {
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        topIv = (ImageView) findViewById(R.id.topIv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        checkLawRecyclerView = (RecyclerView) findViewById(R.id.checkLawRecyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top and hides the button until a later scroll shows it.
                checkLawRecyclerView.scrollToPosition(0);
                checkLawRecyclerView.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        loadData(state);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }

    // state 0: reload from the first page, state 1: load the next page
    private void loadData(final int state) {
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            // Raised before the request, so the callback sees the page that was asked for.
            num++;
        }
        Log.e("请求页码：", num + "");
        // A fresh parser is made on each call, before the request, so the callback always has one
        // to use.
        gson = new Gson();
        OkHttpUtils.post()
                .url("https://www.lawservice.example/newCustApp/lawDocList.htmls")
                .addParams("pageNum", String.valueOf(num))
                .addParams("docFlag", "0")
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("lzq all law", response);
                refreshLayout.setRefreshing(false);

                // Only a response while num is 1 clears the list. A refresh therefore drops every
                // loaded page before page 1 is added again.
                if (num == 1) {
                    lawList.clear();
                }
                lawBean = gson.fromJson(response, LawBean.class);
                // Code "1" appends the page's rows. The adapter is created only if none exists
                // yet.
                if ("1".equals(lawBean.getCode())) {
                    lawList.addAll(lawBean.getDts());
                    if (lawList.size() > 0) {
                        if (checkLawAdapter == null) {
                            setAdapter(lawList);
                        } else {
                            checkLawAdapter.notifyDataSetChanged();
                        }
                        checkLawRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        checkLawRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(lawBean.getCode())) {
                    // Code "2" adds nothing and steps num back, so the next load-more repeats the
                    // same page number. For example, a request for page 4 leaves num at 3.
                    if (lawList.size() > 0) {
                        checkLawRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        checkLawRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                    num--;
                } else if ("0".equals(lawBean.getCode())) {
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed load-more steps num back, so the next one asks for the same page.
                if (state == 1) {
                    num--;
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Runs once, on the first non-empty page. It sets a vertical grid of 3 columns, row clicks,
     * and the scroll listener that drives paging.
     */
    private void setAdapter(final List<LawBean.Dts> list) {
        manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        checkLawRecyclerView.setLayoutManager(manager);
        checkLawAdapter = new CheckLawAdapter(list);
        checkLawRecyclerView.setAdapter(checkLawAdapter);
        checkLawAdapter.setOnItemClickListener(new CheckLawAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CheckLawActivity.this, CheckLawDetailActivity.class);
                // The detail screen gets the tapped row's docId and docName.
                intent.putExtra("docId", list.get(position).getDocId());
                intent.putExtra("docName", list.get(position).getDocName());
                AnimationUtil.startActivity(CheckLawActivity.this, intent);
            }
        });

        checkLawRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // There is no minimum child count here, so any stop at the end triggers load-more.
                // For example, with 30 items a last visible index of 29 requests the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItemPosition = manager.findLastVisibleItemPosition();
                    if (lastItemPosition >= manager.getItemCount() - 1) {
                        state = 1;
                        loadData(state);
                    }

                    // At rest the button hides while the first visible index is below 5. Otherwise
                    // it shows, because the last visible index is then at least 5.
                    if (manager.findFirstVisibleItemPosition() < showSize) {
                        topIv.setVisibility(View.INVISIBLE);
                    } else if (manager.findLastVisibleItemPosition() >= showSize) {
                        topIv.setVisibility(View.VISIBLE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // While dragging, the first visible cell alone decides the button.
                    int firstItemPosition = manager.findFirstVisibleItemPosition();
                    if (firstItemPosition >= showSize) {
                        topIv.setVisibility(View.VISIBLE);
                    } else {
                        topIv.setVisibility(View.INVISIBLE);
                    }
                }
            }

        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 through the same path as the first load.
        state = 0;
        loadData(state);
    }
}

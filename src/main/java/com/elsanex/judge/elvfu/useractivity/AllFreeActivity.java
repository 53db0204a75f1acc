/*
 * Shows a paged list of free text consultations fetched by POST, with pull-to-refresh, load-more
 * when scrolling stops at the end, and a back-to-top button. The num field is shared by each
 * request and its callback. A reload sets num to 1, so the response replaces the list, and
 * load-more raises num, so the response appends. One list backs the adapter, which is created on
 * the first non-empty page and only notified after that. Event bus messages reload the list or
 * raise a row's view or reply count.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.content.Intent;
import android.os.Bundle;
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
import com.elsanex.judge.elvfu.eventbus.FreeConsulEvent;
import com.elsanex.judge.elvfu.main.activity.FreeConsulActivity;
import com.elsanex.judge.elvfu.useradapter.FreeConsultAdapter;
import com.elsanex.judge.elvfu.userbean.CloseEvent;
import com.elsanex.judge.elvfu.userbean.CreateConsultEventBean;
import com.elsanex.judge.elvfu.userbean.FreeConsultsBean;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllFreeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView allFreeRecyclerView;
    private FreeConsultAdapter freeConsultAdapter;
    private TextView noDataTv;
    private LinearLayoutManager manager;
    private TextView tvSendFreeConsult;
    private ImageView topIv;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Index threshold for the back-to-top button. It shows once the first visible row is at index
     * 5 or later.
     */
    private int showSize = 5;
    /**
     * Page number of the latest request. The callback reads this field, not a copy, to decide
     * between clearing and appending.
     */
    private int num = 1;
    /**
     * Load mode last chosen by refresh, scroll or event. loadData receives it as an argument.
     */
    private int state = 0;
    private FreeConsultsBean freeConsultsBean;
    private Gson gson = new Gson();
    /**
     * The adapter is built on this exact list. Later pages are appended in place and the adapter
     * is notified, so the list must not be replaced.
     */
    private List<FreeConsultsBean.Leaves> allFreeList = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_all_free);
        initTitle(R.drawable.ic_jt_left_white, "免费文字咨询");
    }

    @Override
    protected void initView() {
        tvSendFreeConsult = (TextView) findViewById(R.id.tvSendFreeConsult);
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        topIv = (ImageView) findViewById(R.id.topIv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        allFreeRecyclerView = (RecyclerView) findViewById(R.id.allFreeRecyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        tvSendFreeConsult.setOnClickListener(this);
        // Jumps to the first row and hides the button. The scroll listener shows it again on later
        // scrolls.
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allFreeRecyclerView.scrollToPosition(0);
                allFreeRecyclerView.smoothScrollToPosition(0);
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
        switch (v.getId()) {
            case R.id.tvSendFreeConsult:
                AnimationUtil.startActivity(this, new Intent(this, CreateTextConsultActivity.class));
                break;
        }
    }

    // state 0: reload from the first page, state 1: load the next page
    private void loadData(final int state) {
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            // num is raised before the request goes out, so the callback sees the page that was
            // asked for.
            num++;
        }
        OkHttpUtils.post()
                .url("https://www.lawservice.example/newCustApp/msgBoardList.htmls")
                .addParams("pageNum", String.valueOf(num))
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("lza all free", response + "num" + num);
                refreshLayout.setRefreshing(false);

                // Only a response while num is 1 clears the list. For example, after pages 1 and 2
                // a pull-to-refresh sets num to 1, and this drops both pages before the new page 1
                // is added.
                if (num == 1) {
                    allFreeList.clear();
                }
                freeConsultsBean = gson.fromJson(response, FreeConsultsBean.class);
                // Code "1" appends the page's rows. An adapter is created only when none exists
                // yet.
                if ("1".equals(freeConsultsBean.getCode())) {
                    refreshLayout.setRefreshing(false);
                    allFreeList.addAll(freeConsultsBean.getLeaves());
                    // If the list is still empty after appending, the no-data text is shown in
                    // place of the list.
                    if (allFreeList.size() > 0) {
                        if (freeConsultAdapter == null) {
                            setAdapter(allFreeList);
                        } else {
                            freeConsultAdapter.notifyDataSetChanged();
                        }
                        allFreeRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        allFreeRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(freeConsultsBean.getCode())) {
                    // Code "2" adds nothing, so the views reflect what is already loaded. num then
                    // steps back, so on page 3 it returns to 2 and the next load-more asks for 3
                    // again.
                    if (allFreeList.size() > 0) {
                        allFreeRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        allFreeRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                    num--;
                } else if ("0".equals(freeConsultsBean.getCode())) {
                    // Code "0" only shows a toast; the list and num are left as they are.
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
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Runs once, on the first non-empty page. It wires the layout manager, row clicks and the
     * scroll listener that drives paging. The click handler reads from list, which is the same
     * allFreeList that later pages grow.
     */
    private void setAdapter(final List<FreeConsultsBean.Leaves> list) {
        manager = new LinearLayoutManager(this);
        allFreeRecyclerView.setLayoutManager(manager);
        freeConsultAdapter = new FreeConsultAdapter(list);
        allFreeRecyclerView.setAdapter(freeConsultAdapter);
        freeConsultAdapter.setOnItemClickListener(new FreeConsultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(AllFreeActivity.this, UserFreeConsultActivity3.class);
                // The row position is sent along. The SEECOUNT and reply events later index
                // allFreeList by the position they carry.
                intent.putExtra("lid", list.get(position).getLid());
                intent.putExtra("position", position);
                intent.putExtra("type", "first");
                //律师打开的是回复页
                if (!"".equals(GetUserInfo.getLawyerId(AllFreeActivity.this))) {
                    // A non-empty lawyer id retargets the same intent to FreeConsulActivity. The
                    // extras already added stay, and the row's reply count, title, content and
                    // time are added.
                    intent.setClass(AllFreeActivity.this, FreeConsulActivity.class);
                    intent.putExtra("replayNum", list.get(position).getReplayNums());
                    intent.putExtra("textTitle", list.get(position).getTextTitle());
                    intent.putExtra("content", list.get(position).getContent());
                    intent.putExtra("time", list.get(position).getLeaveTime());
                }
                AnimationUtil.startActivity(AllFreeActivity.this, intent);
            }
        });

        allFreeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging and button updates run only when at least 4 row views are attached, so a
                // very short list never asks for another page.
                if (recyclerView.getChildCount() >= 4) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastItemPosition = manager.findLastVisibleItemPosition();
                        // When scrolling stops with the last item visible, the next page is
                        // requested. For example, with 10 items loaded, a last visible index of 9
                        // is at least 9, so page num+1 is fetched.
                        if (lastItemPosition >= manager.getItemCount() - 1) {
                            Log.e("jjj", "进入了");
                            state = 1;
                            loadData(state);
                        }

                        // At rest the button hides while the first visible index is below 5.
                        // Otherwise it shows, because the last visible index is then at least 5
                        // too.
                        if (manager.findFirstVisibleItemPosition() < showSize) {
                            topIv.setVisibility(View.INVISIBLE);
                        } else if (manager.findLastVisibleItemPosition() >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // While dragging, the first visible row alone decides the button against
                        // the same threshold.
                        int firstItemPosition = manager.findFirstVisibleItemPosition();
                        if (firstItemPosition >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        } else {
                            topIv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through the reload path, which restarts at page 1 and shows the
        // spinner.
        state = 0;
        loadData(state);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber methods below run only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A newly created consultation reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(CreateConsultEventBean createConsultEventBean) {
        Log.e("goodField", "收到了事件");
        state = 0;
        loadData(state);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addSeeCount(CloseEvent closeEvent) {
        // Browse counts are stored as strings, so the row's count is parsed, raised by one and
        // stored back; "12" becomes "13".
        if ("SEECOUNT".equals(closeEvent.getType())) {
            allFreeList.get(closeEvent.getPosition()).setBrowseVolume("" + (Integer.parseInt(allFreeList.get(closeEvent.getPosition()).getBrowseVolume()) + 1));
            freeConsultAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addReplayCount(FreeConsulEvent freeConsulEvent) {
        // A lawyer's reply from FreeConsulActivity adds one to that row's reply count.
        FreeConsultsBean.Leaves leaves = allFreeList.get(freeConsulEvent.getPosition());
        // The reply count is also a string, so "3" is parsed and written back as "4" before the
        // adapter redraws.
        leaves.setReplayNums("" + (Integer.parseInt(leaves.getReplayNums()) + 1));
        freeConsultAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the signed-in user's video consultations as a paged list with pull-to-refresh and
 * scroll-to-load-more. Both paths go through loadData, which sets the page counter num from the
 * request kind (0 restarts at page 1, 1 advances) and posts it with the stored user id. The
 * response is parsed into MyVideoBean, its records are appended to videoList, and the screen
 * switches between the list and the empty-state text. setAdapter runs once, on the first non-empty
 * result, and adds item clicks to a detail screen plus a scroll listener that requests the next
 * page and shows or hides the back-to-top button. num and state are fields shared by the refresh,
 * scroll and network callbacks.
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
import com.elsanex.judge.elvfu.useradapter.MyVideoAdapter;
import com.elsanex.judge.elvfu.userbean.MyVideoBean;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的视频咨询
 */
public class MyVideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * num is the page last requested and starts at 1; state is the kind of the latest request, 0
     * for refresh and 1 for load-more, and is passed into loadData.
     */
    private int num = 1, state = 0;

    private Gson gson = new Gson();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView lawyerRecyclerView;
    private MyVideoBean myVideoBean;
    private LinearLayoutManager manager;
    private ImageView topIv;
    /**
     * Position threshold for the back-to-top button: it appears once the first visible row index
     * reaches 5.
     */
    private int showSize = 5;
    private MyVideoAdapter myVideoAdapter;
    /**
     * Collects every page received; this same list object is handed to the adapter and read by the
     * item click handler, so click positions index into it.
     */
    private List<MyVideoBean.Minutes> videoList = new ArrayList<>();
    private TextView noDataTv;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_my_server_lawyer);
        initTitle(R.drawable.ic_jt_left_white, "我的视频咨询");
    }

    @Override
    protected void initView() {
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        topIv = (ImageView) findViewById(R.id.topIv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        lawyerRecyclerView = (RecyclerView) findViewById(R.id.lawyerRecyclerView);
        //刷新
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the top, then smooth-scrolls to settle there; the button hides because
                // the list is back at its start.
                lawyerRecyclerView.scrollToPosition(0);
                lawyerRecyclerView.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses state 0, so the spinner shows and paging starts at page 1.
        loadData(state);
    }

    @Override
    protected void initNav() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 加载数据
     *
     * @param state 刷新
     */
    private void loadData(final int state) {
        // State 0 shows the spinner and resets to page 1; state 1 moves on one page; any other
        // value sends num unchanged.
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            num++;
        }
        OkHttpUtils.post().url("https://www.lawapp.example/app/selAllMeetByLaw.htmls")
                .addParams("num", String.valueOf(num))
                .addParams("custId", (String) GetUserInfo.getData(this, "id", "")).build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("my video", response);
                refreshLayout.setRefreshing(false);
                // Clearing is keyed on num, not on state, so any response while num is 1 replaces
                // the list rather than appending; the adapter is notified at once so the view
                // drops the old rows before the new ones are added.
                if (num == 1) {
                    videoList.clear();
                    if (myVideoAdapter != null) {
                        myVideoAdapter.notifyDataSetChanged();
                    }
                }
                myVideoBean = gson.fromJson(response, MyVideoBean.class);
                // Code "1" appends the page; the adapter is built on the first non-empty result
                // and after that is only notified.
                if ("1".equals(myVideoBean.getCode())) {
                    videoList.addAll(myVideoBean.getMinutes());

                    if (videoList.size() > 0) {
                        if (myVideoAdapter == null) {
                            setAdapter(videoList);
                        } else {
                            myVideoAdapter.notifyDataSetChanged();
                        }
                        lawyerRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        lawyerRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }

                } else if ("2".equals(myVideoBean.getCode())) {
                    // Code "2" leaves whatever is already shown in place, showing the empty text
                    // only if nothing has been loaded at all.
                    if (videoList.size() > 0) {
                        lawyerRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        lawyerRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                    // Steps the page back so the next load-more asks for the same number again;
                    // e.g. load-more from page 3 asks for 4, gets "2", and num returns to 3.
                    num--;
                } else if ("0".equals(myVideoBean.getCode())) {
                    // Code "0" only shows a toast; the list and num stay as they are.
                    showToast(getResources().getString(R.string.message_no_server));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed load-more steps num back, so the next try asks for the same page.
                if (state == 1) {
                    num--;
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Creates the layout manager and adapter over the given list and registers the click and
     * scroll listeners; later pages only notify the adapter, so these listeners are added once.
     */
    private void setAdapter(final List<MyVideoBean.Minutes> list) {
        manager = new LinearLayoutManager(this);
        lawyerRecyclerView.setLayoutManager(manager);
        myVideoAdapter = new MyVideoAdapter(list);
        lawyerRecyclerView.setAdapter(myVideoAdapter);
        myVideoAdapter.setOnItemClickListener(new MyVideoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Hands the tapped record's fields to the detail screen as extras under fixed
                // keys.
                Intent intent = new Intent(MyVideoActivity.this, UserVideoDeatilActivity.class);
                intent.putExtra("name", list.get(position).getLawyerName());
                intent.putExtra("date", list.get(position).getInsertDate());
                intent.putExtra("location", list.get(position).getLawyerAddress());
                intent.putExtra("orderNum", list.get(position).getMeeting());
                intent.putExtra("videoType", list.get(position).getVideoType());
                intent.putExtra("time", list.get(position).getMeetingTime());
                intent.putExtra("headUrl", list.get(position).getLawyerUrl());
                AnimationUtil.startActivity(MyVideoActivity.this, intent);
            }
        });

        lawyerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging and the top button are handled only when at least seven rows are attached
                // to the RecyclerView, so a short list never fires load-more.
                if (lawyerRecyclerView.getChildCount() >= 7) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastItem = manager.findLastVisibleItemPosition();
                        // At rest with the last adapter position visible, the next page is
                        // requested; e.g. with 10 items, last visible index 9 >= 9 triggers it.
                        if (lastItem >= manager.getItemCount() - 1) {
                            state = 1;
                            loadData(state);
                        }
                        // At rest the button hides while the first visible index is below 5, and
                        // otherwise shows when the last visible index is at least 5.
                        if (manager.findFirstVisibleItemPosition() < showSize) {
                            topIv.setVisibility(View.INVISIBLE);
                        } else if (manager.findLastVisibleItemPosition() >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // While dragging only the first visible index decides: 5 or more shows the
                        // button, anything less hides it.
                        int firstItem = manager.findFirstVisibleItemPosition();
                        if (firstItem >= showSize) {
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
        // Pull-to-refresh restarts at page 1 and replaces the list.
        state = 0;
        loadData(state);
    }
}

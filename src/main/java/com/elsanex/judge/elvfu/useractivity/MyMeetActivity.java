/*
 * Paged list of the customer's meet appointments with pull-to-refresh, load-more at the end of the
 * list and a back-to-top button. loadData posts the page number and stored customer id, then
 * appends the results to meetList. It creates the adapter on the first success and notifies it
 * afterwards. An item click opens UserMeetsDeatilActivity with the appointment id, position and
 * red-dot count. A MyMeetCountEvent received over the EventBus later clears that row's red dot.
 * The activity registers on the EventBus in onCreate and unregisters in onDestroy.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.useradapter.MyMeetAdapter;
import com.elsanex.judge.elvfu.userbean.MyMeetBean;
import com.elsanex.judge.elvfu.userbean.MyMeetCountEvent;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的预约：客户的预约会见列表，点击看详情
 */
public class MyMeetActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * num is the 1-based page last requested; state records whether the latest request was a
     * refresh (0) or a next-page load (1).
     */
    private int num = 1, state = 0;//0,刷新；1，加载

    private Gson gson = new Gson();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView lawyerRecyclerView;
    private LinearLayoutManager manager;
    private ImageView topIv;
    private int showSize = 5;//控制出现返回顶部按钮前滑动的item数量大小
    private MyMeetAdapter myMeetAdapter;
    /**
     * The single list shared with the adapter: refreshes clear and refill it in place, so the
     * adapter's reference stays valid.
     */
    private List<MyMeetBean.Appoint> meetList = new ArrayList<>();
    private TextView noDataTv;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_my_server_lawyer);
        initTitle(R.drawable.ic_jt_left_white, "我的预约");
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
                //返回顶部
                lawyerRecyclerView.scrollToPosition(0);
                lawyerRecyclerView.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // state starts at 0, so the first load is a refresh of page 1.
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
     * @param state 0 刷新，1 加载下一页
     */
    private void loadData(final int state) {
        // A refresh resets to page 1 and shows the spinner, while load-more increments num before
        // the request, so after page 1 the next request sends pageNum 2. Any other state value
        // resends the current num unchanged.
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            num++;
        }
        OkHttpUtils.post().url("https://www.lawapp.example/newCustApp/custAppointList.htmls")
                .addParams("pageNum", String.valueOf(num))
                .addParams("custId", (String) GetUserInfo.getData(this, "id", "")).build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                refreshLayout.setRefreshing(false);
                // Checks num rather than state, so any response for page 1 first clears the
                // earlier rows before appending.
                if (num == 1) {
                    meetList.clear();
                }
                MyMeetBean myMeetBean = gson.fromJson(response, MyMeetBean.class);
                //1 有数据，2 没有更多，0 失败
                if ("1".equals(myMeetBean.getCode())) {
                    // New rows are appended; on the first success the adapter is created around
                    // meetList itself, and after that only a notify is needed.
                    meetList.addAll(myMeetBean.getAppoint());
                    if (myMeetAdapter == null) {
                        setAdapter(meetList);
                    } else {
                        myMeetAdapter.notifyDataSetChanged();
                    }
                    showList();
                } else if ("2".equals(myMeetBean.getCode())) {
                    showList();
                    // Code 2 means no more data, so num is stepped back and the next load-more
                    // asks for the same page again. For example, when page 3 comes back with code
                    // 2, num returns to 2 and the next scroll to the end requests page 3 again.
                    num--;
                } else if ("0".equals(myMeetBean.getCode())) {
                    // Code 0 shows the server error string; any other code leaves the list as it
                    // is.
                    showToast(getResources().getString(R.string.message_no_server));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On network failure only the spinner is stopped; the rows already shown stay.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void showList() {
        // Exactly one of the list and the empty-state text is visible, chosen by whether meetList
        // has rows.
        lawyerRecyclerView.setVisibility(meetList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        noDataTv.setVisibility(meetList.size() > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Runs on the first successful response, so the click and scroll listeners only exist once
     * data has arrived.
     */
    private void setAdapter(final List<MyMeetBean.Appoint> list) {
        manager = new LinearLayoutManager(this);
        lawyerRecyclerView.setLayoutManager(manager);
        myMeetAdapter = new MyMeetAdapter(list);
        lawyerRecyclerView.setAdapter(myMeetAdapter);
        myMeetAdapter.setOnItemClickListener(new MyMeetAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyMeetActivity.this, UserMeetsDeatilActivity.class);
                // list is meetList, so the position still maps to the same row after later pages
                // are appended.
                intent.putExtra("appoId", list.get(position).getAppoId());
                intent.putExtra("position", position);//返回后用于更新对应条目
                intent.putExtra("meetCount", list.get(position).getReDot());
                AnimationUtil.startActivity(MyMeetActivity.this, intent);
            }
        });

        lawyerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //如果item小于一页则不显示返回顶部按钮
                if (lawyerRecyclerView.getChildCount() >= 7) {
                    // Paging and button visibility are evaluated only when at least 7 child views
                    // are laid out, so a short list never triggers load-more.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //滑到最后一个item则自动加载下一页数据
                        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                            // Reaching the last adapter position while idle loads the next page;
                            // for example with 10 items, a last visible index of 9 >= 10 - 1
                            // triggers it.
                            state = 1;
                            loadData(state);
                        }
                        // When idle, the button hides while the first visible row is among the
                        // first showSize (5) positions. Otherwise it shows once the last visible
                        // row is at or past position 5.
                        if (manager.findFirstVisibleItemPosition() < showSize) {
                            topIv.setVisibility(View.INVISIBLE);
                        } else if (manager.findLastVisibleItemPosition() >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // While dragging, visibility follows only the first visible position:
                        // index 5 or more shows the button.
                        topIv.setVisibility(manager.findFirstVisibleItemPosition() >= showSize ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads page 1 and replaces the rows.
        state = 0;
        loadData(state);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the subscriber below receive MyMeetCountEvent, and unregistering
        // in onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //详情已读：去掉该条目的红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNotfiyAdapter(MyMeetCountEvent myMeetCountEvent) {
        // The bounds check ignores positions past the current list; for example position 4 with 3
        // rows does nothing. Otherwise the row's red dot is cleared and the whole list rebound.
        if (myMeetCountEvent.getPosition() < meetList.size()) {
            meetList.get(myMeetCountEvent.getPosition()).setReDot(0);
            myMeetAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows a paged list of lecture documents fetched by POST with a page number and a fixed docFlag.
 * Pull-to-refresh restarts at page 1, and a scroll that stops on the last row fetches the next
 * page. loadData moves the shared page counter num before each request, and its callback uses the
 * response code to clear, append or step num back. The list, adapter and scroll listener are built
 * once over one shared list, so later pages only notify the adapter. A top button appears once
 * scrolling passes showSize rows, and tapping a row opens the detail screen with that row's docId.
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
import com.elsanex.judge.elvfu.useradapter.MethodLectureAdapter;
import com.elsanex.judge.elvfu.userbean.LawBean;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MethodLectureActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private TextView noDataTv;
    private ImageView topIv;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView methodRecyclerView;
    private LinearLayoutManager manager;
    /**
     * With showSize 5, the button stays hidden while the first visible row is at positions 0 to 4,
     * and shows from position 5 on.
     */
    private int showSize = 5;//控制出现返回顶部按钮前滑动的item数量大小
    /**
     * Page number sent as pageNum. It is reset to 1 on refresh and incremented before a next-page
     * request. It is decremented on code "2" and when a next-page request fails.
     */
    private int num = 1;
    /** A page request is on its way; the end of the list asks for no other until it answers. */
    private boolean loading;
    /**
     * The field is overwritten by whichever trigger fired last. loadData takes it as a final
     * parameter, so each callback keeps the value its own request started with.
     */
    private int state = 0;//0,刷新；1，加载
    private Gson gson;
    private LawBean lawBean;
    /**
     * This same list object is handed to the adapter, so clear and addAll here change what it
     * shows once it is notified.
     */
    private List<LawBean.Dts> methodLectureList = new ArrayList<>();
    private MethodLectureAdapter methodLectureAdapter;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_method_lecture);
        initTitle(R.drawable.ic_jt_left_white,"学法讲堂");
    }

    @Override
    protected void initView() {
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        topIv = (ImageView) findViewById(R.id.topIv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        methodRecyclerView = (RecyclerView) findViewById(R.id.methodRecyclerView);
        //设置刷新动画的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        //回到顶部
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回顶部
                methodRecyclerView.scrollToPosition(0);
                methodRecyclerView.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses state 0, so the spinner shows and page 1 is requested.
        loadData(state);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {

    }

    private void loadData(final int state) {
        // State 0 restarts at page 1, and state 1 advances one page: with pages 1 and 2 shown, num
        // is 2 and this request asks for page 3.
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            num++;
        }
        gson = new Gson();
        // Set before the request goes out and cleared in both callbacks, so the end-of-list check
        // cannot start a second request meanwhile.
        loading = true;
        OkHttpUtils
                .post()
                .url("https://www.lawapp.example/newCustApp/lawDocList.htmls")
                .addParams("pageNum", String.valueOf(num))      //页码
                .addParams("docFlag", "1")      //文档类型
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("debug all law", response);
                        loading = false;
                        // Every response stops the spinner, whatever code it carries.
                        refreshLayout.setRefreshing(false);
                        // num 1 means this response is page 1, so earlier rows are dropped first,
                        // and the adapter is told at once so its count matches the emptied list.
                        if (num == 1) {
                            methodLectureList.clear();
                            if (methodLectureAdapter != null) {
                                methodLectureAdapter.notifyDataSetChanged();
                            }
                        }
                        lawBean = gson.fromJson(response, LawBean.class);
                        // Code "1" appends the page's rows; if the list is still empty afterwards,
                        // the list view is hidden and noDataTv shown.
                        if ("1".equals(lawBean.getCode())) {
                            methodLectureList.addAll(lawBean.getDts());
                            if (methodLectureList.size() > 0) {
                                // setAdapter also installs the layout manager and scroll listener,
                                // so manager stays null and paging cannot start until the first
                                // non-empty result.
                                if (methodLectureAdapter == null) {
                                    setAdapter(methodLectureList);
                                } else {
                                    methodLectureAdapter.notifyDataSetChanged();
                                }
                                methodRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                methodRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }

                        } else if ("2".equals(lawBean.getCode())) {
                            if (methodLectureList.size() > 0) {
                                methodRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                methodRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                            num--;
                        } else if ("0".equals(lawBean.getCode())) {
                            // Code "0" only shows a toast; num and the list are left as they are.
                            showToast(getResources().getString(R.string.message_no_server));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed next-page load steps num back, so the next one asks for the
                        // same page.
                        loading = false;
                        if (state == 1) {
                            num--;
                        }
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Called only while methodLectureAdapter is null. It wires the layout manager, the adapter
     * over the shared list, row clicks and the scroll listener in one step.
     */
    private void setAdapter(final List<LawBean.Dts> list) {
        manager = new LinearLayoutManager(this);
        methodRecyclerView.setLayoutManager(manager);
        methodLectureAdapter = new MethodLectureAdapter(list);
        methodRecyclerView.setAdapter(methodLectureAdapter);
        //点击条目跳转
        methodLectureAdapter.setOnItemClickListener(new MethodLectureAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view,int position) {
                Intent intent = new Intent(MethodLectureActivity.this, MethodLectureDetailActivity.class);
                // position indexes the shared list as it is now, so a row reloaded by refresh
                // opens the document now at that position.
                intent.putExtra("docId",list.get(position).getDocId());
                AnimationUtil.startActivity(MethodLectureActivity.this, intent);
            }
        });
        methodRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //如果item小于一页则不显示返回顶部按钮
                if (recyclerView.getChildCount() >= 5) {
                    //相当于SCROLL_STATE_IDLE，RecyclerView停止滚动
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        int lastPosition = manager.findLastVisibleItemPosition();
                        //滑到最后一个item则自动加载下一页数据
                        if (lastPosition >= manager.getItemCount() - 1 && !loading) {
                            //加载下一页
                            state = 1;
                            loadData(state);
                        }
                        //第5个item之前不显示，之后则一直显示顶部按钮
                        if (manager.findFirstVisibleItemPosition() < showSize) {
                            topIv.setVisibility(View.INVISIBLE);
                        } else if (manager.findLastVisibleItemPosition() >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) { //相当于RecyclerView正在被拖动
                        // While dragging, only the first visible position decides the button.
                        int firstPosition = manager.findFirstVisibleItemPosition();
                        if (firstPosition >= showSize) {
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
        // A refresh always resets the mode to 0, so the next loadData restarts at page 1.
        state = 0;
        loadData(state);
    }
}

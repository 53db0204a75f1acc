/*
 * Loads one item's replies page by page from a server and shows them in a RecyclerView, and first
 * sends a request that bumps the item's view count. A pull-to-refresh reloads page 1, and stopping
 * the scroll at the end of the list asks for the next page. The mode field, the page counter num
 * and the loading flag are shared by the refresh listener, the scroll listener and the network
 * callbacks. The reply list is also shared with the adapter, which is built on the first
 * successful response and only notified after that.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.useradapter.UserFreeCommentAdapter2;
import com.elsanex.judge.elvfu.userbean.CloseEvent;
import com.elsanex.judge.elvfu.userbean.FreeDetailBean;
import com.elsanex.judge.elvfu.userbean.MyFreeCountEvent;
import com.elsanex.judge.elvfu.userbean.ReadCountEvent;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFreeConsultActivity3 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayoutManager manager;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout freeRefreshLayout;
    private int state = 0;  // 下拉刷新和上拉加载标志  0：下拉刷新  1：上拉加载
    private JSONObject resultJson;
    private String lid;
    private String type;
    private FreeDetailBean freeDetailBean;
    private Gson gson = new Gson();
    private List<FreeDetailBean.Replays> list = new ArrayList<FreeDetailBean.Replays>();
    private UserFreeCommentAdapter2 freeCommentAdapter;
    /**
     * Unread count handed in by the caller. It is subtracted from the stored total once and then
     * set to 0, so later pages and refreshes subtract nothing.
     */
    private int freeCount;
    private int position;
    /**
     * Page number sent as pageNum. It is raised before a load-more request and lowered again when
     * that request fails or returns code "2". For example, on page 3 a scroll to the end sends
     * pageNum 4; if the answer is "2", num goes back to 3, so the next scroll asks for page 4
     * again.
     */
    private int num = 1;
    /** A page request is on its way; the end of the list asks for no other until it answers. */
    private boolean loading;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_frees_detail3);
        initTitle(R.drawable.ic_jt_left_white, "咨询详情");
    }

    @Override
    protected void initView() {
        // The extras default to null, or to 0 for the ints, when the caller does not set them.
        lid = getIntent().getStringExtra("lid");
        type = getIntent().getStringExtra("type");
        freeCount = getIntent().getIntExtra("freeCount", 0);
        position = getIntent().getIntExtra("position", 0);
        Log.e("lid----", lid + "");

        mRecyclerView = (RecyclerView) findViewById(R.id.myRecycler);
        freeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.freeRefresh);
        freeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void bindListener() {
        freeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        // When type is "two", lid is replaced by the id field of the JSON in the "result" extra.
        // If that JSON fails to parse, neither request is sent and the list stays empty.
        if ("two".equals(type)) {
            try {
                resultJson = new JSONObject(getIntent().getStringExtra("result"));
                lid = resultJson.optString("id");
                addSeeCount(lid);
                loadConsulData(state, lid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            addSeeCount(lid);
            loadConsulData(state, lid);
        }
    }

    /**
     * 修改阅读量
     *
     * @param lid
     */
    private void addSeeCount(String lid) {
        // Only code "1" posts the SEECOUNT event with the caller's position. Any other code or an
        // unparsable body is only logged.
        OkHttpUtils.post()
                .url("https://www.consult-app.example/newCustApp/amendMsgBoardBV.htmls")
                .addParams("lid", lid)
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("修改免费咨询的访问量", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.optString("code"))) {
                                EventBus.getDefault().post(new CloseEvent("SEECOUNT", getIntent().getIntExtra("position", 0)));
                                Log.e("修改成功", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * state is captured as final, so the callback acts on the mode of this request even if the
     * field is changed by a later refresh or scroll.
     */
    private void loadConsulData(final int state, final String lid) {
        if (state == 0) {
            freeRefreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            num = num + 1;
        }
        // Set before sending and cleared in both onResponse and onError. The scroll listener
        // therefore sends no second page request while one is pending.
        loading = true;
        OkHttpUtils.post()
                .url("https://www.consult-app.example/newCustApp/msgBoardReplay.htmls")
                .addParams("lid", lid)
                .addParams("pageNum", String.valueOf(num))
                .addParams("isCust", "1")
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("加载留言", response);
                        loading = false;
                        freeRefreshLayout.setRefreshing(false);
                        // On a refresh, the old rows are cleared only once the answer arrives, so
                        // they stay visible until then. The adapter is notified because it holds
                        // this same list.
                        if (state == 0) {
                            list.clear();
                            if (freeCommentAdapter != null) freeCommentAdapter.notifyDataSetChanged();
                        }
                        freeDetailBean = gson.fromJson(response, FreeDetailBean.class);

                        // Code "2" on page 1 takes the success path, so the adapter is still
                        // created and the list shown even when the first page is reported as
                        // having no more data.
                        if ("1".equals(freeDetailBean.getCode()) || ("2".equals(freeDetailBean.getCode()) && state == 0)) {
                            if (!"two".equals(type)) {
                                // 从列表进入，未读总数减去本条咨询的未读数（只减一次，之后的分页和刷新不再减）
                                int userFreeConsultCount = (int) GetUserInfo.getData(UserFreeConsultActivity3.this, "freeCount", 0);
                                GetUserInfo.putData(UserFreeConsultActivity3.this, "freeCount", userFreeConsultCount - freeCount);
                                // Both events are posted before freeCount is zeroed, so
                                // MyFreeCountEvent carries the original count and position. The
                                // total unread count is read from the NIM MsgService.
                                EventBus.getDefault().post(new ReadCountEvent("", NIMClient.getService(MsgService.class).getTotalUnreadCount()));
                                EventBus.getDefault().post(new MyFreeCountEvent(freeCount, position));
                                freeCount = 0;
                            }

                            list.addAll(freeDetailBean.getReplays());

                            if (list.size() >= 0) {
                                // The adapter is built only while it is null, so setAdapter and
                                // its scroll listener run once per activity.
                                if (freeCommentAdapter == null) {
                                    setAdapter(freeDetailBean, list);
                                } else {
                                    freeCommentAdapter.notifyDataSetChanged();
                                }
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mRecyclerView.setVisibility(View.INVISIBLE);
                            }
                        } else if ("2".equals(freeDetailBean.getCode())) {
                            if (list.size() > 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else mRecyclerView.setVisibility(View.INVISIBLE);
                            num = num - 1;
                        } else if ("0".equals(freeDetailBean.getCode())) {
                            // Code "0" shows the server error string. The list and num are left as
                            // they are.
                            showToast(getResources().getString(R.string.message_no_server));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        loading = false;
                        // Only a load-more rolls back the page number. A refresh has already set
                        // num to 1.
                        if (state == 1) num = num - 1;
                        freeRefreshLayout.setRefreshing(false);
                    }
                });

    }


    /**
     * 设置适配器
     */
    private void setAdapter(final FreeDetailBean freeDetailBean, final List<FreeDetailBean.Replays> list) {
        // manager is kept in a field because the scroll listener reads the last visible position
        // from it.
        manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        freeCommentAdapter = new UserFreeCommentAdapter2(freeDetailBean, list);
        mRecyclerView.setAdapter(freeCommentAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At least 6 child views must be attached and scrolling must have stopped. A list
                // shorter than that never asks for more pages.
                if (recyclerView.getChildCount() >= 6 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = manager.findLastVisibleItemPosition();
                    // The next page is fetched when the last visible index reaches the last item
                    // index, for example 19 of 20 items, and no request is pending.
                    if (lastPosition >= manager.getItemCount() - 1 && !loading) {
                        state = 1;
                        loadConsulData(state, lid);
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // The mode goes back to 0, and a later scroll to the end sets it to 1 again.
        state = 0;
        loadConsulData(state, lid);
    }
}

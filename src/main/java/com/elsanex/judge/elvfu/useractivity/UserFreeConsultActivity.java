/*
 * Shows one free consultation and its replies, raises its view count, and settles the reader's
 * unread-reply counts. loadData first fixes lid: when type is "two" it is read from the JSON in
 * the "result" extra, otherwise it comes from the "lid" extra; it then calls addSeeCount and
 * loadConsulData with that lid. loadConsulData pages the replies with a num/state scheme shared
 * with the refresh and load-more paths, fills the header through setDetailData on a fresh load,
 * and on the first successful page subtracts this consultation's unread count from the stored
 * total and posts events so other screens update. The scroll view allows pull-to-refresh only at
 * its top, and tvGetMore toggles the content between three lines and expanded.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.useradapter.UserFreeCommentAdapter;
import com.elsanex.judge.elvfu.userbean.CloseEvent;
import com.elsanex.judge.elvfu.userbean.FreeDetailBean;
import com.elsanex.judge.elvfu.userbean.MyFreeCountEvent;
import com.elsanex.judge.elvfu.userbean.ReadCountEvent;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费咨询详情
 */
public class UserFreeConsultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView tvName;
    private TextView tvType;
    private TextView tvDate;
    private TextView tvMessage;
    private TextView tvSee;
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivPic;
    private TextView tvGetMore;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout freeRefreshLayout;
    private LinearLayoutManager manager;
    /**
     * num is the reply page last requested; state records whether the latest request was a refresh
     * (0) or a load-more (1).
     */
    private int num = 1, state = 0;
    private Gson gson = new Gson();
    private FreeDetailBean freeDetailBean;
    private List<FreeDetailBean.Replays> list = new ArrayList<>();
    /**
     * lid names the consultation in every request; type "two" means lid is replaced by the "id"
     * field of the "result" JSON.
     */
    private String lid, type;
    /**
     * freeCount is this consultation's unread count from the launching screen, zeroed once
     * applied; position is its index there and is echoed back in events.
     */
    private int freeCount, position;
    private UserFreeCommentAdapter freeCommentAdapter;
    private JSONObject resultJson;
    private TextView noDataTv;
    private ScrollView scView;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_frees_detail);
        initTitle(R.drawable.ic_jt_left_white, "咨询详情");
    }

    @Override
    protected void initView() {
        lid = getIntent().getStringExtra("lid");
        type = getIntent().getStringExtra("type");
        freeCount = getIntent().getIntExtra("freeCount", 0);
        position = getIntent().getIntExtra("position", 0);
        Log.e("lid----", lid + "");

        tvName = (TextView) findViewById(R.id.tvName);
        tvType = (TextView) findViewById(R.id.tvType);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvSee = (TextView) findViewById(R.id.tvSee);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvGetMore = (TextView) findViewById(R.id.tvGetMore);
        mRecyclerView = (RecyclerView) findViewById(R.id.myRecycler);
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        ivPic = (ImageView) findViewById(R.id.ivPic);
        freeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.freeRefresh);
        freeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        scView = (ScrollView) findViewById(R.id.scView);
        scView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only when the scroll view sits at its very top, so a
                // downward swipe inside scrolled content scrolls it instead of refreshing.
                freeRefreshLayout.setEnabled(scView.getScrollY() == 0);
            }
        });
    }

    @Override
    protected void bindListener() {
        // tvGetMore clicks go to this activity's onClick, which toggles the content.
        tvGetMore.setOnClickListener(this);
        freeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        //type为two时先从result中取出lid
        if ("two".equals(type)) {
            try {
                // A malformed "result" string lands in the catch, so neither the view count nor
                // the replies are requested.
                resultJson = new JSONObject(getIntent().getStringExtra("result"));
                lid = resultJson.optString("id");
                //添加访问量
                addSeeCount(lid);
                loadConsulData(state, lid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            //添加访问量
            addSeeCount(lid);
            loadConsulData(state, lid);
        }
    }

    /**
     * 每次进来添加访问量
     *
     * @param lid
     */
    private void addSeeCount(String lid) {
        // Posts lid to raise the view count; on code "1" it posts a CloseEvent tagged "SEECOUNT"
        // with the launching position so a listener can update the count shown there.
        OkHttpUtils.post().url("https://www.lawapp.example/newCustApp/amendMsgBoardBV.htmls")
                .addParams("lid", lid)
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("修改免费咨询的访问量", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.optString("code"))) {
                        //发布事件
                        EventBus.getDefault().post(new CloseEvent("SEECOUNT", getIntent().getIntExtra("position", 0)));
                        Log.e("修改成功", "");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void loadConsulData(final int state, String lid) {
        // State 0 shows the spinner and restarts at page 1; state 1 moves on one page.
        if (state == 0) {
            freeRefreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            num++;
        }

        OkHttpUtils.post().url("https://www.lawapp.example/newCustApp/msgBoardReplay.htmls")
                .addParams("lid", lid)
                .addParams("pageNum", String.valueOf(num))
                .addParams("isCust", "1")
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("加载留言", response);
                freeRefreshLayout.setRefreshing(false);
                // Here clearing is keyed on state, so only a first load or a refresh empties the
                // list before the new page is added.
                if (state == 0) {
                    list.clear();
                    if (freeCommentAdapter != null) {
                        freeCommentAdapter.notifyDataSetChanged();
                    }
                }
                freeDetailBean = gson.fromJson(response, FreeDetailBean.class);
                // The header comes from the same response and is rewritten only on a fresh load,
                // not on later pages.
                if (state == 0) {
                    setDetailData();
                }

                if ("1".equals(freeDetailBean.getCode())) {
                    // For a normal entry this consultation's unread count is subtracted from the
                    // stored total and the change is broadcast. The count is then spent, so later
                    // pages and refreshes subtract nothing more.
                    if (!"two".equals(type)) {
                        // E.g. a stored total of 7 and a freeCount of 3 leave 4 stored;
                        // ReadCountEvent carries the messaging SDK's current total unread count,
                        // and MyFreeCountEvent carries 3 and the position.
                        int count = (int) GetUserInfo.getData(UserFreeConsultActivity.this, "freeCount", 0);
                        GetUserInfo.putData(UserFreeConsultActivity.this, "freeCount", count - freeCount);
                        EventBus.getDefault().post(new ReadCountEvent("", NIMClient.getService(MsgService.class).getTotalUnreadCount()));
                        EventBus.getDefault().post(new MyFreeCountEvent(freeCount, position));
                        freeCount = 0;
                    }

                    // Replies are appended; the adapter is built on the first non-empty result and
                    // after that is only notified.
                    list.addAll(freeDetailBean.getReplays());
                    if (list.size() > 0) {
                        if (freeCommentAdapter == null) {
                            setAdapter(list);
                        } else {
                            freeCommentAdapter.notifyDataSetChanged();
                        }
                        mRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        mRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(freeDetailBean.getCode())) {
                    // Code "2" leaves the loaded replies shown, showing the empty text only when
                    // none have been loaded.
                    if (list.size() > 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        mRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                    // Steps the page back so the next load-more repeats this number; e.g.
                    // load-more from page 2 asks for 3, gets "2", and num returns to 2.
                    num--;
                } else if ("0".equals(freeDetailBean.getCode())) {
                    // Code "0" only shows a toast; the list, num and the unread counts are left as
                    // they are.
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
                freeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 得到数据后 对于控件进行赋值
     */
    private void setDetailData() {
        // Fills the header views from freeDetailBean, which must already hold the latest response;
        // the avatar loads with rounded corners.
        tvName.setText(freeDetailBean.getCustName());
        tvType.setText(freeDetailBean.getFields());
        tvDate.setText(freeDetailBean.getLeaveTime());
        tvTitle.setText(freeDetailBean.getTextTitle());
        tvSee.setText(freeDetailBean.getBrowseVolume());
        tvMessage.setText(freeDetailBean.getReplayNums());
        GlideImgManager.loadRoundCornerImage(UserFreeConsultActivity.this, freeDetailBean.getCustUrl(), ivPic);
        tvContent.setText(freeDetailBean.getContent());

        // If the content fits in three lines and no refresh has happened, the expand button is
        // hidden; otherwise the text is cut to three lines with an ellipsis and the button reads
        // "展开" with the down arrow.
        final int MAX_LINE_COUNT = 3;// 最大显示行数
        //不超过三行且不是刷新时隐藏展开按钮，否则折叠为三行
        if (tvContent.getLineCount() <= MAX_LINE_COUNT && !isRefresh) {
            tvGetMore.setVisibility(View.INVISIBLE);
        } else {
            tvContent.setMaxLines(MAX_LINE_COUNT);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            tvGetMore.setText("展开");
            Drawable drawable = getResources().getDrawable(R.drawable.ic_down);
            tvGetMore.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvGetMore.setCompoundDrawablePadding(10);
        }
    }

    /**
     * Set on the first pull-to-refresh and never cleared, so every later setDetailData takes the
     * collapse branch.
     */
    private boolean isRefresh = false;

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetMore:
                // If the text lays out in more than three lines it is cut back to three with the
                // down arrow; otherwise the content and the scroll view get a fixed height of 300
                // pixels, the ellipsis and single-line limit are removed, and the button shows
                // "收起" with the up arrow.
                if (tvContent.getLineCount() > 3) {
                    tvContent.setMaxLines(3);
                    tvContent.setEllipsize(TextUtils.TruncateAt.END);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down);
                    tvGetMore.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tvGetMore.setCompoundDrawablePadding(10);
                    tvGetMore.setText("展开");
                } else {
                    tvContent.getLayoutParams().height = 300;
                    scView.getLayoutParams().height = 300;
                    scView.getHeight();
                    Drawable drawable2 = getResources().getDrawable(R.drawable.ic_up);
                    tvGetMore.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                    tvGetMore.setCompoundDrawablePadding(10);
                    tvGetMore.setText("收起");
                    tvContent.setEllipsize(null);
                    tvContent.setSingleLine(false);
                }
                break;
        }
    }


    /**
     * Runs once, on the first non-empty page; item clicks do nothing here.
     */
    private void setAdapter(final List<FreeDetailBean.Replays> list) {
        manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        freeCommentAdapter = new UserFreeCommentAdapter(list);
        mRecyclerView.setAdapter(freeCommentAdapter);

        freeCommentAdapter.setOnItemClickListener(new UserFreeCommentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Unlike a row-count check, any list that comes to rest with its last item visible
                // requests the next page, however few rows it has.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItem = manager.findLastVisibleItemPosition();
                    if (lastItem >= manager.getItemCount() - 1) {
                        state = 1;
                        loadConsulData(state, lid);
                    }
                }
            }

        });
    }

    @Override
    public void onRefresh() {
        // Marks the refresh so setDetailData collapses the content, then reloads page 1 for the
        // current lid; the view count is not raised again.
        isRefresh = true;
        state = 0;
        loadConsulData(state, lid);
    }
}

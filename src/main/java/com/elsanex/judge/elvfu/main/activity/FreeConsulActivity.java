/*
 * Detail screen for one free consultation. The header comes from intent extras, replies are loaded
 * from the server into a RecyclerView, and a comment box posts a new reply. The consultation id
 * lid ties the three requests together: the initial load, the reply post and the reload. After a
 * successful post the screen bumps its local reply count, reloads the replies, and posts a
 * FreeConsulEvent carrying the position it was opened with. Pulling to refresh runs the same
 * loader.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.contact.activity.UserProfileActivity;
import com.elsanex.judge.elvfu.eventbus.FreeConsulEvent;
import com.elsanex.judge.elvfu.main.adapter.FreeCommentAdapter;
import com.elsanex.judge.elvfu.main.bean.FreeConsulBean;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeConsulActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private FreeConsulBean freeConsulBean;
    private TextView tvName, dateTv, tvTitle, tvContent, tvCount;
    private ImageView ivPic;
    private EditText etComment;
    private TextView tvSend;
    /**
     * Starts from the "replayNum" extra and is then incremented locally after each successful
     * reply; it is never re-read from the server.
     */
    private int replayNum = 0;
    /**
     * The list position passed in by the opener, defaulting to 0; it is used only in the event
     * posted after a reply.
     */
    private int position = 0;
    private String lid;
    private Gson gson = new Gson();
    private RecyclerView mRecyclerView;
    private FreeCommentAdapter freeCommentAdapter;
    private LinearLayoutManager manager;
    private SwipeRefreshLayout orderRefreshLayout;
    /**
     * A single list reused across loads; it is cleared before each fill and handed to the adapter,
     * so item positions match adapter positions.
     */
    private List<FreeConsulBean.Leave> list = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_frees_detail);
        initTitle(R.drawable.ic_arrow_left, "免费咨询详情");
    }

    @Override
    protected void initView() {
        lid = getIntent().getStringExtra("lid");
        // The extra is a String parsed with Integer.parseInt, so a missing or non-numeric value
        // throws NumberFormatException while the screen is opening.
        replayNum = Integer.parseInt(getIntent().getStringExtra("replayNum"));
        position = getIntent().getIntExtra("position", 0);
        tvName = (TextView) findViewById(R.id.tvName);
        dateTv = (TextView) findViewById(R.id.dateTv);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvCount = (TextView) findViewById(R.id.tvCount);
        // The author name is always shown as anonymous, whatever the extras contain.
        tvName.setText("匿名用户");
        tvTitle.setText(getIntent().getStringExtra("textTitle"));
        tvContent.setText(getIntent().getStringExtra("content"));
        tvCount.setText(replayNum + "");
        dateTv.setText(getIntent().getStringExtra("time"));

        etComment = (EditText) findViewById(R.id.etComment);
        tvSend = (TextView) findViewById(R.id.tvSend);
        tvSend.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.myRecycler);
        orderRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.orderRefreshLayout);
        orderRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This warns only when the length is exactly 300, for example on typing the 300th
                // character; onClick separately rejects anything longer.
                if (s.length() == 300) {
                    Toast.makeText(FreeConsulActivity.this, "评论信息不能超过300个字符", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void bindListener() {
        orderRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        loadConsulData(lid);
    }

    /**
     * 加载留言数据
     */
    private void loadConsulData(String lid) {
        // The spinner is switched off only in the code "1" and code "0" branches below.
        orderRefreshLayout.setRefreshing(true);
        OkHttpUtils
                .post()
                .url("https://www.legal-service.example/aioc/textMsgLawyerReplay.htmls")
                .addParams("lid", lid)
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("加载留言", response);
                        // Clearing first makes a reload replace the rows rather than append to
                        // them. On code "0" the list stays empty and the adapter is notified, so
                        // previously shown replies disappear.
                        if (list.size() != 0) {
                            list.clear();
                        }
                        // Gson maps the whole response onto FreeConsulBean; getCode decides the
                        // branch, and getLeave supplies the rows.
                        freeConsulBean = gson.fromJson(response, FreeConsulBean.class);
                        if ("1".equals(freeConsulBean.getCode())) {
                            orderRefreshLayout.setRefreshing(false);
                            list.addAll(freeConsulBean.getLeave());
                            // Each successful load builds a fresh layout manager and adapter over
                            // the same list.
                            setAdapter(list);
                        } else if ("0".equals(freeConsulBean.getCode())) {
                            orderRefreshLayout.setRefreshing(false);
                            if (freeCommentAdapter != null) {
                                freeCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSend:
                String content = etComment.getText().toString().trim();
                // Trimmed content of 1 to 300 characters is sent. Length 0 gives the empty-comment
                // toast, and 301 gives the too-long toast.
                if (content != null && content.length() > 0 && content.length() <= 300) {
                    sendCommentData(content, lid);
                } else if (content.length() == 0) {
                    Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
                } else if (content.length() > 300) {
                    Toast.makeText(this, "评论信息不能超过300个字符", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 发送评论数据
     */
    private void sendCommentData(String content, final String lid) {
        // Posts the reply as the current lawyer, with lid as parent_id so it attaches to this
        // consultation.
        OkHttpUtils
                .post()
                .url("https://www.legal-service.example/aioc/lawyerReplay.htmls")
                .addParams("lawyerId", GetUserInfo.getLawyerId(this))
                .addParams("message", content)
                .addParams("parent_id", lid)
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("提交评论返回数据", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if ("1".equals(obj.optString("code"))) {
                                etComment.setText("");
                                // The displayed count is updated locally, e.g. 4 becomes 5,
                                // without waiting for the reload.
                                replayNum = replayNum + 1;
                                tvCount.setText("" + replayNum);
                                Toast.makeText(FreeConsulActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                loadConsulData(lid);
                                // The event carries an empty string and the position this screen
                                // was opened with.
                                EventBus.getDefault().post(new FreeConsulEvent("", position));
                            } else {
                                Toast.makeText(FreeConsulActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 设置适配器
     */
    private void setAdapter(final List<FreeConsulBean.Leave> list) {
        // Replaces the layout manager and adapter on each call. A row tap opens the profile for
        // that row's getLawyermob value, read from the same list the adapter shows.
        manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        freeCommentAdapter = new FreeCommentAdapter(list);
        mRecyclerView.setAdapter(freeCommentAdapter);
        freeCommentAdapter.setOnItemClickListener(new FreeCommentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserProfileActivity.start(FreeConsulActivity.this, list.get(position).getLawyermob());
            }
        });
    }

    @Override
    public void onRefresh() {
        // 刷新
        loadConsulData(lid);
    }

}

/*
 * Lists one customer's call records and lets the user phone that customer or invite them to a
 * video or audio session, unless the custId extra is negative. Records arrive page by page from
 * the server through loadData: state 0 resets to page 1 and replaces the list when the reply
 * arrives, and state 1 moves to the next page and appends to it. Pull-to-refresh and the
 * scroll-to-end listener choose between the two. mData is the same list the adapter shows, so
 * parsing, deleting and notifyDataSetChanged all act on one set of rows. A video or audio confirm
 * posts a create request, stores the returned mid and then starts AVChatActivity with the
 * customer's mobile.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.elsanex.elvfu.uikit.common.util.string.StringUtil;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.avchat.activity.AVChatActivity;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.main.adapter.ScheduleAdapter;
import com.elsanex.judge.elvfu.main.bean.VideoPoliceBean;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPoliceDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView policeIv;
    private ImageView phoneIv,videoIv,audioIv;
    private TextView custName,phoneTv,videoTv,audioTv;
    private ScheduleAdapter mAdapter;
    private List<VideoPoliceBean> mData = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout phoneLayout,videoLayout,audioLayout;
    /**
     * Current page, 1-based. A refresh sets it to 1 and each next-page request adds one first; the
     * response reads it again to decide whether to clear mData.
     */
    private int num = 1;
    /**
     * 0 means refresh and 1 means next page. The scroll listener sets it to 1 and onRefresh sets
     * it back to 0; loadData's parameter of the same name shadows it.
     */
    private int state=0;
    /**
     * A new Dialog is built and assigned each time its button is tapped, so each field refers to
     * the most recent one.
     */
    private Dialog connectDialog,dialog;
    private String userMobile = "";
    /**
     * Plain text used in the invite prompt, separate from the custName TextView.
     */
    private String custname = "";
    /**
     * Set when custId is negative; onClick checks it before each of the three call actions.
     */
    private boolean isZd = false;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_police_detail);
        initTitle(R.drawable.jt_red_left,"");
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void initView() {
        // custId must be a decimal integer string, because Integer.parseInt below throws on
        // anything else. custId and custUrl are read from the intent where needed, not stored in
        // fields.
        userMobile = getIntent().getStringExtra("usermobile");
        custname = getIntent().getStringExtra("custName");
        custName = (TextView) findViewById(R.id.custName);
        policeIv = (ImageView) findViewById(R.id.policeIv);
        phoneIv = (ImageView) findViewById(R.id.phoneIv);
        videoIv = (ImageView) findViewById(R.id.videoIv);
        audioIv = (ImageView) findViewById(R.id.audioIv);
        phoneTv = (TextView) findViewById(R.id.phoneTv);
        videoTv = (TextView) findViewById(R.id.videoTv);
        audioTv = (TextView) findViewById(R.id.audioTv);
        phoneLayout = (RelativeLayout) findViewById(R.id.phoneLayout);
        videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
        audioLayout = (RelativeLayout) findViewById(R.id.audioLayout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        /*custId 为负数时表示终端设备，禁用呼叫功能*/
        if (Integer.parseInt(getIntent().getStringExtra("custId")) < 0){
            // Terminal rows get greyed icons and text and a fixed avatar in place of a loaded one.
            phoneIv.setImageResource(R.drawable.police_phone_no);
            videoIv.setImageResource(R.drawable.police_video_no);
            audioIv.setImageResource(R.drawable.police_audio_no);
            phoneTv.setTextColor(getResources().getColor(R.color.home_88gray));
            videoTv.setTextColor(getResources().getColor(R.color.home_88gray));
            audioTv.setTextColor(getResources().getColor(R.color.home_88gray));
            custName.setText(getIntent().getStringExtra("custName"));
            policeIv.setImageResource(R.drawable.ic_zhongduan);
            isZd = true;
        }else {
            custName.setText(getIntent().getStringExtra("custName"));
            // Only real customers load a remote avatar from the custUrl extra, drawn with rounded
            // corners.
            GlideImgManager.loadRoundCornerImage(this,getIntent().getStringExtra("custUrl"),policeIv);
            isZd = false;
        }

    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        phoneLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The first load goes through the refresh path, so it shows the spinner and asks for page
        // 1.
        loadData(state);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging only runs when at least six row views are attached. With, say, four rows
                // on screen, stopping at the end loads nothing more.
                if(recyclerView.getChildCount()>=6){
                    /*滑到底部时加载下一页*/
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        int lastVisiblePosition =layoutManager.findLastVisibleItemPosition();
                        // Example: with 10 items, the last index is 9; if index 9 is visible when
                        // scrolling stops, the next page is requested.
                        if (lastVisiblePosition >= layoutManager.getItemCount()-1) {
                            state = 1;
                            loadData(state);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initNav() {
    }

    /**
     * Builds and sends the page request; the reply is handled later in the callback. A state other
     * than 0 or 1 leaves num as it is and asks for the same page again.
     */
    private void loadData(final int state) {
        if (state==0){
            refreshLayout.setRefreshing(true);
            num =1;
        }else if(state==1){
            num++;
        }
        OkHttpUtils.post()
                .url("https://api.service.example/term/loadPloCustLine.htmls")
                .addParams("userId",(String) GetUserInfo.getData(this,"id",""))
                .addParams("custId",getIntent().getStringExtra("custId"))
                .addParams("pageNum",String.valueOf(num))
                .build()
                .execute(new UserCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("policeDetail",response);

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // Only code "1" changes the list. Other codes still run the adapter
                            // setup below and stop the spinner, so the rows already shown stay as
                            // they were.
                            if (jsonObject.optString("code").equals("1")){
                                // Clearing happens when page 1 arrives rather than when it is
                                // requested, so the old rows stay visible while a refresh is in
                                // flight.
                                if (num == 1){
                                    mData.clear();
                                }
                                // Pages are 1-based. Each item must carry createdTime, type,
                                // callType, times, userName and mid, because getString throws on a
                                // missing key. One bad item aborts the loop and skips the adapter
                                // update; the spinner still stops.
                                JSONArray jsonArray = jsonObject.optJSONArray("mlist");
                                Log.i("jsonArrayleght()",jsonArray.length()+"");
                                VideoPoliceBean videoPoliceBean = null;
                                JSONObject obj = null;
                                for (int i = 0;i < jsonArray.length();i++) {
                                    obj = jsonArray.optJSONObject(i);
                                    videoPoliceBean = new VideoPoliceBean();
                                    videoPoliceBean.setCreatedTime(obj.getString("createdTime"));
                                    videoPoliceBean.setType(obj.getString("type"));
                                    videoPoliceBean.setCallType(obj.getString("callType"));
                                    videoPoliceBean.setTimes(obj.getString("times"));
                                    videoPoliceBean.setUserName(obj.getString("userName"));
                                    videoPoliceBean.setMid(obj.getString("mid"));
                                    mData.add(videoPoliceBean);
                                }
                                Log.i("policeDetail",mData.size()+"");
                            }

                            // The adapter is created on the first reply and holds the same mData
                            // list, so later replies only need a notify.
                            if (mAdapter == null) {
                                mAdapter = new ScheduleAdapter(VideoPoliceDetailActivity.this, mData);
                                mRecyclerView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }

                            // Both listeners are set again on every reply. A row click does
                            // nothing; the delete button routes the row's position to
                            // delVolleyHttp.
                            mAdapter.setOnItemClickListener(new ScheduleAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });

                            mAdapter.setViewOnDeleteListener(new ScheduleAdapter.IonSlidingViewDeleteListener() {
                                @Override
                                public void onDeleteBtnCilck(View view, int position) {
                                    /*设置删除item*/
                                    delVolleyHttp(position);
                                }
                            });

                            // The success path stops the spinner here and the catch below stops it
                            // on bad JSON. A next-page load never turned it on, so stopping it
                            // then has no visible effect.
                            refreshLayout.setRefreshing(false);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });

    }

    /**
     * position indexes both mData and the adapter, and its mid is sent as the record id. The
     * row is removed, wherever it now stands, once the server answers code "1".
     */
    public void delVolleyHttp(final int position) {
        // The bean is held so that the reply can find the row by object rather than by a position
        // that another delete may have shifted.
        final VideoPoliceBean deleted = mData.get(position);
        OkHttpUtils.post()
                .url("https://api.service.example/custApp/isdelVideo.htmls")
                .addParams("id",mData.get(position).getMid())
                .addParams("udelete","1")
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        /*从列表中移除该条记录*/
                        try {
                            // A code other than "1", or a reply that is not JSON, leaves the list
                            // as it is.
                            if ("1".equals(new JSONObject(response).optString("code")) && mData.contains(deleted)) {
                                mAdapter.removeData(mData.indexOf(deleted));
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pulling down always goes back to page 1 and replaces the list.
        state=0;
        loadData(state);
    }

    @Override
    public void onClick(final View v) {
        // Each case checks isZd, so taps on a terminal device do nothing and show nothing.
        switch (v.getId()){
            case R.id.phoneLayout:
                if (!isZd) {
                    // The dialog's confirm button refuses to dial an empty number and shows a toast
                    // instead.
                    mDialog(userMobile);
                }
                break;
            case R.id.videoLayout:
                if (!isZd) {
                    // "2" selects video and "4" selects audio. The same code picks the prompt, the
                    // icon and the call type in createVideo.
                    showCommitVideoDialog("2");
                }
                break;
            case R.id.audioLayout:
                if (!isZd) {
                    showCommitVideoDialog("4");
                }
                break;

        }
    }

    /**
     * Builds a fresh confirm dialog that shows the number to be dialed.
     */
    private void mDialog(final String mobile) {
        connectDialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_connect, null);
        TextView telPhoneTv = (TextView) view.findViewById(R.id.telphoneTv);
        telPhoneTv.setText(mobile);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(mobile)) {
                    openDial(VideoPoliceDetailActivity.this, mobile);
                    // The dialog closes only after the dialer has been opened; an empty number
                    // keeps it open.
                    connectDialog.dismiss();
                } else {
                    showToast("电话不能为空");
                }
            }
        });
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectDialog.dismiss();
            }
        });
        connectDialog.setContentView(view);
        connectDialog.show();
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in. The user still places the call, so
     * no call permission is needed.
     */
    public void openDial(Context context, String number) {
        Uri uri = Uri.parse("tel:" + number);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(it);
    }

    /**
     * Any code other than "2" gets the audio prompt and icon.
     */
    private void showCommitVideoDialog(final String videoType) {
        dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = View.inflate(this, R.layout.dialog_commit_video, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tvContent);
        ImageView videoOrAudioIv = (ImageView) view.findViewById(R.id.videoOrAudioIv);
        if ("2".equals(videoType)){
            tv_content.setText("确定邀请"+custname+"进行视频吗?");
            videoOrAudioIv.setImageResource(R.drawable.ic_commit_video);
        }else {
            tv_content.setText("确定邀请"+custname+"进行音频吗?");
            videoOrAudioIv.setImageResource(R.drawable.ic_commit_audio);
        }
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create request is sent before the dialog closes. Unlike cancel, confirm does
                // not clear the dialog field.
                createVideo(videoType);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.setContentView(view);
        // Tapping outside cancels the dialog without sending anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Posts a request to create the session. videoType is added only for "2" or "4", so any other
     * code is sent without it. meetingStuts and insertType are always "0" and "3".
     */
    private void createVideo(final String videoType) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://api.service.example/custApp/createdPolattr.htmls");
        if ("2".equals(videoType)){
            postFormBuilder.addParams("videoType", videoType);
        }else if ("4".equals(videoType)){
            postFormBuilder.addParams("videoType", videoType);
        }
        postFormBuilder.addParams("custId", getIntent().getStringExtra("custId"))
                .addParams("meetingStuts", "0")
                .addParams("userId", (String)GetUserInfo.getData(this,"id",""))
                .addParams("insertType","3")
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("police create video",response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // On code "1", the returned mid plus the "#JFTChat" suffix is saved
                            // under the key "mid" before the call screen starts. Video and audio
                            // differ only in the AVChatType passed.
                            if ("1".equals(jsonObject.optString("code"))){
                                if ("2".equals(videoType)) {
                                    GetUserInfo.putData(VideoPoliceDetailActivity.this,"mid",
                                            jsonObject.optString("mid") +"#JFTChat");
                                    AVChatActivity.start(VideoPoliceDetailActivity.this, userMobile, AVChatType.VIDEO.getValue(),1);
                                }else if ("4".equals(videoType)){
                                    GetUserInfo.putData(VideoPoliceDetailActivity.this,"mid",
                                            jsonObject.optString("mid") +"#JFTChat");
                                    AVChatActivity.start(VideoPoliceDetailActivity.this, userMobile, AVChatType.AUDIO.getValue(),1);
                                }
                            }else if ("0".equals(jsonObject.optString("code"))){
                                Toast.makeText(VideoPoliceDetailActivity.this,"咨询失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }
}

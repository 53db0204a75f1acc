/*
 * Drives a customer home screen with a banner loaded from the server, tiles that open content
 * screens, and a quick consultation flow. A category tile, or a choice from the two-level picker
 * filled by dataType, sets fid and videoType and opens a confirmation dialog. Confirming calls
 * createVideo, which on success stores the returned mid and opens a waiting dialog with a
 * 60-second countdown. The wait ends when the user declines, when the timer finishes, or on a
 * CloseEvent of type "VIDEO". The first two also call cancelVideo with the stored mid, while the
 * event only closes the dialog. All these paths share the dialog and timer fields, and a null
 * dialog means no wait is showing.
 */
package com.elsanex.judge.elvfu.userserver;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseFragment;
import com.elsanex.judge.elvfu.main.bean.PickerCityBean;
import com.elsanex.judge.elvfu.main.fragment.SessionListFragment;
import com.elsanex.judge.elvfu.main.model.MainTab;
import com.elsanex.judge.elvfu.useractivity.AllFreeActivity;
import com.elsanex.judge.elvfu.useractivity.CheckLawActivity;
import com.elsanex.judge.elvfu.useractivity.CommonLawActivity;
import com.elsanex.judge.elvfu.useractivity.MeetsActivity;
import com.elsanex.judge.elvfu.useractivity.MethodLectureActivity;
import com.elsanex.judge.elvfu.useractivity.VideosActivity;
import com.elsanex.judge.elvfu.userbean.CloseEvent;
import com.elsanex.judge.elvfu.userbean.HomeTopBean;
import com.elsanex.judge.elvfu.userbean.ReadCountEvent;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.elsanex.judge.elvfu.view.BannerView;
import com.elsanex.judge.elvfu.view.LoadDialog;
import com.elsanex.judge.elvfu.view.VpSwipeRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pull-to-refresh reloads only the banner. The field picker data is fetched again each time the
 * more-types tile is tapped.
 */
public class UserServerFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TGA = "MainActivity";
    private TextView tv_free_text, tv_video, tv_meeting, tv_studylaw, tv_legal_knowledge, tv_learn_clockwork;
    private BannerView bannerView;
    /**
     * Banner picture URLs, rebuilt from each banner response before they are handed to the banner
     * view.
     */
    private List<String> imageUrlLists = new ArrayList<>();
    public static final String URL = "http://spark.api.xiami.com/sdk?v=sdk&method=mobile.sdk-image&device_id=YOUR_DEVICE_ID&api_key=YOUR_API_KEY&call_id=1443063251736&api_sig=YOUR_API_SIG";
    private Gson gson = new Gson();
    private LinearLayout ll_marray, ll_work, ll_traffic, ll_debts, ll_project, ll_agreement, ll_house, ll_moretypes;
    /**
     * Last parsed banner response. Its code and list are read only inside loadPic's callback.
     */
    private HomeTopBean homeTopBean;
    private OptionsPickerView pvOptions;
    private String videoType;
    /**
     * First level of the picker, with one entry per top-level field in the order the server sends
     * them.
     */
    private List<PickerCityBean> options1Items = new ArrayList<>();
    /**
     * Second level, parallel to options1Items: index i holds the child fields of options1Items[i].
     * Both lists must be cleared and filled together, as onClick and dataType do.
     */
    private ArrayList<ArrayList<PickerCityBean>> options2Items = new ArrayList<>();
    private TextView marryTv, workTv, trafficTv, debtsTv, projectTv, agreementTv, houseTv, timeTv;
    /**
     * Waiting dialog shown after a successful createVideo. Every path that closes it sets it back
     * to null, and createVideo opens a new one only while it is null.
     */
    private Dialog dialog;
    private VpSwipeRefreshLayout refreshLayout;
    /**
     * One countdown shared by every waiting dialog. It is created once in initView and restarted
     * by showQuickVideoDialog.
     */
    private TimeCount time;
    /**
     * Field id of the chosen category. The confirm button turns it into a string and sends it as
     * the fields parameter.
     */
    private int fid;
    private LinearLayout linearLayout;
    /**
     * Confirmation dialog, built anew for each category choice.
     */
    private Dialog queryDialog;
    private SessionListFragment sessionListFragment;
    private int count = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userserver;
    }

    @Override
    protected void initView() {
        // 60000 ms in steps of 1000 ms, so onTick fires about once a second with the time
        // remaining and onFinish fires after one minute.
        time = new TimeCount(60000, 1000);
        refreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        ll_marray = (LinearLayout) findViewById(R.id.ll_marray);
        marryTv = (TextView) findViewById(R.id.marryTv);
        ll_work = (LinearLayout) findViewById(R.id.ll_work);
        workTv = (TextView) findViewById(R.id.workTv);
        ll_traffic = (LinearLayout) findViewById(R.id.ll_traffic);
        trafficTv = (TextView) findViewById(R.id.trafficTv);
        ll_debts = (LinearLayout) findViewById(R.id.ll_debts);
        debtsTv = (TextView) findViewById(R.id.debtsTv);
        ll_project = (LinearLayout) findViewById(R.id.ll_project);
        projectTv = (TextView) findViewById(R.id.projectTv);
        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        agreementTv = (TextView) findViewById(R.id.agreementTv);
        ll_house = (LinearLayout) findViewById(R.id.ll_house);
        houseTv = (TextView) findViewById(R.id.houseTv);
        ll_moretypes = (LinearLayout) findViewById(R.id.ll_moretypes);

        tv_free_text = (TextView) findViewById(R.id.tv_free_text);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_meeting = (TextView) findViewById(R.id.tv_meeting);
        tv_learn_clockwork = (TextView) findViewById(R.id.tv_learn_clockwork);
        tv_studylaw = (TextView) findViewById(R.id.tv_studylaw);
        tv_legal_knowledge = (TextView) findViewById(R.id.tv_legal_knowledge);
        bannerView = (BannerView) findViewById(R.id.banner);

    }

    /**
     * Uses the views looked up in initView, so initView must have run first; otherwise each
     * setOnClickListener call would hit a null field.
     */
    @Override
    protected void bindListener() {
        ll_marray.setOnClickListener(this);
        ll_work.setOnClickListener(this);
        ll_traffic.setOnClickListener(this);
        ll_debts.setOnClickListener(this);
        ll_project.setOnClickListener(this);
        ll_agreement.setOnClickListener(this);
        ll_house.setOnClickListener(this);
        ll_moretypes.setOnClickListener(this);
        tv_free_text.setOnClickListener(this);
        tv_video.setOnClickListener(this);
        tv_meeting.setOnClickListener(this);
        tv_learn_clockwork.setOnClickListener(this);
        tv_studylaw.setOnClickListener(this);
        tv_legal_knowledge.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        loadPic();
    }

    @Override
    protected void initNav() {
    }

    @Override
    protected void loadData() {
        // Publishes the total unread message count from the messaging SDK's MsgService so that
        // subscribers can show it. The first argument is an empty string.
        EventBus.getDefault().post(new ReadCountEvent("", NIMClient.getService(MsgService.class).getTotalUnreadCount()));
    }

    /**
     * Fetches the banner entries. Both callbacks stop the refresh spinner, so a pull-to-refresh
     * always ends whether the request succeeds or fails.
     */
    public void loadPic() {
        OkHttpUtils.post().url("https://www.legalapp.example/appCarFigure/appCF.htmls")
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("all pic", response);
                refreshLayout.setRefreshing(false);
                // The body is parsed whole into HomeTopBean. Only code "1" updates the banner; any
                // other code shows a failure toast and leaves the banner as it was.
                homeTopBean = gson.fromJson(response, HomeTopBean.class);
                if ("1".equals(homeTopBean.getCode())) {
                    imageUrlLists.clear();
                    bannerView.setAdapter();

                    // Each pass of the outer loop rebuilds imageUrlLists from every entry, fills
                    // picIds at the matching indexes and calls setData. With three entries,
                    // setData runs three times, each time with the same three URLs and ids; with
                    // no entries it is not called.
                    for (int j = 0; j < homeTopBean.getAppCFs().size(); j++) {
                        imageUrlLists.add(homeTopBean.getAppCFs().get(j).getPicUrl());

                        imageUrlLists.clear();
                        String[] picIds = new String[homeTopBean.getAppCFs().size()];
                        for (int i = 0; i < homeTopBean.getAppCFs().size(); i++) {
                            imageUrlLists.add(homeTopBean.getAppCFs().get(i).getPicUrl());
                            picIds[i] = homeTopBean.getAppCFs().get(i).getPicId();
                        }
                        bannerView.setData(imageUrlLists.toArray(new String[imageUrlLists.size()]), picIds);
                    }

                } else {
                    Toast.makeText(getActivity(), "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback's error handling runs first, then the spinner is stopped.
                super.onError(call, e, id);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads the two-level field tree for the picker. Callers clear options1Items and options2Items
     * first, since this method only appends to them.
     */
    public void dataType() {
        OkHttpUtils.post().url("https://www.legalapp.example/lawyer/getSonField.htmls")
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("fieldtypes", response);
                refreshLayout.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Each element of fields is a top-level field with fid, pid and field keys
                    // plus a sonfields array of children with the same keys. getString throws
                    // JSONException on a missing key, which stops the loop and skips showing the
                    // picker.
                    JSONArray jsonArray = jsonObject.optJSONArray("fields");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.optJSONObject(i);
                        PickerCityBean bean = new PickerCityBean();
                        bean.setId(obj.getString("fid"));
                        bean.setPid(obj.getString("pid"));
                        bean.setName(obj.getString("field"));
                        options1Items.add(bean);
                        JSONArray sonArray = jsonArray.optJSONObject(i).optJSONArray("sonfields");
                        ArrayList<PickerCityBean> sonList = new ArrayList<>();
                        for (int j = 0; j < sonArray.length(); j++) {
                            JSONObject sonObj = sonArray.optJSONObject(j);
                            PickerCityBean bean1 = new PickerCityBean();
                            bean1.setId(sonObj.getString("fid"));
                            bean1.setPid(sonObj.getString("pid"));
                            bean1.setName(sonObj.getString("field"));
                            sonList.add(bean1);
                        }
                        // Added even when empty, which keeps options2Items the same length as
                        // options1Items.
                        options2Items.add(sonList);
                    }
                    // The picker is built and shown only after the whole tree has been read.
                    initOptionPicker();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                refreshLayout.setRefreshing(false);
            }
        });

    }


    /**
     * Fixed category tiles take fid and videoType from their own label and ask for confirmation,
     * while the more-types tile goes through the picker instead. The six text links each open a
     * screen through AnimationUtil.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_marray:
                videoType = marryTv.getText().toString();
                // Each fixed category sends a hard-coded field id, the one main/activity/
                // LayerInfoActivity's table gives its name.
                fid = 18;
                showQuickQueryDialog();
                break;
            case R.id.ll_work:
                videoType = workTv.getText().toString();
                fid = 16;
                showQuickQueryDialog();
                break;
            case R.id.ll_traffic:
                videoType = trafficTv.getText().toString();
                fid = 15;
                showQuickQueryDialog();
                break;
            case R.id.ll_debts:
                videoType = debtsTv.getText().toString();
                fid = 19;
                showQuickQueryDialog();
                break;
            case R.id.ll_project:
                videoType = projectTv.getText().toString();
                fid = 14;
                showQuickQueryDialog();
                break;
            case R.id.ll_agreement:
                videoType = agreementTv.getText().toString();
                fid = 21;
                showQuickQueryDialog();
                break;
            case R.id.ll_house:
                videoType = houseTv.getText().toString();
                fid = 13;
                showQuickQueryDialog();
                break;
            case R.id.ll_moretypes:
                // Cleared before the fetch so that a second tap does not append the tree again
                // after the first.
                options1Items.clear();
                options2Items.clear();
                dataType();
                break;
            case R.id.tv_free_text:
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), AllFreeActivity.class));
                break;
            case R.id.tv_video:
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), VideosActivity.class));
                break;
            case R.id.tv_meeting:
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), MeetsActivity.class));
                break;
            case R.id.tv_studylaw:
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), MethodLectureActivity.class));
                break;
            case R.id.tv_learn_clockwork:
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), CheckLawActivity.class));
                break;
            case R.id.tv_legal_knowledge:
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), CommonLawActivity.class));
                break;
        }
    }

    /**
     * Creates a new picker each time it is called, replaces pvOptions with it and shows it at
     * once.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // The child's id string becomes the fid sent to createVideo. A non-numeric id
                // would throw NumberFormatException here.
                fid = Integer.valueOf(options2Items.get(options1).get(option2).getId());
                // option2 indexes the child list chosen by options1; for example, options1 = 1 and
                // option2 = 0 picks the first child of the second top-level field.
                videoType = options2Items.get(options1).get(option2).getName();
                showQuickQueryDialog();
            }
        })
                .setTitleText("咨询类型")
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // The select callback's first two indexes point into these two lists. No third level is
        // given, so options3 carries no choice.
        pvOptions.setPicker(options1Items, options2Items);
        if (pvOptions != null) {
            pvOptions.show();
        }
    }

    /**
     * Builds the waiting dialog and starts the countdown. timeTv is assigned before time.start()
     * because onTick writes the remaining seconds into it.
     */
    private void showQuickVideoDialog() {
        dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_quick_video, null);
        TextView typeTv = (TextView) view.findViewById(R.id.typeTv);
        typeTv.setText(videoType == null ? "" : videoType);
        timeTv = (TextView) view.findViewById(R.id.timeTv);
        time.start();
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the wait, so the timer must not fire a second cancel later.
                time.cancel();
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                cancelVideo();
            }
        });
        // Consuming the back key, with outside touches also disabled, leaves only three ways out:
        // the decline button, the timer's onFinish and a VIDEO CloseEvent.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });    //监听返回键
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Countdown for the waiting dialog. It reads and clears the fragment's dialog field, so it
     * must share that field with the decline button and closePvOptions.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the minute runs out with no answer, the user is told, the dialog is closed and
            // the request is withdrawn on the server through cancelVideo.
            showToast("律师正忙，请稍后重试!");
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            cancelVideo();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds left, rounded down by integer division: 45300 ms gives 45.
            timeTv.setText(millisUntilFinished / 1000 + "");
        }
    }

    /**
     * Confirmation step before a quick consultation request. Cancel only closes the dialog; OK
     * sends the current fid.
     */
    private void showQuickQueryDialog() {
        queryDialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_quick_video_touser, null);
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryDialog.dismiss();
                queryDialog = null;
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fid is read when OK is tapped, so it holds the value set by the tile or picker
                // choice that opened this dialog.
                createVideo(fid + "");
                queryDialog.dismiss();
            }
        });
        queryDialog.setContentView(view);
        queryDialog.setCanceledOnTouchOutside(true);
        queryDialog.show();
    }

    /**
     * Asks the server to create a quick consultation for the stored user id and the given field
     * id. meetingStuts and videoType are sent as the fixed strings "0" and "3", and a loading
     * dialog covers the request.
     */
    private void createVideo(final String fid) {
        LoadDialog.show(getActivity());
        OkHttpUtils.post().url("https://www.legalapp.example/custApp/createdVideo.htmls")
                .addParams("custId", (String) GetUserInfo.getData(getActivity(), "id", ""))
                .addParams("meetingStuts", "0")
                .addParams("videoType", "3")
                .addParams("fields", fid)
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("create video", response);
                refreshLayout.setRefreshing(false);
                // The loading dialog closes on every response, and on a failed request.
                LoadDialog.dismiss(getActivity());

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Code "1" saves the returned mid in user storage so cancelVideo can refer to
                    // it later, then opens a waiting dialog unless one is already showing. Code
                    // "0" shows a failure toast, code "3" shows the video_message_count string,
                    // and any other code does nothing.
                    if ("1".equals(jsonObject.optString("code"))) {
                        GetUserInfo.putData(getActivity(), "mid", jsonObject.optString("mid"));
                        if (dialog == null) {
                            showQuickVideoDialog();
                        }
                    } else if ("0".equals(jsonObject.optString("code"))) {
                        Toast.makeText(getActivity(), "快速咨询失败", Toast.LENGTH_SHORT).show();
                    } else if ("3".equals(jsonObject.optString("code"))) {
                        showToast(getResources().getString(R.string.video_message_count));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                refreshLayout.setRefreshing(false);
                LoadDialog.dismiss(getActivity());
            }
        });
    }

    @Override
    public void onRefresh() {
        loadPic();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers here and unregisters in onDestroy, so CloseEvent reaches this fragment for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        // A new session list fragment is made on each create and tied to the recent-contacts tab.
        sessionListFragment = new SessionListFragment();
        sessionListFragment.attachTabData(MainTab.RECENT_CONTACTS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps onFinish from showing a toast and calling cancelVideo after the
        // fragment is destroyed.
        time.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, as the handler dismisses dialogs and the picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePvOptions(CloseEvent event) {
        // "VIDEO" ends the wait from outside: the timer is stopped so onFinish will not send a
        // cancel; with no waiting dialog shown it does nothing. Any other type only closes the
        // category picker.
        if ("VIDEO".equals(event.getType())) {
            if (dialog != null) {
                time.cancel();
                dialog.dismiss();
                dialog = null;
            }
        } else {
            if (pvOptions != null) {
                pvOptions.dismiss();
            }
        }
    }

    /**
     * Withdraws the request whose id createVideo saved as mid. Only a code "1" reply clears the
     * stored mid to an empty string; on any other reply it stays. No onError override is given
     * here.
     */
    public void cancelVideo() {
        OkHttpUtils.post().url("https://www.legalapp.example/custApp/cancelVideo.htmls")
                .addParams("id", (String) GetUserInfo.getData(getActivity(), "mid", "")).build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("取消抢单", response);
                        try {
                            // A body that is not JSON throws, and the stack trace is printed. The
                            // stored mid is left unchanged.
                            if ("1".equals(new JSONObject(response).optString("code"))) {
                                GetUserInfo.putData(getActivity(), "mid", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}

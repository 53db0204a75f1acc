/*
 * Shows the signed-in user's profile page and keeps the chat SDK profile in step with it. On the
 * first data load and on each pull-to-refresh, loadPoliceInfo posts the stored mobile number and
 * parses the reply into PoliceInfoBean. When the reply's code is "1", it fills the name, sex,
 * organization, status icon, area tags and avatar. The same reply pushes name and gender to the
 * NIM user profile through update, and loadHeader downloads the avatar to a local file that
 * updateAvatar uploads to NOS and sets as the NIM avatar; uploadAvatarFuture is shared by that
 * upload, its timeout and cancelUpload. A lazily built popup lets the user pick a duty status,
 * which updataInfo sends to the server and stores locally on success.
 */
package com.elsanex.judge.elvfu.main.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.elsanex.elvfu.uikit.common.util.log.LogUtil;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseFragment;
import com.elsanex.judge.elvfu.contact.helper.UserUpdateHelper;
import com.elsanex.judge.elvfu.main.activity.SettingsActivity;
import com.elsanex.judge.elvfu.main.adapter.TagAdapter;
import com.elsanex.judge.elvfu.main.bean.PoliceInfoBean;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.elsanex.judge.elvfu.view.tagView.FlowTagLayout;
import com.elsanex.judge.elvfu.view.tagView.OnTagClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    private ImageView iv_duty;
    private PopupWindow popWindow;
    private ImageView iv_header;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_computer;
    private TextView tv_field;
    /**
     * Last parsed profile reply, replaced on every response, including failing ones; setData and
     * initColorData read it only after a reply with code "1".
     */
    private PoliceInfoBean policeInfoBean;
    private Gson gson=new Gson();
    private FlowTagLayout fieldLayout;
    private TagAdapter<String> areaTagAdapter;
    /**
     * Milliseconds the avatar upload may stay pending before outimeTask aborts it: 30000 ms is 30
     * seconds.
     */
    private static final int AVATAR_TIME_OUT = 30000;
    // 更新用户信息
    private Map<Integer, UserInfoFieldEnum> fieldMap;
    /**
     * Pending NOS avatar upload, or null when none is running; onUpdateDone clears it when the
     * upload or the profile update ends.
     */
    AbortableFuture<String> uploadAvatarFuture;
    /**
     * Posted by updateAvatar; if the upload is still pending when it fires, cancelUpload aborts it
     * and shows the failure toast. A new upload and the fragment's end take it off the handler; after
     * a finished upload it still fires, when uploadAvatarFuture is already null and it does nothing.
     */
    private final Handler handler = new Handler();
    private Runnable outimeTask = new Runnable() {
        @Override
        public void run() {
            cancelUpload(R.string.user_info_update_failed);
        }
    };
    private ImageView iv_title_right;
    private ScrollView scView;
    private SwipeRefreshLayout refreshLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }
    @Override
    protected void initView() {
        initTitle("个人中心", R.drawable.setting);
        iv_duty= (ImageView) findViewById(R.id.iv_duty);
        iv_header= (ImageView) findViewById(R.id.iv_header);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_sex= (TextView) findViewById(R.id.tv_sex);
        tv_computer= (TextView) findViewById(R.id.tv_computer);
        tv_field= (TextView) findViewById(R.id.tv_field);
        fieldLayout= (FlowTagLayout) findViewById(R.id.fieldLayout);
        iv_title_right= (ImageView)findViewById(R.id.iv_title_right);
        scView = (ScrollView) findViewById(R.id.scView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh is enabled only while the scroll view sits at its top (scrollY 0);
        // otherwise a downward drag inside scrolled content would start a refresh instead of
        // scrolling back up.
        scView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                refreshLayout.setEnabled(scView.getScrollY() == 0);
            }
        });
    }
    @Override
    protected void bindListener() {
        iv_duty.setOnClickListener(this);
        iv_title_right.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }
    @Override
    protected void initData() {
        // Reads the mobile number saved under "mobile", defaulting to an empty string, and
        // requests the profile; onRefresh repeats the same call.
        loadPoliceInfo((String) GetUserInfo.getData(getActivity(),"mobile",""));
    }
    @Override
    protected void initNav() {

    }
    @Override
    protected void loadData() {
    }
    /**
     * Fetches the profile for the given mobile number. On code "1" it renders the profile and
     * pushes name and gender to the NIM profile; any other code only shows a retry toast.
     */
    private void loadPoliceInfo(String mobile) {
        OkHttpUtils
                .post()
                .url("https://www.service.example/policeMan/loadPoliceMan.htmls")
                .addParams("mobile", mobile)
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("hhh", response);
                        // The spinner is stopped for any parsed reply, successful or not, so a
                        // pull-to-refresh does not stay spinning once a response arrives.
                        refreshLayout.setRefreshing(false);
                        policeInfoBean=gson.fromJson(response,PoliceInfoBean.class);
                        if ("1".equals(policeInfoBean.getCode())){
                            Log.e("ee",policeInfoBean.getUserAreas().size()+"");
                            setData();
                            Log.e("infodebug",policeInfoBean.getUserUrl());
                            tv_name.setText(policeInfoBean.getRealName());
                            // Key 1 maps to UserInfoFieldEnum.Name in update, so the chat profile
                            // name follows the server's real name.
                            update(1,policeInfoBean.getRealName());
                            tv_sex.setText(policeInfoBean.getSexDic());
                            // Gender goes to key 2 (GENDER) as 1 for "男" and 2 for "女"; any other
                            // sex text leaves the chat profile gender untouched.
                            if ("男".equals(policeInfoBean.getSexDic())){
                                update(2,1);
                            }else if ("女".equals(policeInfoBean.getSexDic())){
                                update(2,2);
                            }
                            tv_computer.setText(policeInfoBean.getPractiseOrg());
                            // Status codes "0", "4" and "5" pick the ic_online, ic_nofree and
                            // ic_unonline icons, matching the choices in initPop; any other code
                            // keeps whatever icon is already shown.
                            if ("0".equals(policeInfoBean.getStatus())) {
                                GlideImgManager.loadImage(getActivity(), R.drawable.ic_online,
                                        iv_duty);
                            }
                            if ("4".equals(policeInfoBean.getStatus())) {
                                GlideImgManager.loadImage(getActivity(),R.drawable.ic_nofree,
                                        iv_duty);
                            }
                            if ("5".equals(policeInfoBean.getStatus())) {
                                GlideImgManager.loadImage(getActivity(),R.drawable.ic_unonline,
                                        iv_duty);
                            }
                            // The URL is used twice: Glide shows it with rounded corners at once,
                            // while loadHeader downloads the same image to upload it again as the
                            // chat avatar.
                            GlideImgManager.loadRoundCornerImage(getActivity(), policeInfoBean.getUserUrl(),
                                    iv_header);
                            loadHeader(policeInfoBean.getUserUrl());
                        }else{
                            showToast("请求失败,请重试！");
                        }
                    }
                });
    }
    /**
     * Sends the chosen status for the user id saved under "id". The status is written to local
     * storage only when the reply's code is "1", so a failed request leaves the stored value as it
     * was, even though initPop has already changed the icon. A reply that is not JSON is logged
     * and otherwise ignored.
     */
    public void updataInfo(final String status) {
        OkHttpUtils
                .post()
                .url("https://www.service.example/legalPerson/amendLegalPerson.htmls")
                .addParams("id", (String) GetUserInfo.getData(getActivity(), "id", ""))
                .addParams("status", status)
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if ("1".equals(new JSONObject(response).optString("code"))){
                                GetUserInfo.putData(getActivity(),"status",status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Downloads the avatar into the elvfuPoliceman/image folder of external storage under the
     * fixed name headerurl.png, then passes the file path to updateAvatar. Download errors are
     * dropped silently, so no upload starts.
     */
    public void loadHeader(String urlStr) {

        OkHttpUtils.get().url(urlStr).build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getPath()+"/elvfuPoliceman/image", "headerurl.png") {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        updateAvatar(response.getAbsolutePath());
                    }

                });

    }
//    更新头像
    private void updateAvatar(final String path) {

        // An empty path is skipped. Otherwise the upload starts after a fresh timer is armed;
        // removing any earlier timer first keeps only one timeout pending, so an older timer
        // cannot cut short a newer upload started by a refresh.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file != null) {
                LogUtil.i(TAG, "start upload avatar, local file path=" + file.getAbsolutePath());
                // upload to nos
                // 设置超时侦测，超过一定时间仍然没有成功则取消上传
                handler.removeCallbacks(outimeTask);
                handler.postDelayed(outimeTask, AVATAR_TIME_OUT);
                // The returned future is kept in the field so that the timeout can abort the
                // upload.
                uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
                uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
                    @Override
                    public void onResult(int code, String url, Throwable exception) {
                        // Only a successful upload that also returns a non-empty URL goes on to
                        // set the NIM AVATAR field. A failed upload or a failed profile update
                        // shows the update-failed toast first, and every branch ends in
                        // onUpdateDone.
                        if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                            LogUtil.i(TAG, "upload avatar success, url =" + url);
                            // update user
                            UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
                                @Override
                                public void onResult(int code, Void result, Throwable exception) {
                                    if (code == ResponseCode.RES_SUCCESS) {
                                        onUpdateDone();
                                    } else {
                                        Toast.makeText(getActivity(), R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                                        onUpdateDone();
                                    }
                                }
                            });

                        } else {
                            Toast.makeText(getActivity(), R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                            onUpdateDone();
                        }
                    }
                });
            }
        }
    }



    /**
     * Aborts the pending upload, shows the given message and clears the future; when no upload is
     * pending it does nothing.
     */
    private void cancelUpload(int resId) {
        if (uploadAvatarFuture != null) {
            uploadAvatarFuture.abort();
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
            onUpdateDone();
        }
    }

    private void onUpdateDone() {
        uploadAvatarFuture = null;
    }


    /**
     * Pushes one profile value to the chat SDK, selected by an integer key. Key 7 updates a
     * friend's ALIAS field through FriendService; any other key is looked up in fieldMap (1 Name,
     * 2 GENDER, 3 BIRTHDAY, 4 MOBILE, 5 EMAIL, 6 SIGNATURE). This fragment calls it only with key
     * 1 and the real name, and with key 2 and 1 or 2. The callback only logs on success, so
     * failures go unreported.
     */
    private void update(final int key, final Serializable content)  {
        RequestCallbackWrapper callback = new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS)  {
                    Log.e("infodebug","设置成功姓名");
                }
            }
        };

        if (key == 7) { // 备注单独走这
            Map<FriendFieldEnum, Object> map = new HashMap<>();
            map.put(FriendFieldEnum.ALIAS, content);
            NIMClient.getService(FriendService.class).updateFriendFields((String) content, map).setCallback(callback);
        } else {
            // The key map is built on the first call and reused after that.
            if (fieldMap == null) {
                fieldMap = new HashMap<>();
                fieldMap.put(1, UserInfoFieldEnum.Name);
                fieldMap.put(4, UserInfoFieldEnum.MOBILE);
                fieldMap.put(6, UserInfoFieldEnum.SIGNATURE);
                fieldMap.put(5, UserInfoFieldEnum.EMAIL);
                fieldMap.put(3, UserInfoFieldEnum.BIRTHDAY);
                fieldMap.put(2, UserInfoFieldEnum.GENDER);
            }
              UserUpdateHelper.update(fieldMap.get(key), content, callback);
        }

    }
    @Override
    public void onClick(View v) {
        // The status icon opens the status popup; the title-bar icon opens SettingsActivity
        // through AnimationUtil.
        switch (v.getId()) {
            case R.id.iv_duty:
                showPopupWindow(iv_duty);
                break;
            case R.id.iv_title_right:
                Intent intent=new Intent(getActivity(),SettingsActivity.class);
                AnimationUtil.startActivity(getActivity(),intent);
                break;
        }
    }
    /**
     * The popup is inflated and configured only on the first call and kept in popWindow; later
     * calls just show it again, centred over the window of the given view.
     */
    public void showPopupWindow(View parent) {

        if (popWindow == null) {
            View view = View.inflate(getActivity(), R.layout.pop_duty, null);
            popWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
            // 设置动画效果
            popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
            popWindow.setFocusable(true);
            // 点击PopupWindow外关闭PopupWindow
            popWindow.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the popup dismiss it; some
            // platform versions ignore setOutsideTouchable without one.
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
    /**
     * Wires the popup's rows. The transparent backdrop and the cancel row only close the popup,
     * while each status row switches the icon and sends its code: tv_duty sends "0" with
     * ic_online, photograph sends "5" with ic_unonline, and albums sends "4" with ic_nofree.
     */
    private void initPop(View view) {
        view.findViewById(R.id.view_tran).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        TextView tv_duty = (TextView) view.findViewById(R.id.tv_duty);
        TextView photograph = (TextView) view.findViewById(R.id.photograph);
        TextView albums = (TextView) view.findViewById(R.id.albums);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        tv_duty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideImgManager.loadImage(getActivity(), R.drawable.ic_online,
                        iv_duty);
                // The icon changes before the server answers, and updataInfo does not change it
                // back when the request fails.
                updataInfo("0");
                popWindow.dismiss();
            }
        });
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlideImgManager.loadImage(getActivity(), R.drawable.ic_unonline,
                        iv_duty);
                updataInfo("5");
                popWindow.dismiss();
            }
        });
        albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideImgManager.loadImage(getActivity(), R.drawable.ic_nofree,
                        iv_duty);
                updataInfo("4");
                popWindow.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }
    /**
     * Builds a fresh tag adapter on each successful load and fills it from the reply, so a refresh
     * does not add to the previous adapter's tags. Tag clicks do nothing.
     */
    public void setData() {
        areaTagAdapter = new TagAdapter<>(getActivity());
        fieldLayout.setAdapter(areaTagAdapter);
        fieldLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
            }
        });
        initColorData();
    }
    private void initColorData() {
        // An empty field list shows the placeholder text in tv_field and no tags; otherwise the
        // tags come from getFieldDic.
        if (policeInfoBean.getFieldDic().size() == 0){
            tv_field.setText("擅长领域          ---");
        }else {
            areaTagAdapter.onlyAddAll(policeInfoBean.getFieldDic());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(outimeTask);
    }

    @Override
    public void onRefresh() {
        // Reloads the profile with the stored mobile number; loadPoliceInfo turns the spinner off
        // when the reply arrives.
        loadPoliceInfo((String) GetUserInfo.getData(getActivity(),"mobile",""));
    }
}

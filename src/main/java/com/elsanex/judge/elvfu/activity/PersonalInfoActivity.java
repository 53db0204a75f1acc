/*
 * Shows and edits a lawyer's profile fields and three images: the avatar, the certificate page and
 * the annual-check page. On create it fetches the profile over HTTP, copies the fields into the
 * GetUserInfo store and redraws the rows from that store, which later validation and submission
 * also read. Row taps open editors or pickers whose results come back through EventBus events or
 * onActivityResult, and picked images fill the three slots of listUrl at the index in pos. Saving
 * validates, posts the form with any local images, then pushes the name and avatar to the IM
 * profile.
 */
package com.elsanex.judge.elvfu.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elsanex.elvfu.uikit.cache.NimUserInfoCache;
import com.elsanex.elvfu.uikit.common.activity.UI;
import com.elsanex.elvfu.uikit.common.ui.dialog.DialogMaker;
import com.elsanex.elvfu.uikit.common.ui.imageview.HeadImageView;
import com.elsanex.elvfu.uikit.common.util.log.LogUtil;
import com.elsanex.judge.elvfu.DemoCache;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.contact.activity.UserProfileSettingActivity;
import com.elsanex.judge.elvfu.contact.helper.UserUpdateHelper;
import com.elsanex.judge.elvfu.eventbus.GoodFiled;
import com.elsanex.judge.elvfu.eventbus.MyInfoEvent;
import com.elsanex.judge.elvfu.main.activity.LawyerIntroduceActivity;
import com.elsanex.judge.elvfu.main.bean.LocationBean;
import com.elsanex.judge.elvfu.main.bean.PersonalInfoBean;
import com.elsanex.judge.elvfu.main.bean.PickerCityBean;
import com.elsanex.judge.elvfu.manager.RouteManager;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.BitmapUtils;
import com.elsanex.judge.elvfu.utils.ChoosePicturePop;
import com.elsanex.judge.elvfu.utils.DateFormatUtils;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.HeadImageUtils;
import com.elsanex.judge.elvfu.utils.PictureUtils;
import com.elsanex.judge.elvfu.utils.T;
import com.elsanex.judge.elvfu.utils.VerificationUtil;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values flow one way: the server or an editor writes into GetUserInfo or a row's TextView, and
 * settingInfo and loadPersonalInfo read them back. A new row therefore needs both a store key and
 * a parameter in the upload.
 */
public class PersonalInfoActivity extends UI implements View.OnClickListener {
    private final String TAG = PersonalInfoActivity.class.getSimpleName();

    // constant
    private static final int PICK_AVATAR_REQUEST = 14;
    /**
     * Thirty seconds in milliseconds, the delay after which outimeTask aborts an avatar upload
     * still in progress.
     */
    private static final int AVATAR_TIME_OUT = 30 * 1000;

    /**
     * IM account whose user info getUserInfo loads, taken from the "account" extra that start puts
     * in.
     */
    private String account;
    /**
     * Cached or remotely fetched IM profile for account; updateUI reads it, so it must be set
     * before that call.
     */
    private NimUserInfo userInfo;

    // view
    private TextView tv_name,tv_account;
    private HeadImageView userHead;
    private RelativeLayout nickLayout, idcardLayout, certificateLayout,practiceyearsLayout,fieldLayout,cityLayout,lawfirmLayout,individualresumeLayout,lawcertificateLayout;
    private LinearLayout ll_personal_info;

    private TextView nickText,idcardText,certificateText,practiceyearsText,fieldText,cityText,lawfirmText,individualresumeText;
    private OptionsPickerView pvOptions;
    private ImageView user_header,iv_back,iv_save,iv_personal_info,iv_annual_check;
    private LocationBean locationBean;
    /**
     * Province level of the city picker: regions whose pid is "0".
     */
    private ArrayList<PickerCityBean> options1Items = new ArrayList<>();
    /**
     * Cities per province, parallel to options1Items: entry i holds the cities of province i.
     */
    private ArrayList<ArrayList<PickerCityBean>> options2Items = new ArrayList<>();
    /**
     * Districts per city, indexed [province][city] the same way as options2Items.
     */
    private ArrayList<ArrayList<ArrayList<PickerCityBean>>> options3Items = new ArrayList<>();

    /**
     * Lazily built map from the numeric keys that update receives to IM profile fields.
     */
    private Map<Integer, UserInfoFieldEnum> fieldMap;

    // data
    AbortableFuture<String> uploadAvatarFuture;
    /**
     * Popup offering camera or album; it also supplies the folder and file name read under request
     * code 33.
     */
    private ChoosePicturePop choosePicturePop;
    /**
     * Cropped-image URI read back under request code 12.
     */
    private Uri uri;
    Bitmap bitmap;
    Bitmap cameraBitmap;
    /**
     * Set by the avatar popup's callbacks; true makes cutCorePhoto rotate the bitmap before
     * cropping.
     */
    private boolean isCamera = false;
    /**
     * Local file path resolved from the last cropped avatar.
     */
    private String path = "";
    /**
     * Which image slot the next picture result fills: 0 for the avatar, 1 for the certificate
     * page, 2 for the annual-check page, as onClick sets it.
     */
    private int pos;
    /**
     * Three local image paths by slot, each "" until a picture is picked. onCreate adds the three
     * entries first because set(pos, ...) needs the index to exist already.
     */
    private List<String> listUrl = new ArrayList<>();

    /**
     * JSON source read by initDatas.
     */
    private JSONObject mJsonObj;
    /**
     * Opens the screen for an account. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top
     * of the stack instead of stacking another one.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, PersonalInfoActivity.class);
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The order of steps matters. The three empty slots must exist before any picture result
     * arrives. EventBus registration must come before edit events are posted. Views must be found
     * before okhttpData's callback fills them. The region JSON must be parsed into locationBean
     * before initDatas2 builds the lists that initOptionPicker hands to the picker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        for (int i=0;i<3;i++){
            listUrl.add(i,"");
        }
        EventBus.getDefault().register(this);
        choosePicturePop = new ChoosePicturePop(this);
        account = getIntent().getStringExtra("account");
        findViews();
        okhttpData();
        initJsonData("provice_city.json");
        initDatas2();
        initOptionPicker();
    }
    /**
     * Reloads the IM profile, and with it the avatar view, each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }
    /**
     * Unregisters from EventBus, pairing the register call in onCreate so no events reach a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Parses the bundled region JSON in initJsonData.
     */
    private Gson gson = new Gson();

    /**
     * Every row layout has the same child ids, attribute and value. The label is set here, the
     * value TextView is kept for later, and every tappable view is routed to onClick.
     */
    private void findViews() {
        tv_name = (TextView) findView(R.id.tv_name);
        tv_account = (TextView) findView(R.id.tv_account);
        userHead = (HeadImageView) findView(R.id.user_head);
        user_header=(ImageView)findView(R.id.user_header);
        ll_personal_info=(LinearLayout)findView(R.id.ll_personal_info);
        nickLayout = (RelativeLayout) findView(R.id.nick_layout);
        idcardLayout = (RelativeLayout) findView(R.id.idcard_layout);
        certificateLayout = (RelativeLayout) findView(R.id.certificate_layout);
        practiceyearsLayout = (RelativeLayout) findView(R.id.practice_years_layout);
        fieldLayout = (RelativeLayout) findView(R.id.field_layout);
        cityLayout = (RelativeLayout) findView(R.id.city_layout);
        lawfirmLayout = (RelativeLayout) findView(R.id.lawfirm_layout);
        individualresumeLayout = (RelativeLayout) findView(R.id.individualresume_layout);
        lawcertificateLayout = (RelativeLayout) findView(R.id.law_certificate_layout);
        iv_back=(ImageView)findView(R.id.iv_back);
        iv_personal_info=(ImageView)findView(R.id.iv_personal_info);
        iv_annual_check=(ImageView)findView(R.id.iv_annual_check);
        iv_save=(ImageView)findView(R.id.iv_save);
        ((TextView) nickLayout.findViewById(R.id.attribute)).setText("真实姓名");
        ((TextView) idcardLayout.findViewById(R.id.attribute)).setText("身份证号");
        ((TextView) certificateLayout.findViewById(R.id.attribute)).setText("执业资格证号");
        ((TextView) practiceyearsLayout.findViewById(R.id.attribute)).setText("执业年限");
        ((TextView) fieldLayout.findViewById(R.id.attribute)).setText("擅长领域");
        ((TextView) cityLayout.findViewById(R.id.attribute)).setText("所在城市");
        ((TextView) lawfirmLayout.findViewById(R.id.attribute)).setText("所在律所");
        ((TextView) individualresumeLayout.findViewById(R.id.attribute)).setText("个人简介");
        ((TextView) lawcertificateLayout.findViewById(R.id.attribute)).setText("律师执业资格证认证");
        nickText = (TextView) nickLayout.findViewById(R.id.value);
        idcardText = (TextView) idcardLayout.findViewById(R.id.value);
        certificateText = (TextView) certificateLayout.findViewById(R.id.value);
        practiceyearsText = (TextView) practiceyearsLayout.findViewById(R.id.value);
        fieldText = (TextView) fieldLayout.findViewById(R.id.value);
        cityText = (TextView) cityLayout.findViewById(R.id.value);
        lawfirmText = (TextView) lawfirmLayout.findViewById(R.id.value);
        individualresumeText = (TextView) individualresumeLayout.findViewById(R.id.value);
        findViewById(R.id.head_layout).setOnClickListener(this);
        user_header.setOnClickListener(this);
        ll_personal_info.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        idcardLayout.setOnClickListener(this);
        certificateLayout.setOnClickListener(this);
        practiceyearsLayout.setOnClickListener(this);
        fieldLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        lawfirmLayout.setOnClickListener(this);
        individualresumeLayout.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_personal_info.setOnClickListener(this);
        iv_annual_check.setOnClickListener(this);
        iv_save.setOnClickListener(this);
    }

    /**
     * Posts the phone number from GetUserInfo. When the reply's code is "1" it copies each profile
     * field into GetUserInfo and then calls personalInfoData to redraw from the store. Any other
     * code changes nothing and shows nothing, and a reply that is not JSON is only printed.
     */
    public void okhttpData(){
        OkHttpUtils.post()
                .url("https://www.lawapp.example/weblawyer/loadLoginLawyerCode.htmls")
                .addParams("mobile", GetUserInfo.getPhoneNum(this))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object=new JSONObject(response);
                            if("1".equals(object.optString("code"))){
                                Log.e("devtagLogin",response);
                                GetUserInfo.putData(PersonalInfoActivity.this, "lawyerId" ,object.optString("lawyerId"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "realName", object.optString("realName"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "headUrl" ,object.optString("headUrl"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "idCardUrl" ,object.optString("idCardUrl"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "idCardBackUrl" ,object.optString("idCardBackUrl"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "certificateUrl" ,object.optString("certificateUrl"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "certificateSonUrl" ,object.optString("certificateSonUrl"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "mobile" ,""+object.optString("mobile"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "content" ,object.optString("content"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "thisMorningStatus" ,object.optString("thisMorning"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "thisAfternoonStatus" ,object.optString("thisAfternoon"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "tomorrowMorningStatus" ,object.optString("tomorrowMorning"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "isAuth" ,object.optString("isAuth"));
                                // The practice fields arrive as an array. Its length goes to
                                // SCLYL, each item to SCLY0, SCLY1 and so on, and the comma-joined
                                // list to fieldsIds with a trailing comma, e.g. ["3","7"] gives
                                // "3,7,". When the array is absent those keys keep their old
                                // values.
                                JSONArray jsonArray =object.optJSONArray("fields");
                                if(jsonArray!=null){
                                    GetUserInfo.putData(PersonalInfoActivity.this, "SCLYL",jsonArray.length());
                                    StringBuilder sb =new StringBuilder();
                                    for (int j=0;j<jsonArray.length();j++) {
                                        String d=jsonArray.optString(j);
                                        sb.append(d+",");
                                        GetUserInfo.putData(PersonalInfoActivity.this, "SCLY"+j,d);
                                    }
                                    String str=sb.toString();
                                    Log.e("devtagstr",str);
                                    GetUserInfo.putData(PersonalInfoActivity.this, "fieldsIds" ,str);
                                }
                                GetUserInfo.putData(PersonalInfoActivity.this, "sexDic" ,""+object.optString("sexDic"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "idCard" ,""+object.optString("idCard"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "email" ,""+object.optString("email"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "age" ,""+object.optString("age"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "workAge" ,object.optString("workAge"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "certificateNo",""+object.optString("certificateNo"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "practiseOrg",""+object.optString("practiseOrg"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "provinceId",object.optString("province"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "cityId",object.optString("city"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "districtId",object.optString("district"));
                                // Province, city and district names joined by hyphens. When all
                                // three are empty the result is "--", which personalInfoData and
                                // settingInfo treat as no city.
                                GetUserInfo.putData(PersonalInfoActivity.this, "locationCity",object.optString("provinceDic")+"-"+object.optString("cityDic")+"-"+object.optString("districtDic"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "tbLYIsChecked",object.optString("isLeave"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "YYIsChecked",object.optString("isAppCons"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "ZJIsChecked",object.optString("isDireCons"));
                                GetUserInfo.putData(PersonalInfoActivity.this, "PSIsChecked",object.optString("isInterview"));
                                // Runs only after all the store writes above, since it reads every
                                // value back from GetUserInfo.
                                personalInfoData();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Redraws the header and rows from GetUserInfo, never from a network reply directly. Each
     * empty value shows the gray hint "未填写" (not filled in) instead of text, and the images load
     * from whatever URL or local path the store holds.
     */
    public void personalInfoData(){
        tv_name.setText(GetUserInfo.getUserName( PersonalInfoActivity.this));
        tv_account.setText("律服账号:" + GetUserInfo.getPhoneNum( PersonalInfoActivity.this));
        GlideImgManager.loadRoundCornerImage2(PersonalInfoActivity.this, GetUserInfo.getHeaderUrl(PersonalInfoActivity.this), user_header);
        GlideImgManager.loadImage2(PersonalInfoActivity.this, (String) GetUserInfo.getData(PersonalInfoActivity.this,"certificateUrl",""),iv_personal_info);
        GlideImgManager.loadImage3(PersonalInfoActivity.this, (String) GetUserInfo.getData(PersonalInfoActivity.this,"certificateSonUrl",""),iv_annual_check);
        if("".equals(GetUserInfo.getUserName(this))){
            nickText.setHint("未填写");
            nickText.setHintTextColor(getResources().getColor(R.color.gray7));
        }else{
            nickText.setText(GetUserInfo.getUserName( PersonalInfoActivity.this));
        }
        if("".equals(GetUserInfo.getData(this,"idCard",""))){
            idcardText.setHint("未填写");
            idcardText.setHintTextColor(getResources().getColor(R.color.gray7));
        }else{
            idcardText.setText((String)GetUserInfo.getData(this,"idCard",""));
        }
        if("".equals(GetUserInfo.getData(this,"certificateNo",""))){
            certificateText.setHint("未填写");
            certificateText.setHintTextColor(getResources().getColor(R.color.gray7));
        }else{
            certificateText.setText((String)GetUserInfo.getData(this, "certificateNo", ""));
        }

        // A number without four digits at characters 5 to 8 shows no years, like an empty one.
        if(!GetUserInfo.getData(this,"certificateNo","").toString().matches("(?s).{5}\\d{4}.*")){
            practiceyearsText.setText("上传执业资格证号后显示年限");
        }else{
            // Takes characters 5 to 8 of the certificate number as a four-digit start year and
            // subtracts it from the current year; for example, a start year of 2010 with a current
            // year of 2024 shows "14年".
            int s=Integer.parseInt(DateFormatUtils.getSystemYear())-Integer.parseInt(GetUserInfo.getData(this,"certificateNo","").toString().substring(5,9));
            practiceyearsText.setText(s+"年");
        }
        // okhttpData and the save reply store SCLYL as an int, which the cast relies on. A value
        // of 0 or below means no fields are selected.
        if((Integer) GetUserInfo.getData(this,"SCLYL",0)<=0){
            fieldText.setHint("未选择");
            fieldText.setHintTextColor(getResources().getColor(R.color.gray7));
        }else{
            fieldText.setText("已选择");
        }
        // "--" is what okhttpData writes when the server sends no province, city or district
        // names.
        if("--".equals(GetUserInfo.getData(this,"locationCity",""))){
            cityText.setHint("未选择");
            cityText.setHintTextColor(getResources().getColor(R.color.gray7));
        }else{
            cityText.setText((String)GetUserInfo.getData(this, "locationCity", ""));
        }
        if("".equals(GetUserInfo.getData(this,"practiseOrg",""))){
            lawfirmText.setHint("未填写");
            lawfirmText.setHintTextColor(getResources().getColor(R.color.gray7));
        }else{
            lawfirmText.setText((String)GetUserInfo.getData(this, "practiseOrg", ""));
        }
    }


    /**
     * Tries the local IM user cache first and asks the server only on a miss. Either path ends in
     * updateUI, while a remote failure or exception only shows a toast with the code or the
     * exception.
     */
    private void getUserInfo() {
        userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        if (userInfo == null) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo param) {
                    userInfo = param;
                    updateUI();
                }

                @Override
                public void onFailed(int code) {
                    Toast.makeText(PersonalInfoActivity.this, "getUserInfoFromRemote failed:" + code, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable exception) {
                    Toast.makeText(PersonalInfoActivity.this, "getUserInfoFromRemote exception:" + exception, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            updateUI();
        }
    }
    /**
     * Receives a text edited elsewhere. The type numbers 1, 8, 9 and 10 match those onClick passes
     * to PersonalInfoEditItemActivity for name, ID card, certificate number and law firm, and
     * other types are ignored. Only the TextView changes here; the new value reaches the server
     * when settingInfo and loadPersonalInfo read it back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataPersonalInfo(PersonalInfoBean data) {
        Log.e("jjj","收到了事件"+data.getStr());
        if(data.getType()==1){
            nickText.setText(data.getStr());
        }
        if(data.getType()==8){
            idcardText.setText(data.getStr());
        }
        if(data.getType()==9){
            certificateText.setText(data.getStr());
        }
        if(data.getType()==10){
            lawfirmText.setText(data.getStr());
        }
    }

    /**
     * Loads the avatar of account into the header view; userInfo must already be set by
     * getUserInfo.
     */
    private void updateUI() {
        userHead.loadBuddyAvatar(account);

        if (userInfo.getGenderEnum() != null) {
            if (userInfo.getGenderEnum() == GenderEnum.MALE) {
            } else if (userInfo.getGenderEnum() == GenderEnum.FEMALE) {
            }
        }

        if (userInfo.getBirthday() != null) {
        }

        if (userInfo.getMobile() != null) {
        }

        if (userInfo.getEmail() != null) {
        }

        if (userInfo.getSignature() != null) {
        }
    }

    /**
     * Dispatches every click registered in findViews. The avatar and the two certificate images
     * set pos first, so the later picture result lands in the right slot of listUrl.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                settingInfo();
                break;
            case R.id.user_header:
                // Slot 0 is the avatar. The popup's callbacks record whether the camera was used,
                // which cutCorePhoto reads to decide whether to rotate.
                pos=0;
                choosePicturePop.showPopupWindow(user_header);
                choosePicturePop.setOnPopClickListener(new ChoosePicturePop.OnPopClickListener() {
                    @Override
                    public void onPhotograph() {
                        isCamera = true;
                        HeadImageUtils.getFromCamara(PersonalInfoActivity.this);
                    }

                    @Override
                    public void onAlbums() {
                        isCamera = false;
                        HeadImageUtils.getFromLocation(PersonalInfoActivity.this);
                    }
                });
                break;
            case R.id.ll_personal_info:
                UserProfileSettingActivity.start(PersonalInfoActivity.this, DemoCache.getAccount());
                break;
            case R.id.nick_layout:
                // The second argument is the row type that getDataPersonalInfo matches when the
                // edited text comes back; the current text is passed as the starting value.
                PersonalInfoEditItemActivity.startActivity(PersonalInfoActivity.this, 1,nickText.getText().toString());
                break;
            case R.id.idcard_layout:
                PersonalInfoEditItemActivity.startActivity(PersonalInfoActivity.this, 8,idcardText.getText().toString());
                break;
            case R.id.certificate_layout:
                PersonalInfoEditItemActivity.startActivity(PersonalInfoActivity.this, 9,certificateText.getText().toString());
                break;
            case R.id.field_layout:
                RouteManager.getInstance().toGoodFieldActivity(this);
                break;
            case R.id.city_layout:
                // Shows the three-level city picker built in initOptionPicker. Its selection
                // handler updates this row and the stored region IDs.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.lawfirm_layout:
                PersonalInfoEditItemActivity.startActivity(PersonalInfoActivity.this, 10,lawfirmText.getText().toString());
                break;
            case R.id.individualresume_layout:
                AnimationUtil.startActivity(this, new Intent(this, LawyerIntroduceActivity.class));
                break;
            case R.id.iv_personal_info:
                // Slots 1 and 2 are written only under request codes 32 and 33 in
                // onActivityResult, which read pos to choose between the certificate page and the
                // annual-check page.
                pos=1;
                choosePicturePop.showPopupWindow(iv_personal_info);
                break;
            case R.id.iv_annual_check:
                pos=2;
                choosePicturePop.showPopupWindow(iv_annual_check);
                break;
        }
    }
    /**
     * Checks the fields in a fixed order and stops at the first failure with one toast. Only when
     * all checks pass does it call loadPersonalInfo.
     */
    public void settingInfo(){
        // The rules, in order: a non-empty name; an ID card accepted by VerificationUtil; a
        // certificate number of exactly 17 characters after trimming; a non-empty fieldsIds; a
        // city, which fails only when the stored city is "--" and the row is empty; a law firm;
        // and non-empty stored avatar, certificate and annual-check values. Those last three can
        // be server URLs or local paths stored when images are picked.
        if("".equals(nickText.getText().toString())){
            T.showMyToast(this,"姓名不能为空");
        }else if(!VerificationUtil.isValidIdCard(idcardText.getText().toString())){
            T.showMyToast(this,"请输入有效的身份证");
        }else if(certificateText.getText().toString().trim().length()!=17){
            T.showMyToast(this,"请输入正确的律师执业资格证号");
        }else if("".equals(GetUserInfo.getData(this, "fieldsIds", ""))){
            T.showMyToast(this,"擅长领域不能为空");
        }else if("--".equals(GetUserInfo.getData(this, "locationCity", ""))
                && "".equals(cityText.getText().toString())){
            T.showMyToast(this,"所在城市不能为空");
        }else if("".equals(lawfirmText.getText().toString())){
            T.showMyToast(this,"所在律所不能为空");
        }else if("".equals(GetUserInfo.getHeaderUrl(this))
                ||"".equals(GetUserInfo.getData(this, "certificateUrl", ""))
                ||"".equals(GetUserInfo.getData(this, "certificateSonUrl", ""))){
            T.showMyToast(this,"头像或个人信息页证件或年度考核证件不能为空");
        }else{
            // Submission happens only here, after every check above has passed.
            loadPersonalInfo();
        }
    }
    /**
     * Compresses each picked image, then posts the form with the images, the row texts and the
     * stored IDs. On a reply code of "1" it syncs the name and avatar to the IM profile, copies
     * the returned values into GetUserInfo, closes the screen and posts MyInfoEvent. Any other
     * code, or unparsable JSON, shows "保存失败" (save failed).
     */
    public void loadPersonalInfo(){
        Log.e("图片个数",""+listUrl.size());
        // Empty slots are skipped. Each picked path is replaced in place by the compressed copy's
        // path, and the copy is named by slot, e.g. slot 2 becomes "2.jpg". If compression throws
        // FileNotFoundException, the slot keeps the original path.
        for(int i=0;i<listUrl.size();i++){
            if(!"".equals(listUrl.get(i))){
                try {
                    String pathUrl=BitmapUtils.compressImage(PersonalInfoActivity.this,listUrl.get(i),i+".jpg",50);
                    Log.e("图片路径",pathUrl);
                    listUrl.set(i,pathUrl);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Shown before the request and dismissed in both reply branches below.
        DialogMaker.showProgressDialog(PersonalInfoActivity.this, "");
               final PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://www.lawapp.example/weblawyer/newUpdateLawyer.htmls");
        Log.e("baseUrl","https://www.lawapp.example/weblawyer/newUpdateLawyer.htmls");
        // Every image goes under the same part name "file", in slot order, and only for non-empty
        // slots, so a request carries zero to three files.
        for (int i =0;i<listUrl.size(); i++) {
            if(!"".equals(listUrl.get(i))){
                Log.e("文件名：",listUrl.get(i));
                postFormBuilder.addFile("file", listUrl.get(i), new File(listUrl.get(i)));
            }
        }
        // The text fields come from the rows, while fieldsIds and the three region IDs come from
        // GetUserInfo, where okhttpData and the city picker store them.
        postFormBuilder.addParams("id", GetUserInfo.getLawyerId( PersonalInfoActivity.this))
                        .addParams("realName",nickText.getText().toString())
                        .addParams("idCard",idcardText.getText().toString())
                        .addParams("certificateNo",certificateText.getText().toString())
                        .addParams("fieldsIds",(String)GetUserInfo.getData(this, "fieldsIds", ""))
                        .addParams("province",(String)GetUserInfo.getData(this, "provinceId", ""))
                        .addParams("city",(String)GetUserInfo.getData(this, "cityId", ""))
                        .addParams("district",(String)GetUserInfo.getData(this, "districtId", ""))
                        .addParams("practiseOrg",lawfirmText.getText().toString())
                        .build()
                        .execute(new UserCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("提交了数据",response);
                                try {
                                    JSONObject obj=new JSONObject(response);
                                    if("1".equals(obj.optString("code"))){
                                        DialogMaker.dismissProgressDialog();
                                        // Pushes the new name to the IM profile through update
                                        // with key 1, which maps to UserInfoFieldEnum.Name; its
                                        // success callback also calls finish.
                                        update(1, nickText.getText().toString());
                                        // Only slot 0 holds an avatar path. It is non-empty only
                                        // if a new avatar was picked during this visit, and by now
                                        // it points to the compressed copy.
                                        if(!"".equals(listUrl.get(0))){
                                            updateAvatar(listUrl.get(0));
                                        }
                                        GetUserInfo.putData(PersonalInfoActivity.this, "headUrl" ,obj.optString("headUrl"));
                                        GetUserInfo.putData(PersonalInfoActivity.this, "certificateUrl" ,obj.optString("certificateUrl"));
                                        GetUserInfo.putData(PersonalInfoActivity.this, "certificateSonUrl" ,obj.optString("certificateSonUrl"));
                                        GetUserInfo.putData(PersonalInfoActivity.this, "realName", obj.optString("realName"));
                                        GetUserInfo.putData(PersonalInfoActivity.this, "idCard" ,obj.optString("idCard"));
                                        GetUserInfo.putData(PersonalInfoActivity.this, "certificateNo" ,obj.optString("certificateNo"));
                                        GetUserInfo.putData(PersonalInfoActivity.this, "isAuth" ,obj.optString("isAuth"));
                                        // Same parsing as in okhttpData, but the reply key here is
                                        // "fieldsIds" rather than "fields".
                                        JSONArray jsonArray =obj.optJSONArray("fieldsIds");
                                        if(jsonArray!=null){
                                            GetUserInfo.putData(PersonalInfoActivity.this, "SCLYL",jsonArray.length());
                                            StringBuilder sb =new StringBuilder();
                                            for (int j=0;j<jsonArray.length();j++) {
                                                String d=jsonArray.optString(j);
                                                sb.append(d+",");
                                                GetUserInfo.putData(PersonalInfoActivity.this, "SCLY"+j,d);
                                            }
                                            String str=sb.toString();
                                            Log.e("devtagstr",str);
                                            GetUserInfo.putData(PersonalInfoActivity.this, "fieldsIds" ,str);
                                        }
                                        GetUserInfo.putData(PersonalInfoActivity.this, "provinceId",obj.optString("province"));
                                        GetUserInfo.putData(PersonalInfoActivity.this, "cityId",obj.optString("city"));
                                        GetUserInfo.putData(PersonalInfoActivity.this, "districtId",obj.optString("district"));
                                        GetUserInfo.putData(PersonalInfoActivity.this, "locationCity",obj.optString("provinceDic")+"-"+obj.optString("cityDic")+"-"+obj.optString("districtDic"));
                                        GetUserInfo.putData(PersonalInfoActivity.this, "practiseOrg" ,obj.optString("practiseOrg"));
                                        finish();
                                        // The event carries the header URL just stored above and
                                        // "0".
                                        EventBus.getDefault().
                                                post(new MyInfoEvent(GetUserInfo.getHeaderUrl(PersonalInfoActivity.this),"0"));
                                    }else{
                                        DialogMaker.dismissProgressDialog();
                                        Toast.makeText(PersonalInfoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    DialogMaker.dismissProgressDialog();
                                    Toast.makeText(PersonalInfoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
    }
    /**
     * Sends one profile change to the IM SDK and closes the screen through onUpdateCompleted when
     * the result code is success. The progress dialog is dismissed on every result.
     */
    private void update(final int key, Serializable content) {
        RequestCallbackWrapper callback = new RequestCallbackWrapper() {

            @Override
            public void onResult(int code, Object result, Throwable exception) {
                DialogMaker.dismissProgressDialog();
                if (code == ResponseCode.RES_SUCCESS) {
                    onUpdateCompleted();
                }
            }
        };

        // 7: alias
        if (key == 7) {
            // Key 7 is sent as a friend-field update through FriendService rather than through
            // UserUpdateHelper like every other key.
            DialogMaker.showProgressDialog(this, null, true);
            Map<FriendFieldEnum, Object> map = new HashMap<>();
            map.put(FriendFieldEnum.ALIAS, content);
            NIMClient.getService(FriendService.class).updateFriendFields((String) content, map).setCallback(callback);
        } else {
            // Built once on first use and then reused. Keys 1 to 6 map to name, gender, birthday,
            // mobile, email and signature, and a key outside that set yields null from get.
            if (fieldMap == null) {
                fieldMap = new HashMap<>();
                fieldMap.put(1, UserInfoFieldEnum.Name);
                fieldMap.put(4, UserInfoFieldEnum.MOBILE);
                fieldMap.put(6, UserInfoFieldEnum.SIGNATURE);
                fieldMap.put(5, UserInfoFieldEnum.EMAIL);
                fieldMap.put(3, UserInfoFieldEnum.BIRTHDAY);
                fieldMap.put(2, UserInfoFieldEnum.GENDER);
            }

            DialogMaker.showProgressDialog(this, null, true);
            UserUpdateHelper.update(fieldMap.get(key), content, callback);
        }
    }

    /**
     * Hides the keyboard, then closes the activity.
     */
    private void onUpdateCompleted() {
        showKeyboard(false);
        finish();
    }

    /**
     * Routes picture results by request code. Codes 10 (camera, result OK) and 11 (album) go to
     * cropping, 12 reads the cropped avatar, and 32 and 33 handle the certificate images for slots
     * 1 and 2. Codes not listed are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath = null;
        switch (requestCode) {
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    if (HeadImageUtils.photoCamare != null) { // 拍摄完成，进入裁剪
                        cutCorePhoto(HeadImageUtils.photoCamare);
                    }
                }
                break;
            case 11:
                // Case 11 does not check resultCode; a pick that returns no data URI is skipped by
                // the null checks.
                if (data != null && data.getData() != null) { // 选择相册完成，进入裁剪
                    cutCorePhoto(data.getData());
                }
                break;
            case 12:
                if (data != null && HeadImageUtils.cutPhoto != null) {
                    // The crop is written to HeadImageUtils.cutPhoto, which cutCorePhoto sets, so
                    // that URI is read here rather than anything in data.
                    uri = HeadImageUtils.cutPhoto;
                    String columns[] = new String[] { MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA };
                    CursorLoader cursorLoader = new CursorLoader(this, uri, columns, null, null, null);
                    Cursor cursor = cursorLoader.loadInBackground();
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        path = cursor.getString(columnIndex);
                        cursor.close();
                    } else {
                        path = uri.toString().substring(7);
                    }
                    // Only the avatar slot is written here. Storing the local path as headUrl lets
                    // settingInfo's image check pass before the save reply replaces it with the
                    // server's value.
                    if (pos==0){
                        listUrl.set(pos,path);
                        GlideImgManager.loadRoundCornerImage2(this,listUrl.get(pos),user_header);
                        GetUserInfo.putData(this, "headUrl", listUrl.get(pos));
                    }
                    File file = new File(path);
                    Log.i("devtag2", path);
                    // Only warns; the path stays in listUrl even when the file is missing.
                    if (!file.exists()) {
                        Toast.makeText(this, "选择图片失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Hands the result to resultPhotoZoom, which resolves the returned URI into a local
            // path for slot 1 or 2.
            case 32:
                resultPhotoZoom(data);
                break;
            // Reads the picture from the popup's save folder and file name, e.g. folder "/x" and
            // name "a.jpg" give "/x/a.jpg". The compressed copy's path is only logged; the slot
            // stores the original path, which loadPersonalInfo compresses again at save time.
            case 33:
                try {
                    Log.e("filename",choosePicturePop.saveImagePath+"/"+choosePicturePop.getPicName());
                    filePath= BitmapUtils.compressImage(PersonalInfoActivity.this,choosePicturePop.saveImagePath+"/"+choosePicturePop.getPicName(),choosePicturePop.getPicName(),50);
                    Log.e("devtag",filePath);
                    // With pos 0 nothing is stored here, so an avatar reaches listUrl only through
                    // the crop result under code 12.
                    if(pos==1){
                        listUrl.set(pos,choosePicturePop.saveImagePath+"/"+choosePicturePop.getPicName());
                        GlideImgManager.loadImage2(this,listUrl.get(pos),iv_personal_info);
                        GetUserInfo.putData(this, "certificateUrl", listUrl.get(pos));
                    }else if(pos==2){
                        listUrl.set(pos,choosePicturePop.saveImagePath+"/"+choosePicturePop.getPicName());
                        GlideImgManager.loadImage3(this,listUrl.get(pos),iv_annual_check);
                        GetUserInfo.putData(this, "certificateSonUrl", listUrl.get(pos));
                    }
                    File file2 = new File(filePath);
                    if(file2.exists()){

                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * *
     * 裁剪头像 *
     */
    public void cutCorePhoto(Uri uri) {
        // Prepares a crop of the picked image. A fresh output URI goes into
        // HeadImageUtils.cutPhoto first, because request code 12 reads the crop from exactly that
        // URI. The source URI is then resolved to a file path the same way as in onActivityResult.
        HeadImageUtils.cutPhoto = HeadImageUtils.setCutUriImage(this);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 10;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        String urlpath; // 图片本地路径
        String columns[] = new String[] { MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA };
        CursorLoader cursorLoader = new CursorLoader(this, uri, columns, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            urlpath = cursor.getString(columnIndex);
            cursor.close();
        } else {
            urlpath = uri.toString().substring(7);
        }
        File file = new File(urlpath);


        // The reduced bitmap from PictureUtils is what gets cropped. Camera shots are first
        // rotated by the angle that HeadImageUtils.readPictureDegree reports for the original
        // file.
        cameraBitmap = PictureUtils.getSmallBitmap(urlpath);
        bitmap = cameraBitmap;
        if(isCamera){
            int degree = HeadImageUtils.readPictureDegree(file.getAbsolutePath());
            bitmap = HeadImageUtils.rotaingImageView(degree, bitmap);
        }
        // Saves the bitmap into MediaStore to get a content URI that the crop activity can open.
        Uri urlTemp = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
        // Requests a square crop (aspectX and aspectY both 1) written to cutPhoto. Setting
        // return-data to false keeps the image out of the result Intent, and the result arrives as
        // request code 12.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(urlTemp, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, HeadImageUtils.cutPhoto);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 12);
    }
    /**
     * *
     * 证件图片数据处理 *
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void resultPhotoZoom(Intent data) {
        // Resolves the URI returned for a certificate image into a local path and compresses a
        // copy named after the slot, e.g. "1.jpg". It then stores the original path in slot 1 or
        // 2, along with its preview and store key. A null data or URI, or pos 0, leaves everything
        // unchanged.
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String urlpath; // 图片本地路径
                String columns[] = new String[] { MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA };
                // Uses the platform CursorLoader here, while cutCorePhoto and code 12 use the
                // support-library one; both read the same DATA column.
                android.content.CursorLoader cursorLoader = new android.content.CursorLoader(this, uri, columns, null, null, null);
                Cursor cursor = cursorLoader.loadInBackground();
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    urlpath = cursor.getString(columnIndex);
                    cursor.close();
                } else {
                    urlpath = uri.toString().substring(7);
                }
                try {
                    Log.e("devtag",urlpath);
                    String filePath= BitmapUtils.compressImage(PersonalInfoActivity.this,urlpath,pos+".jpg",50);
                    if(pos==1){
                        listUrl.set(pos,urlpath);
                        GlideImgManager.loadImage2(this,listUrl.get(pos),iv_personal_info);
                        GetUserInfo.putData(this, "certificateUrl", listUrl.get(pos));
                    }else if(pos==2){
                        listUrl.set(pos,urlpath);
                        GlideImgManager.loadImage3(this,listUrl.get(pos),iv_annual_check);
                        GetUserInfo.putData(this, "certificateSonUrl", listUrl.get(pos));
                    }
                    File file = new File(filePath);
                    if(file.exists()) {

                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    // 上传服务器
    private void updateAvatar(String path) {
        // Uploads a local image through the IM SDK's NosService and, when that returns a non-empty
        // URL, writes it as the AVATAR field of the IM profile. Success, failure, cancel and
        // timeout each end in onUpdateDone, which clears uploadAvatarFuture; cancel and timeout
        // get there only while that future is still set.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final File file = new File(path);
        if (file != null) {
            // Cancelling the dialog, including by tapping outside it, aborts the upload through
            // cancelUpload with the cancel message.
            DialogMaker.showProgressDialog(this, null, null, true,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            cancelUpload(R.string.user_info_update_cancel);
                        }

                    }).setCanceledOnTouchOutside(true);
            LogUtil.i(TAG, "start upload avatar, local file path=" + file.getAbsolutePath());
            // Starts the 30-second timer. If it fires after onUpdateDone has cleared the future,
            // cancelUpload does nothing.
            new Handler().postDelayed(outimeTask, AVATAR_TIME_OUT);

            uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
            uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
                @Override
                public void onResult(int code, String url, Throwable exception) {
                    // A success code with an empty URL also counts as failure.
                    if (code != ResponseCode.RES_SUCCESS || TextUtils.isEmpty(url)) {
                        Toast.makeText(PersonalInfoActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                        onUpdateDone();
                    } else {
                        LogUtil.i(TAG, "upload avatar success, url =" + url);
                        UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
                            @Override
                            public void onResult(int code, Void result, Throwable exception) {
                                if (code == ResponseCode.RES_SUCCESS) {
                                    Toast.makeText(PersonalInfoActivity.this, R.string.user_info_update_success, Toast.LENGTH_SHORT).show();
                                    onUpdateDone();
                                } else {
                                    Toast.makeText(PersonalInfoActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                                    onUpdateDone();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Timeout path: aborts with the failure message rather than the cancel message.
     */
    private Runnable outimeTask = new Runnable() {

        @Override
        public void run() {
            cancelUpload(R.string.user_info_update_failed);
        }

    };

    /**
     * Acts only while an upload is in progress, which is exactly while uploadAvatarFuture is
     * non-null.
     */
    private void cancelUpload(int resId) {
        if (uploadAvatarFuture != null) {
            uploadAvatarFuture.abort();
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
            onUpdateDone();
        }
    }

    /**
     * Clears the future first so that a late timeout or cancel does nothing, then reloads the IM
     * profile, which redraws the avatar.
     */
    private void onUpdateDone() {
        uploadAvatarFuture = null;
        DialogMaker.dismissProgressDialog();

        getUserInfo();
    }


    /**
     * Reads an asset file in chunks of 1024*100 bytes and parses the text with Gson into
     * locationBean. On IOException the error is only printed and locationBean stays null.
     */
    private void initJsonData(String str) {//解析数据
        StringBuffer sb = new StringBuffer();
        try {  //获取json数据
            InputStream is = getAssets().open(str);
            int len = -1;
            byte[] buf = new byte[1024*100];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "UTF-8"));
            }
            is.close();
            locationBean = gson.fromJson(sb.toString(), LocationBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the three picker levels from the flat region list. Provinces are entries with pid
     * "0", a province's cities are entries whose pid equals its id, and a city's districts are
     * entries whose pid equals the city's id. For example, a province with id "11" collects every
     * entry with pid "11" as its cities. The flat list is scanned once per province and once per
     * city.
     */
    private void initDatas2() {
        DialogMaker.showProgressDialog(this, "");
        for (int i =0;i<locationBean.getRegionInfo().size();i++){
            LocationBean.RegionInfo regionInfo = locationBean.getRegionInfo().get(i);
            if("0".equals(regionInfo.getPid())){
                PickerCityBean bean = new PickerCityBean();
                bean.setId(regionInfo.getId());
                bean.setName(regionInfo.getName());
                bean.setPid(regionInfo.getPid());
                options1Items.add(bean);
            }
        }
        /**
         * 添加城市数据
         */
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<PickerCityBean> options2Items_city = new ArrayList<>();
            for (int j =0;j<locationBean.getRegionInfo().size();j++){
                LocationBean.RegionInfo regionInfo = locationBean.getRegionInfo().get(j);
                if(options1Items.get(i).getId().equals(regionInfo.getPid())){
                    PickerCityBean bean = new PickerCityBean();
                    bean.setId(regionInfo.getId());
                    bean.setName(regionInfo.getName());
                    bean.setPid(regionInfo.getPid());
                    options2Items_city.add(bean);
                }
            }
            // Added in province order so that options2Items.get(i) always belongs to
            // options1Items.get(i); the picker's indices depend on this alignment.
            options2Items.add(options2Items_city);
            /**
             * 添加地区数据
             */
            ArrayList<ArrayList<PickerCityBean>> options3Items_dis = new ArrayList<>();
            // A city with no matching entries still gets an empty district list, which keeps the
            // [province][city] indices aligned.
            for (int j = 0; j < options2Items_city.size(); j++) {//遍历该省份的所有城市
                ArrayList<PickerCityBean> options3Items_dist = new ArrayList<>();
                for (int k =0;k<locationBean.getRegionInfo().size();k++){
                    LocationBean.RegionInfo regionInfo = locationBean.getRegionInfo().get(k);
                    if(options2Items_city.get(j).getId().equals(regionInfo.getPid())){
                        PickerCityBean bean = new PickerCityBean();
                        bean.setId(regionInfo.getId());
                        bean.setName(regionInfo.getName());
                        bean.setPid(regionInfo.getPid());
                        options3Items_dist.add(bean);
                    }
                }
                options3Items_dis.add(options3Items_dist);
            }
            options3Items.add(options3Items_dis);
        }
        // Dismisses the dialog shown at the start of this method; the work in between runs on the
        // calling thread.
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Same three-level build as initDatas2, but it reads the "regionInfo" array of mJsonObj with
     * org.json instead of the Gson bean. A JSONException stops the build where it happened and is
     * only printed.
     */
    private void initDatas() {
        try {
            JSONArray jsonArray = mJsonObj.getJSONArray("regionInfo");
            // 解析省数据
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj =jsonArray.getJSONObject(i);
                if(obj.optString("pid").equals("0")){
                    PickerCityBean bean = new PickerCityBean();
                    bean.setId(obj.optString("id"));
                    bean.setName(obj.optString("name"));
                    bean.setPid(obj.optString("pid"));
                    options1Items.add(bean);
                }
            }
            for(int i=0;i<options1Items.size();i++) {
                //该省的城市列表（第二级）
                ArrayList<PickerCityBean> options2Items_city = new ArrayList<>();

                for(int j=0;j<jsonArray.length();j++){
                    JSONObject obj = jsonArray.getJSONObject(j);
                    if(options1Items.get(i).getId().equals(obj.optString("pid"))){
                        PickerCityBean bean = new PickerCityBean();
                        bean.setId(obj.optString("id"));
                        bean.setName(obj.optString("name"));
                        bean.setPid(obj.optString("pid"));
                        options2Items_city.add(bean);
                    }
                }
                options2Items.add(options2Items_city);
                /**
                 * 添加地区数据
                 */
                ArrayList<ArrayList<PickerCityBean>> options3Items_dis = new ArrayList<>();
                for (int j = 0; j < options2Items_city.size(); j++) {//遍历该省份的所有城市
                    ArrayList<PickerCityBean> options3Items_dist = new ArrayList<>();
                    for(int k=0;k<jsonArray.length();k++){
                        JSONObject obj = jsonArray.getJSONObject(k);
                        if(options2Items_city.get(j).getId().equals(obj.optString("pid"))){
                            PickerCityBean bean = new PickerCityBean();
                            bean.setId(obj.optString("id"));
                            bean.setName(obj.optString("name"));
                            bean.setPid(obj.optString("pid"));
                            options3Items_dist.add(bean);
                        }
                    }
                    options3Items_dis.add(options3Items_dist);
                }
                options3Items.add(options3Items_dis);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the city picker over the three lists. On selection it stores the three region IDs
     * that loadPersonalInfo sends and shows the names in the city row. The stored locationCity
     * text is not updated here, so settingInfo's city check passes on the non-empty row text.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // The three indices address the parallel lists, e.g. (2, 0, 3) picks options1Items[2],
            // options2Items[2][0] and options3Items[2][0][3]. The row text joins the three names
            // with spaces.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(option2).getName()
                        + " " + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                GetUserInfo.putData(PersonalInfoActivity.this, "provinceId" ,options1Items.get(options1).getId());
                GetUserInfo.putData(PersonalInfoActivity.this, "cityId" ,options2Items.get(options1).get(option2).getId());
                GetUserInfo.putData(PersonalInfoActivity.this, "districtId" ,options3Items.get(options1).get(option2).get(options3).getId());
                cityText.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .isDialog(false)
                .setOutSideCancelable(false)//屏幕外点击
                .build();
        // The lists must be fully built before this call, since the picker receives them here.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
    }
    /**
     * Marks the fields row as selected when a "goodField" event carries a positive count. A count
     * of 0 leaves the row text unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(GoodFiled goodFiled) {
        Log.e("goodField","收到了事件");
        if("goodField".equals(goodFiled.getType())){
            if(goodFiled.getNum()>0){
                fieldText.setText("已选择");
            }
        }
    }
}

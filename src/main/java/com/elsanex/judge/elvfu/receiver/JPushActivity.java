/*
 * Shows a dialog for an incoming video meeting that arrives as a JSON "result" extra, then reports
 * the user's answer to the backend. onCreate parses the meeting id, title and room address, saves
 * the id under "mid", and opens the dialog through mVideoDialog. Accept posts isAccept 1 with
 * meetingStuts 1 when the given package's process is alive; otherwise it launches MainActivity.
 * Reject posts isAccept 0 with meetingStuts 2. Both request callbacks store the room address under
 * "address" once the server replies, and the dialog ignores outside touches and the back key.
 */
package com.elsanex.judge.elvfu.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.activity.MainActivity;
import com.elsanex.judge.elvfu.manager.Constants;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.SystemUtils;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushActivity extends Activity {

    /**
     * Raw JSON text from the launching intent's "result" extra; it stays null when the extra is
     * absent, and then no dialog is shown.
     */
    private String result;

    private Dialog dialog = null;

    /**
     * Room address parsed in onCreate and read later by both request callbacks; it stays empty if
     * parsing fails.
     */
    String address = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        if (null != intent) {
            result = getIntent().getStringExtra("result");
        }
        if (null != result) {
            String id = null;
            String msgTitle = null;
            // optString returns an empty string for missing keys, so only malformed JSON reaches
            // the catch, which leaves id and msgTitle null.
            try {
                JSONObject customJson = new JSONObject(result);
                id = customJson.optString("id");
                GetUserInfo.putData(this,"mid",id);
                msgTitle = customJson.optString("msgTitle");
                address = customJson.optString("roomAddress");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("视频会议",String.valueOf(id));
            // The dialog is shown even after a parse failure, in which case it gets a null id and
            // title.
            this.mVideoDialog(id,msgTitle,address);
        }
    }

    //视频会议接受
    public void videoOkhttp(String id,String paramType){
        Log.e("接受id",id);
        GetUserInfo.putData(this,"mid",id);
        OkHttpUtils
                .post()
                .url(Constants.baseUrl + "custApp/policeOperation.htmls")
                .addParams("id",id)
                .addParams("isAccept", paramType)  //接受是1  拒绝是0
                .addParams("meetingStuts","1")    //正常传入的参数是1
                .build()
                .execute(new UserCallback( ) {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("接受视频返回数据",response);
                        // The address is written only inside onResponse, so it is saved after the
                        // server has replied.
                        GetUserInfo.putData(JPushActivity.this, "address", address);

                    }

                });
    }

    //视频会议拒绝
    public void videoNohttp(String id,String paramType){
        Log.e("拒绝id",id);
        OkHttpUtils
                .post()
                .url(Constants.baseUrl + "custApp/policeOperation.htmls")
                .addParams("id",id)
                .addParams("isAccept", paramType)  //接受是1  拒绝是0
                .addParams("meetingStuts","2")
                .build()
                .execute(new UserCallback( ) {
                    @Override
                    public void onResponse(String response,int id) {
                        Log.e("拒绝视频返回数据",response);
                        GetUserInfo.putData(JPushActivity.this, "address", address);


                    }

                });
    }

    //视频会议
    public void mVideoDialog(String id,String msgTitle,String address){
        dialog = new Dialog(this, R.style.Theme_ShareDialog);
        View view = View.inflate(this, R.layout.dialog_tongzhi, null);
        TextView tv_content =  view.findViewById(R.id.tv_content);
        tv_content.setText(msgTitle);
        TextView addressTv =  view.findViewById(R.id.addressTv);
        addressTv.setText(address);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The accept request is posted only when this process is alive. Otherwise the app
                // is reopened at MainActivity without posting, and this activity is not finished.
                if (SystemUtils.isAppAlive(JPushActivity.this, "com.elsanex.policeman.elvfu")) {
                    Log.i("NotificationReceiver", "the app process is alive");
                    videoOkhttp(id,"1");
                    finish();
                }else{
                    Log.i("NotificationReceiver", "the app process is dead");
                    Intent launchIntent = getPackageManager().
                            getLaunchIntentForPackage("com.elsanex.policeman.elvfu");
                    // Keeps the package's launch intent but points it at MainActivity; setFlags
                    // below replaces any flags it had.
                    launchIntent.setClass( JPushActivity.this, MainActivity.class);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(launchIntent);
                }
                // Nulling the field makes the back-key listener stop consuming keys.
                dialog.dismiss();
                dialog = null;

            }
        });

        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoNohttp(id,"0");
                finish();
                dialog.dismiss();
                dialog = null;

            }
        });

        dialog.setContentView(view);
        // 可以用“取消”按钮退出
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // The back key is consumed while the dialog exists, so it can only be closed
                // through one of its buttons.
                if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();
    }

}

/*
 * Shows incoming order notifications as pages of a ViewPager inside a dialog and lets the user
 * accept or ignore each one. The first order comes from the launching intent's "result" JSON, and
 * later ones arrive as JpushBean events on the main thread. Both paths append a bean to
 * jpushListId and an inflated page to mViews, create the dialog once through showAddDialog, and
 * then refresh the adapter. Accepting posts to the server through videoVolley, which on code "1"
 * stores the room address and closes everything, and on code "0" marks that order as lost. The two
 * lists and the adialog field are shared by the adapter, the click handlers and the network
 * callback, and a null adialog means the dialog has not been built yet or has been torn down.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.elsanex.judge.elvfu.NimApplication;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.eventbus.JpushBean;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GrashOrderActivity extends Activity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * Runs parallel to mViews: entry i describes the order shown by page i. Every add or clear
     * must touch both lists together, because the adapter indexes both with the same position.
     */
    private List<JpushBean> jpushListId = new ArrayList<>();
    private List<View> mViews = new ArrayList<>();
    private String result;
    private MyAdapter myAdapter;
    /**
     * Read only as the starting page when the dialog is built, and never reassigned, so the pager
     * always opens on the first page.
     */
    private int currentIndex = 0;
    /**
     * Null until the first order builds the dialog, and null again after the user confirms exit or
     * an accept succeeds. The order paths use null to decide whether to build a dialog, and the
     * accept callback uses it to drop late replies.
     */
    private Dialog adialog = null;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_grash_order);
        // Registered before the first order is read, so orders posted while this screen lives
        // reach showDialogEventBus; onDestroy unregisters.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            bundle.getString(JPushInterface.EXTRA_ALERT);

            result = getIntent().getStringExtra("result");
        }
        try {
            // Only the "id" and "roomAddress" fields of the result JSON are used, and the push id
            // is left as "" for this first order, unlike orders that come from events.
            JSONObject jsonObject = new JSONObject(result);
            jpushListId.add(new JpushBean(false, true, "", jsonObject.optString("id"), jsonObject.optString("roomAddress")));
            mViews.add(LayoutInflater.from(this).inflate(R.layout.item_dialog_viewpager, null));
            if (adialog == null) {
                showAddDialog(mViews);
            }
            // If the dialog was missing, showAddDialog has just created myAdapter, so it is
            // non-null here; the refresh makes the pager show the newly added page.
            myAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void showAddDialog(List<View> mViews) {
        // The adapter is given the activity's own mViews list, so pages appended to that list
        // later appear after notifyDataSetChanged without rebuilding the adapter.
        myAdapter = new MyAdapter(mViews);
        adialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_grad_single, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(myAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentIndex);
        adialog.setContentView(view);
        adialog.setCanceledOnTouchOutside(false);
        // Closing is not immediate: the close image opens a second confirm dialog, and only its ok
        // button tears the screen down.
        view.findViewById(R.id.closeImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog queryDialog = new Dialog(GrashOrderActivity.this, R.style.AlertDialogStyle);
                View queryView = LayoutInflater.from(GrashOrderActivity.this).inflate(R.layout.dialog_exit_grash, null);
                queryDialog.setCanceledOnTouchOutside(false);
                queryDialog.setContentView(queryView);
                TextView promptInfoTv = (TextView) queryView.findViewById(R.id.promptInfoTv);
                promptInfoTv.setText(getResources().getString(R.string.query_message));
                queryView.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming exit resets the same state as a successful accept: the shared
                        // index goes back to 0, both dialogs are dismissed, both lists are cleared
                        // and adialog is nulled before finishing.
                        NimApplication.index = 0;
                        queryDialog.dismiss();
                        adialog.dismiss();
                        jpushListId.clear();
                        mViews.clear();
                        adialog = null;
                        finish();

                    }
                });
                queryView.findViewById(R.id.cancleTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queryDialog.dismiss();
                    }
                });
                queryDialog.show();

            }
        });

        adialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is swallowed while any order is listed, so the dialog can be left only
                // through the close button or a successful accept. Returning false lets the dialog
                // handle every other key normally.
                if (keyCode == KeyEvent.KEYCODE_BACK && jpushListId.size() > 0) {
                    return true;

                } else {
                    return false; //默认返回 false
                }

            }

        });
        adialog.show();
    }


    public class MyAdapter extends PagerAdapter {

        private List<View> mViews;

        public MyAdapter(List<View> views) {
            this.mViews = views;
        }

        @Override
        public int getCount() {
            return mViews == null ? 0 : mViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is its own key, because instantiateItem returns the page view itself.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView((View) object);
        }


        @Override
        public Object instantiateItem(View container, final int position) {
            // Each call takes the view at this index of mViews and the bean at the same index of
            // jpushListId, and rewires both buttons. Because getItemPosition always reports
            // POSITION_NONE, every notifyDataSetChanged makes the pager destroy and rebuild its
            // pages. That is why this method re-derives the status text, colours and clickability
            // from the bean flags instead of keeping them on the view.
            final View views = mViews.get(position);
            ((ViewPager) container).addView(views);
            final TextView ignoreTv = (TextView) views.findViewById(R.id.ignoreTv);
            final TextView acceptTv = (TextView) views.findViewById(R.id.acceptTv);
            TextView addressRomTv = (TextView) views.findViewById(R.id.addressRomTv);
            addressRomTv.setText(jpushListId.get(position).getRoomAddress());
            ignoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView singleStatusTv = (TextView) views.findViewById(R.id.singleStatusTv);
                    singleStatusTv.setText("已忽略");
                    // Both branches leave the order ignored, trigger a refresh and disable its
                    // buttons, but only the second also greys the button text. The refresh then
                    // rebuilds the page through the open-but-ignored branch below.
                    if (jpushListId.get(position).isIgnore()) {
                        jpushListId.get(position).setIgnore(true);
                        myAdapter.notifyDataSetChanged();
                        Log.e("忽略id" + jpushListId.get(position).isIgnore(), jpushListId.get(position).getjPushId());
                        ignoreTv.setClickable(false);
                        acceptTv.setClickable(false);

                    } else if (!jpushListId.get(position).isIgnore()) {
                        Log.e("忽略id" + jpushListId.get(position).isIgnore(), jpushListId.get(position).getjPushId());
                        ignoreTv.setTextColor(getResources().getColor(R.color.ignore));
                        acceptTv.setTextColor(getResources().getColor(R.color.ignore));
                        jpushListId.get(position).setIgnore(true);
                        myAdapter.notifyDataSetChanged();
                        ignoreTv.setClickable(false);
                        acceptTv.setClickable(false);
                    }
                }
            });
            acceptTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("请求数据：", jpushListId.get(position).getId() + "lll:" + GetUserInfo.getLawyerId(GrashOrderActivity.this));
                    // The bean's id is sent as the case id, and the reply is applied in
                    // videoVolley to this same position.
                    videoVolley(jpushListId.get(position).getId(), "1", position);

                }
            });
            // The two flags give three exclusive states. An order that is open and not ignored
            // gets the active colours and enabled buttons. An order that is not open was taken by
            // another lawyer, whatever its ignore flag. An order that is open but ignored is
            // handled further down.
            if (jpushListId.get(position).isSingling() && !jpushListId.get(position).isIgnore()) {
                TextView singleStatusTv = (TextView) views.findViewById(R.id.singleStatusTv);
                singleStatusTv.setText("正在抢单中");
                ignoreTv.setTextColor(getResources().getColor(R.color.ignore_true));
                acceptTv.setTextColor(getResources().getColor(R.color.accept));
                ignoreTv.setClickable(true);
                acceptTv.setClickable(true);
            }
            if (!jpushListId.get(position).isSingling()) {
                TextView singleStatusTv = (TextView) views.findViewById(R.id.singleStatusTv);
                singleStatusTv.setText("已被其他律师处理");
                ignoreTv.setTextColor(getResources().getColor(R.color.ignore));
                acceptTv.setTextColor(getResources().getColor(R.color.ignore));
                ignoreTv.setClickable(false);
                acceptTv.setClickable(false);
            }
            // An ignored order stays ignored when its page is built anew, with both buttons off.
            if (jpushListId.get(position).isSingling() && jpushListId.get(position).isIgnore()) {
                TextView singleStatusTv = (TextView) views.findViewById(R.id.singleStatusTv);
                singleStatusTv.setText("已忽略");
                ignoreTv.setTextColor(getResources().getColor(R.color.ignore));
                acceptTv.setTextColor(getResources().getColor(R.color.ignore));
                ignoreTv.setClickable(false);
                acceptTv.setClickable(false);
            }
            TextView positionTv = (TextView) views.findViewById(R.id.positionTv);
            // The int addition runs before the string join, so with three orders the page at
            // position 1 shows "2/3".
            positionTv.setText(position + 1 + "/" + jpushListId.size());

            return views;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialogEventBus(JpushBean jpushBean) {
        Log.e("jjj", "收到了事件" + jpushBean.getjPushId());
        // Unlike the intent path, this keeps the event's push id; the two leading flags match
        // those of the first order.
        jpushListId.add(new JpushBean(false, true, jpushBean.getjPushId(), jpushBean.getId(), jpushBean.getRoomAddress()));
        mViews.add(LayoutInflater.from(this).inflate(R.layout.item_dialog_viewpager, null));
        // The first event after an exit, or before any dialog exists, builds the dialog; later
        // events only append a page.
        if (adialog == null) {
            showAddDialog(mViews);
        }
        myAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The only caller passes isAccept "1"; position indexes jpushListId for the page that was
     * tapped.
     */
    public void videoVolley(String caseId, final String isAccept, final int position) {
        OkHttpUtils.post()
                .url("https://www.lawapp.example/app/lawyerOperation.htmls")
                .addParams("id", caseId)
                .addParams("isAccept", isAccept)
                .addParams("lawyerId", GetUserInfo.getLawyerId(GrashOrderActivity.this))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // After the exit was confirmed the orders and the dialog are gone.
                        if (adialog == null) {
                            return;
                        }
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        final String code = jsonObject.optString("code");
                        // Code "0" clears the open flag and sets ignore, so the rebuilt page falls
                        // into the taken-by-another-lawyer branch with both buttons off. A code
                        // other than "0" or "1" changes nothing on screen.
                        if ("0".equals(code)) {
                            Toast.makeText(GrashOrderActivity.this, "抢单失败", Toast.LENGTH_SHORT).show();
                            jpushListId.get(position).setSingling(false);
                            jpushListId.get(position).setIgnore(true);
                            myAdapter.notifyDataSetChanged();


                        } else if ("1".equals(code)) {
                            // The room address is saved under "address" before the lists are
                            // cleared, because clearing removes the bean it is read from.
                            GetUserInfo.putData(GrashOrderActivity.this, "address", jpushListId.get(position).getRoomAddress());
                            Toast.makeText(GrashOrderActivity.this, "抢单成功，请稍后，正在连接...", Toast.LENGTH_LONG).show();
                            adialog.dismiss();
                            jpushListId.clear();
                            mViews.clear();
                            adialog = null;
                            NimApplication.index = 0;
                            finish();
                        }
                    }
                });
    }
}

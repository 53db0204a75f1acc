/*
 * Lists the lawyer's appointment requests in a paged pull-to-refresh list and lets the lawyer
 * accept or ignore each one, posting the choice to the server. Loading happens only when the
 * stored "isAuth" value is "2"; otherwise a refresh shows a prompt dialog. The rows live in
 * mettList, which the adapter holds directly, so loads, accept, ignore and EventBus events all
 * change that list and then notify the adapter. Ignore opens a reason popup built once in
 * initView, and finalPosition carries the chosen row from the tap, through the popup choice, to
 * the server reply. setAdapters applies row changes posted as UserOrderBean events between
 * onCreate and onDestroy.
 */
package com.elsanex.judge.elvfu.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseFragment;
import com.elsanex.judge.elvfu.eventbus.UserOrderBean;
import com.elsanex.judge.elvfu.main.activity.MeetingActivity;
import com.elsanex.judge.elvfu.main.adapter.UserOrderAdapter;
import com.elsanex.judge.elvfu.main.bean.MeetOrderBean;
import com.elsanex.judge.elvfu.main.bean.ReceiverOrderBean;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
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

public class UserOrderFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, UserOrderAdapter.OnIngoreClickListener, UserOrderAdapter.OnAcceptClickListener {
    private PopupWindow popupWindow;
    private TextView tv_tran;
    private LinearLayout ll_outplace;
    private LinearLayout ll_poptime;
    private LinearLayout ll_popdistance;
    private LinearLayout ll_poppay;
    private LinearLayout ll_popqita;
    private LinearLayout ll_quxiao;
    /**
     * Current page number, starting at 1. loadData sets it or steps it up, and the code "2" branch
     * steps it back by one.
     */
    private int num = 1;
    private List<ReceiverOrderBean> receiverOrderBeanList = new ArrayList<>();
    /**
     * Mode last passed to loadData: 0 from a refresh and 1 from the scroll listener.
     */
    private int state = 0;
    /**
     * Index into mettList of the row being accepted or ignored. onIgnore and onAccept set it. The
     * popup clicks and both setStatusData callbacks read it later, so it has to point at the same
     * row when the reply arrives.
     */
    private int finalPosition;
    private Gson gson;
    private MeetOrderBean meetOrderBean;
    private TextView noDataTv;
    private SwipeRefreshLayout orderRefreshLayout;
    private RecyclerView orderRecyclerView;
    private UserOrderAdapter userOrderAdapter;
    private LinearLayoutManager manager;
    /**
     * All rows loaded so far. The adapter is built on this same list object, so changes made here
     * show after a notify.
     */
    private List<MeetOrderBean.Appoint> mettList = new ArrayList<>();
    private Dialog verDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userorder;
    }

    @Override
    protected void initView() {
        // The popup is built before the views below and reused for every ignore tap. onIgnore
        // needs popupWindow to be non-null.
        showPopWindow();
        noDataTv = (TextView) getView().findViewById(R.id.noDataTv);
        orderRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.orderRefreshLayout);
        orderRecyclerView = (RecyclerView) getView().findViewById(R.id.orderRecyclerView);
        orderRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        orderRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // If "isAuth" is not "2", nothing loads when the fragment starts.
        if ("2".equals(GetUserInfo.getData(getActivity(), "isAuth", ""))) {
            loadData(state);
        }
    }

    /**
     * state 0 restarts at page 1 and state 1 asks for the next page. The scroll listener drives
     * paging with 1 and a refresh restarts with 0.
     */
    private void loadData(int state) {
        if (state == 0) {
            num = 1;
        } else if (state == 1) {
            num += 1;
        }
        gson = new Gson();
        // The spinner also marks a request in flight, and the scroll listener skips paging while
        // it shows.
        orderRefreshLayout.setRefreshing(true);
        OkHttpUtils.post()
                .url("https://www.api-host.example/aioAppoint/findAppoints.htmls")
                .addParams("pageNum", String.valueOf(num))
                .addParams("appostate", "5")
                .addParams("lawyerId", GetUserInfo.getLawyerId(getActivity()))
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                // A reply for page 1 replaces the earlier rows, and later pages add to them.
                if (num == 1) {
                    mettList.clear();
                }
                meetOrderBean = gson.fromJson(response, MeetOrderBean.class);
                // Code "1" appends this page's rows and shows either the list or the empty text,
                // depending on the total so far.
                if ("1".equals(meetOrderBean.getCode())) {
                    orderRefreshLayout.setRefreshing(false);
                    mettList.addAll(meetOrderBean.getAppoint());
                    if (mettList.size() > 0) {
                        // The adapter holds mettList itself, so later pages only need a notify
                        // and the list keeps its scroll position.
                        if (userOrderAdapter == null) {
                            setAdapter(mettList);
                        } else {
                            userOrderAdapter.notifyDataSetChanged();
                        }
                        orderRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        orderRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(meetOrderBean.getCode())) {
                    if (mettList.size() > 0) {
                        orderRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        orderRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                    // Undoes the step made for this request, so the next scroll asks for the same
                    // page again. Page 4 answered with code "2" leaves num at 3.
                    num--;
                    orderRefreshLayout.setRefreshing(false);
                } else if ("0".equals(meetOrderBean.getCode())) {
                    // Code "0" stops the spinner without touching the rows. Any other code leaves
                    // the spinner showing, which also blocks further paging.
                    orderRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Runs only while userOrderAdapter is null, so the first non-empty page builds the list and
     * its listeners, and later loads reuse them.
     */
    private void setAdapter(final List<MeetOrderBean.Appoint> list) {
        manager = new LinearLayoutManager(getActivity());
        orderRecyclerView.setLayoutManager(manager);
        userOrderAdapter = new UserOrderAdapter(list);
        orderRecyclerView.setAdapter(userOrderAdapter);
        // The accept and ignore buttons report back to this fragment's onAccept and onIgnore with
        // the row position.
        userOrderAdapter.setOnIngoreClickListener(this);
        userOrderAdapter.setOnAcceptClickListener(this);
        userOrderAdapter.setOnItemClickListener(new UserOrderAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MeetingActivity.class);
                // The location extra joins province, city and district with "-". The position sent
                // here is an index into mettList, the same kind of index that setAdapters reads
                // from UserOrderBean events.
                intent.putExtra("location", list.get(position).getProvinceDic() + "-" + list.get(position).getCityDic() + "-" + list.get(position).getDistrictDic());
                intent.putExtra("createTime", list.get(position).getCreateDate());
                intent.putExtra("mettTime", list.get(position).getAppoTime());
                intent.putExtra("tel", list.get(position).getAppoMobile());
                intent.putExtra("status", list.get(position).getAppostate());
                intent.putExtra("position", position);
                intent.putExtra("appoId", list.get(position).getAppoId());
                AnimationUtil.startActivity(getActivity(), intent);
            }
        });
        // Removes any earlier scroll listener, so just one paging listener stays attached.
        orderRecyclerView.clearOnScrollListeners();
        orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                    // Paging starts once the last row is visible and scrolling has stopped, and no
                    // page is on its way (the spinner shows one).
                    // getItemCount() - 1 is the index of the final row, for example 9 for 10 rows.
                    if (lastVisibleItemPosition >= manager.getItemCount() - 1 && !orderRefreshLayout.isRefreshing()) {
                        // Also writes the shared state field, so it holds the last load mode.
                        state = 1;
                        loadData(state);
                    }
                }

            }
        });

    }


    @Override
    protected void initNav() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Each reason case sends state "2" with its own fixed reason string for the row at
        // finalPosition and then closes the popup. The last case closes the popup without a
        // request. tv_tran is wired here as well but has no case, so tapping it changes nothing.
        switch (v.getId()) {
            case R.id.ll_poptime:
                setStatusData("2", mettList.get(finalPosition).getAppoId(), "时间冲突", mettList.get(finalPosition).getAppoMobile());
                popupWindow.dismiss();
                break;
            case R.id.ll_popdistance:
                setStatusData("2", mettList.get(finalPosition).getAppoId(), "距离太远", mettList.get(finalPosition).getAppoMobile());
                popupWindow.dismiss();
                break;
            case R.id.ll_outplace:
                setStatusData("2", mettList.get(finalPosition).getAppoId(), "外地办案", mettList.get(finalPosition).getAppoMobile());
                popupWindow.dismiss();
                break;
            case R.id.ll_poppay:
                setStatusData("2", mettList.get(finalPosition).getAppoId(), "费用问题", mettList.get(finalPosition).getAppoMobile());
                popupWindow.dismiss();
                break;
            case R.id.ll_popqita:
                setStatusData("2", mettList.get(finalPosition).getAppoId(), "其它原因", mettList.get(finalPosition).getAppoMobile());
                popupWindow.dismiss();
                break;
            case R.id.ll_quxiao:
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing needs the same "isAuth" = "2" check as initData. An unverified user gets the
        // prompt instead of a load, and the spinner stops.
        if ("2".equals(GetUserInfo.getData(getActivity(), "isAuth", ""))) {
            state = 0;
            loadData(state);
        } else {
            orderRefreshLayout.setRefreshing(false);
            mDialog();
        }

    }

    /**
     * Builds the refuse popup and points all of its tappable views at onClick. onIgnore shows it
     * later.
     */
    public void showPopWindow() {
        View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_refuse, null);
        tv_tran = (TextView) viewLayout.findViewById(R.id.tv_tran);
        ll_poptime = (LinearLayout) viewLayout.findViewById(R.id.ll_poptime);
        ll_popdistance = (LinearLayout) viewLayout.findViewById(R.id.ll_popdistance);
        ll_outplace = (LinearLayout) viewLayout.findViewById(R.id.ll_outplace);
        ll_poppay = (LinearLayout) viewLayout.findViewById(R.id.ll_poppay);
        ll_popqita = (LinearLayout) viewLayout.findViewById(R.id.ll_popqita);
        ll_quxiao = (LinearLayout) viewLayout.findViewById(R.id.ll_quxiao);

        tv_tran.setOnClickListener(this);
        ll_poptime.setOnClickListener(this);
        ll_popdistance.setOnClickListener(this);
        ll_outplace.setOnClickListener(this);
        ll_poppay.setOnClickListener(this);
        ll_popqita.setOnClickListener(this);
        ll_quxiao.setOnClickListener(this);

        // Full-screen and focusable, with clipping turned off so the window may extend past the
        // screen bounds.
        popupWindow = new PopupWindow(viewLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * The four-argument form also sends refuseReason, and the popup calls it with state "2". On
     * code "1" it removes the row at finalPosition and shows either the list or the empty text.
     * Any other code shows a failure toast and leaves the list alone, and a parse error is only
     * printed.
     */
    public void setStatusData(String appostate, String appid, String reason, String mobile) {
        OkHttpUtils.post()
                .url("https://www.api-host.example//aioAppoint/amendAppoints.htmls")
                .addParams("appoMobile", mobile)
                .addParams("appoId", appid)
                .addParams("refuseReason", reason)
                .addParams("appostate", appostate)
                .addParams("lawyerId", GetUserInfo.getLawyerId(getActivity()))
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.optString("code"))) {
                        Toast.makeText(getActivity(), "忽略成功", Toast.LENGTH_SHORT).show();
                        // Removing a row shifts the later rows up by one, so any index held
                        // elsewhere points at a different row afterwards.
                        mettList.remove(finalPosition);
                        if (mettList.size() > 0) {
                            userOrderAdapter.notifyDataSetChanged();
                            orderRecyclerView.setVisibility(View.VISIBLE);
                            noDataTv.setVisibility(View.INVISIBLE);
                        } else {
                            orderRecyclerView.setVisibility(View.INVISIBLE);
                            noDataTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getActivity(), "忽略失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The three-argument form sends no reason, and onAccept calls it with state "1". On code "1"
     * it marks the row at finalPosition as "1" in place rather than removing it.
     */
    public void setStatusData(String appostate, String appid, String mobile) {
        OkHttpUtils.post()
                .url("https://www.api-host.example//aioAppoint/amendAppoints.htmls")
                .addParams("appoMobile", mobile)
                .addParams("appoId", appid)
                .addParams("appostate", appostate)
                .addParams("lawyerId", GetUserInfo.getLawyerId(getActivity()))
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.optString("code"))) {
                        Toast.makeText(getActivity(), "接受成功", Toast.LENGTH_SHORT).show();
                        mettList.get(finalPosition).setAppostate("1");
                        if (mettList.size() > 0) {
                            userOrderAdapter.notifyDataSetChanged();
                            orderRecyclerView.setVisibility(View.VISIBLE);
                            noDataTv.setVisibility(View.INVISIBLE);
                        } else {
                            orderRecyclerView.setVisibility(View.INVISIBLE);
                            noDataTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getActivity(), "接受失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onIgnore(View view, int position) {
        // A second ignore tap while the popup is showing closes it instead. finalPosition changes
        // only when the popup opens.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            finalPosition = position;
        }
    }

    @Override
    public void onAccept(View view, int position) {
        finalPosition = position;
        // A row whose appostate is already "1" gets a toast and no request.
        if ("1".equals(mettList.get(position).getAppostate())) {
            Toast.makeText(getActivity(), "已是接受状态", Toast.LENGTH_SHORT).show();
        } else {
            setStatusData("1", mettList.get(position).getAppoId(), mettList.get(position).getAppoMobile());
        }
    }

    /**
     * Runs on the main thread for each UserOrderBean posted while the fragment is registered. Type
     * "2" removes the row at the event's position, "1" marks it "1", and "3" marks it "3" and then
     * removes it; any other type is ignored. The position has to be a valid index into mettList as
     * it is now, or get and remove throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAdapters(UserOrderBean userOrderBean) {
        if ("2".equals(userOrderBean.getType())) {
            mettList.remove(userOrderBean.getPosition());
            if (mettList.size() > 0) {
                userOrderAdapter.notifyDataSetChanged();
                orderRecyclerView.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.INVISIBLE);
            } else {
                orderRecyclerView.setVisibility(View.INVISIBLE);
                noDataTv.setVisibility(View.VISIBLE);
            }

        } else if ("1".equals(userOrderBean.getType())) {
            mettList.get(userOrderBean.getPosition()).setAppostate("1");
            if (mettList.size() > 0) {
                userOrderAdapter.notifyDataSetChanged();
                orderRecyclerView.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.INVISIBLE);
            } else {
                orderRecyclerView.setVisibility(View.INVISIBLE);
                noDataTv.setVisibility(View.VISIBLE);
            }
        } else if ("3".equals(userOrderBean.getType())) {
            mettList.get(userOrderBean.getPosition()).setAppostate("3");
            mettList.remove(userOrderBean.getPosition());
            if (mettList.size() > 0) {
                userOrderAdapter.notifyDataSetChanged();
                orderRecyclerView.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.INVISIBLE);
            } else {
                orderRecyclerView.setVisibility(View.INVISIBLE);
                noDataTv.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events posted in that span reach
        // setAdapters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在界面消失的时候退出监听器
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds and shows a new prompt dialog on each call. Its OK button and a touch outside both
     * close it.
     */
    public void mDialog() {
        verDialog = new Dialog(getActivity(), R.style.Theme_ShareDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_distance_login, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText("尊敬的用户您好，请先填写个人信息完成认证");
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verDialog.dismiss();
            }
        });
        verDialog.setContentView(view);
        // The window background is transparent, so only the inflated layout's own background
        // shows.
        verDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        verDialog.setCanceledOnTouchOutside(true);
        verDialog.show();
    }

}

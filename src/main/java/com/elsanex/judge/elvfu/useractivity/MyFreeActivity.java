/*
 * Lists the current user's free consultation messages page by page, sending the page number and
 * stored user id as custId. Pull-to-refresh restarts at page 1, and a scroll that stops on the
 * last row requests the next page. loadData moves the shared counter num, and its callback uses
 * the response code to append, step back or show a toast. Tapping a row opens the consultation
 * screen with the row's position. The activity is registered on EventBus from onCreate to
 * onDestroy, and a MyFreeCountEvent carrying that position clears the row's reDot and redraws.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.useradapter.FreeConsultAdapter;
import com.elsanex.judge.elvfu.userbean.FreeConsultsBean;
import com.elsanex.judge.elvfu.userbean.MyFreeCountEvent;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

/**
 * desc   : 我的免费咨询
 */

public class MyFreeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private TextView noDataTv;
    private ImageView topIv;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView myFreeRecyclerView;
    private LinearLayoutManager manager;
    /**
     * With showSize 5, the button stays hidden while the first visible row is at positions 0 to 4,
     * and shows from 5 on.
     */
    private int showSize = 5;//控制出现返回顶部按钮前滑动的item数量大小
    /**
     * Page number sent as pageNum, moved by loadData before each request and moved back by the
     * callbacks.
     */
    private int num = 1;
    /** A page request is on its way; the end of the list asks for no other until it answers. */
    private boolean loading;
    /**
     * The field records the last trigger; loadData's final parameter of the same name is what the
     * callbacks read.
     */
    private int state = 0;//0,刷新；1，加载
    private Gson gson;
    private FreeConsultAdapter freeConsultAdapter;
    private FreeConsultsBean freeConsultsBean;
    /**
     * The same list object is given to the adapter, so clear and addAll change its rows once it is
     * notified.
     */
    private List<FreeConsultsBean.Leaves> myFreeList = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_my_free);
        initTitle(R.drawable.ic_jt_left_white, "我的免费咨询");
    }

    @Override
    protected void initView() {
        noDataTv= (TextView) findViewById(R.id.noDataTv);
        topIv = (ImageView) findViewById(R.id.topIv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        myFreeRecyclerView =(RecyclerView)findViewById(R.id.myFreeRecyclerView);
        //设置刷新动画的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        //回到顶部
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回顶部
                myFreeRecyclerView.scrollToPosition(0);
                myFreeRecyclerView.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses state 0, so it shows the spinner and asks for page 1.
        loadData(state);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {

    }
    /**
     * state 0 restarts at page 1 with the spinner showing; state 1 advances the page, and a failed
     * one steps it back.
     */
    private void loadData(final int state) {
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            // With pages 1 and 2 loaded, num is 2 and this request asks for page 3.
            num++;
        }
        gson=new Gson();
        // Cleared in both callbacks; until then the scroll listener starts no other request.
        loading = true;
        OkHttpUtils.post().url("https://www.lawapp.example/newCustApp/msgBoardList.htmls")
                .addParams("pageNum", String.valueOf(num))      //页码
                .addParams("custId", (String)GetUserInfo.getData(this,"id",""))      //cust_id
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                loading = false;
                refreshLayout.setRefreshing(false);
                // A page-1 response replaces everything loaded before it.
                if (num == 1) {
                    myFreeList.clear();
                }
                freeConsultsBean = gson.fromJson(response, FreeConsultsBean.class);
                if ("1".equals(freeConsultsBean.getCode())) {
                    myFreeList.addAll(freeConsultsBean.getLeaves());
                    if (myFreeList.size() >0){
                        // The adapter and listeners are created once, on the first non-empty
                        // result, and they share myFreeList, so later changes only need a notify.
                        if (freeConsultAdapter == null) {
                            setAdapter(myFreeList);
                        } else {
                            freeConsultAdapter.notifyDataSetChanged();
                        }
                        myFreeRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    }else {
                        myFreeRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(freeConsultsBean.getCode())) {
                    if (myFreeList.size() > 0) {
                        myFreeRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    } else {
                        myFreeRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                    num--;
                    refreshLayout.setRefreshing(false);
                } else if ("0".equals(freeConsultsBean.getCode())) {
                    refreshLayout.setRefreshing(false);
                    if (state == 1) {
                        num--;
                    }
                    showToast("请求失败，请重试");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Clearing loading lets a later scroll retry; the spinner stops whatever the mode.
                loading = false;
                refreshLayout.setRefreshing(false);
                if (state == 1) {
                    num--;
                }
            }
        });
    }

    /**
     * Called only while freeConsultAdapter is null, from the response and from the event handler.
     * It wires the manager, the adapter, row clicks and the scroll listener in one step.
     */
    private void setAdapter(final List<FreeConsultsBean.Leaves> list) {
        manager = new LinearLayoutManager(this);
        myFreeRecyclerView.setLayoutManager(manager);
        freeConsultAdapter = new FreeConsultAdapter(list,"MYFREE");
        myFreeRecyclerView.setAdapter(freeConsultAdapter);
        //点击条目跳转
        freeConsultAdapter.setOnItemClickListener(new FreeConsultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view,int position) {
                Intent intent=new Intent(MyFreeActivity.this,UserFreeConsultActivity3.class);
                // lid and reDot are read from the shared list at click time, so they belong to
                // whatever row now holds that position.
                intent.putExtra("lid",list.get(position).getLid());
                // The position travels to the consultation screen and comes back in a
                // MyFreeCountEvent to pick the row whose reDot is cleared.
                intent.putExtra("position",position);//返回后用于更新对应条目
                intent.putExtra("type","first");
                intent.putExtra("freeCount",list.get(position).getReDot());
                AnimationUtil.startActivity(MyFreeActivity.this,intent);
            }
        });
        myFreeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //如果item小于一页则不显示返回顶部按钮
                if (recyclerView.getChildCount()>=5){
                    //相当于SCROLL_STATE_IDLE，RecyclerView停止滚动
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        int lastPosition = manager.findLastVisibleItemPosition();
                        //滑到最后一个item则自动加载下一页数据
                        if (lastPosition >= manager.getItemCount()-1 && !loading){
                            //加载下一页
                            state=1;
                            loadData(state);
                        }
                        //第5个item之前不显示，之后则一直显示顶部按钮
                        if (manager.findFirstVisibleItemPosition()<showSize){
                            topIv.setVisibility(View.INVISIBLE);
                        }else if (manager.findLastVisibleItemPosition()>=showSize){
                            topIv.setVisibility(View.VISIBLE);
                        }
                    }else if (newState == RecyclerView.SCROLL_STATE_DRAGGING){ //相当于RecyclerView正在被拖动
                        // While dragging, only the first visible position decides the button.
                        int firstPosition = manager.findFirstVisibleItemPosition();
                        if (firstPosition>=showSize){
                            topIv.setVisibility(View.VISIBLE);
                        }else {
                            topIv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh resets the mode to 0, so loadData returns to page 1.
        state=0;
        loadData(state);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy unregisters it, so events reach only a live activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can change the list and notify the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNotfiyAdapter(MyFreeCountEvent myFreeCountEvent) {
        // The event's position must index myFreeList as it is now; if a refresh has reloaded or
        // shortened the list since the item was opened, a different row changes or the lookup
        // throws.
        myFreeList.get(myFreeCountEvent.getPosition()).setReDot(0);
        // If no data has arrived yet, this builds the adapter and listeners over the current list
        // instead of notifying.
        if (freeConsultAdapter==null){
            setAdapter(myFreeList);
        }else {
            freeConsultAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows the signed-in lawyer's meeting records from a paged POST endpoint in a pull-to-refresh
 * list, and opens a detail screen when a row is tapped. initView must run first, because
 * bindListener, initData and loadData all use the views it finds. Each load posts the page number
 * and the lawyer id and appends the parsed rows to mettList. It then builds a new adapter over
 * that same list. The response code decides whether the list or the empty-state text is shown, and
 * a pull to refresh restarts at page 1.
 */
package com.elsanex.judge.elvfu.main.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseFragment;
import com.elsanex.judge.elvfu.main.activity.OrderVideoDeatilActivity;
import com.elsanex.judge.elvfu.main.adapter.OrderVideoAdapter;
import com.elsanex.judge.elvfu.main.bean.VideoOrderBean;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private TextView noDataTv;
    private SwipeRefreshLayout orderRefreshLayout;
    private RecyclerView orderRecyclerView;
    /**
     * Page number sent as pageNum, starting at 1. loadData sets it or steps it up, and the code
     * "2" branch steps it back down.
     */
    private int num=1;
    /**
     * Load mode passed to loadData: 0 restarts at page 1 and 1 asks for the next page. onRefresh
     * sets it to 0.
     */
    private int state=0;
    private Gson gson;
    private LinearLayoutManager manager;
    private OrderVideoAdapter orderVideoAdapter;
    private VideoOrderBean videoOrderBean;
    /**
     * Rows from every page loaded so far, in arrival order. The list is cleared when a response
     * for page 1 arrives and is handed to each new adapter.
     */
    private List<VideoOrderBean.MeetingMinutes> mettList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_video;
    }

    @Override
    protected void initView() {
        noDataTv=(TextView)getView().findViewById(R.id.noDataTv);
        orderRefreshLayout=(SwipeRefreshLayout)getView().findViewById(R.id.orderRefreshLayout);
        orderRecyclerView=(RecyclerView)getView().findViewById(R.id.orderRecyclerView);
        orderRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        orderRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The first load uses state 0, so it asks for page 1.
        loadData(state);
    }

    @Override
    protected void initNav() {

    }

    @Override
    protected void loadData() {

    }


    /**
     * Sets the page from state, shows the spinner and posts the request, and all later work
     * happens in the response callback. For example, with num at 2, state 1 asks for page 3 and
     * state 0 asks for page 1.
     */
    private void loadData(int state) {
        if(state==0)
        {
            num=1;
        }else if(state==1)
        {
            num+=1;
        }
        gson=new Gson();
        orderRefreshLayout.setRefreshing(true);
        OkHttpUtils.post().url("https://www.api-host.example//meetRecord/appFindMeetRecord.htmls")
                .addParams("pageNum",String.valueOf(num))
                .addParams("lawyerId", GetUserInfo.getLawyerId(getActivity()))
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The list is cleared when the reply arrives rather than before the request, so
                // the old rows stay on screen while page 1 reloads.
                if(num==1)
                {
                    mettList.clear();
                }
                videoOrderBean = gson.fromJson(response, VideoOrderBean.class);
                if ("1".equals(videoOrderBean.getCode())) {
                    orderRefreshLayout.setRefreshing(false);
                    // Rows are appended, so page 2 follows page 1 in the same list.
                    mettList.addAll(videoOrderBean.getMeetingMinutes());
                    if(mettList.size()>0)
                    {
                        // Each successful load makes a new adapter and layout manager, which puts
                        // the list back at its top.
                        setAdapter(mettList);
                        orderRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    }else{
                        orderRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }

                } else if ("2".equals(videoOrderBean.getCode())) {
                    if(mettList.size()>0)
                    {
                        orderRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    }else{
                        orderRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                    // Steps the page back by one, so the next state-1 call asks for the same page
                    // again. A request for page 3 answered with code "2" leaves num at 2.
                    num--;
                    orderRefreshLayout.setRefreshing(false);
                } else if ("0".equals(videoOrderBean.getCode())) {
                    // Code "0" only stops the spinner and leaves the rows and visibility as they
                    // were. Any other code leaves the spinner showing.
                    orderRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Makes a vertical list over the given rows and wires row taps to the detail screen.
     */
    private void setAdapter(final List<VideoOrderBean.MeetingMinutes> list) {
        manager = new LinearLayoutManager(getActivity());
        orderRecyclerView.setLayoutManager(manager);
        orderVideoAdapter=new OrderVideoAdapter(list);
        orderRecyclerView.setAdapter(orderVideoAdapter);
        orderVideoAdapter.setOnItemClickListener(new OrderVideoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getActivity(),OrderVideoDeatilActivity.class);
                // Each extra is read by the tapped position from the same list the adapter was
                // built on.
                intent.putExtra("roomAddress",list.get(position).getRoomAddress());
                intent.putExtra("meetingTime",list.get(position).getMeetingTime());
                intent.putExtra("createDate",list.get(position).getCreateDate());
                intent.putExtra("videoType",list.get(position).getVideoType());
                AnimationUtil.startActivity(getActivity(),intent);
            }
        });

    }

    @Override
    public void onRefresh() {
        // A pull restarts at page 1, and the callback then replaces the whole list.
        state=0;
        loadData(state);
    }
}

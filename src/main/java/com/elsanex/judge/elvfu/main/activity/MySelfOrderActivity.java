package com.elsanex.judge.elvfu.main.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.main.adapter.FreeCommentAdapter;
import com.elsanex.judge.elvfu.main.adapter.MySelfOrderAdapter;
import com.elsanex.judge.elvfu.main.bean.MySelfOrderBean;
import com.elsanex.judge.elvfu.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class MySelfOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayoutManager manager;
    private SwipeRefreshLayout orderRefreshLayout;
    private RecyclerView orderRecyclerView;
    private String type;
    private int num = 1, size = 6;
    private MySelfOrderAdapter mySelfOrderAdapter;
    private List<MySelfOrderBean> mySelfOrderBeanList = new ArrayList<>();
    private int state = 0;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_order_my);
        initTitle(R.drawable.ic_arrow_left, "我的订单");
    }

    @Override
    protected void initView() {
        orderRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.orderRefreshLayout);
        orderRecyclerView = (RecyclerView) findViewById(R.id.orderRecyclerView);
        orderRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        orderRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Fills the list with ten empty placeholder orders; a pull to refresh has nothing to
        // reload and only stops the spinner.
        for (int i = 0; i < 10; i++) {
            mySelfOrderBeanList.add(new MySelfOrderBean());
        }
        setAdapter(mySelfOrderBeanList);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        orderRefreshLayout.setRefreshing(false);
    }

    private void setAdapter(List<MySelfOrderBean> mySelfOrderBeanList) {
        manager = new LinearLayoutManager(this);
        orderRecyclerView.setLayoutManager(manager);
        mySelfOrderAdapter = new MySelfOrderAdapter(mySelfOrderBeanList);
        orderRecyclerView.setAdapter(mySelfOrderAdapter);
        mySelfOrderAdapter.setOnItemClickListener(new FreeCommentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every row opens the same detail screen, and no data about the tapped order is
                // passed along.
                AnimationUtil.startActivity(MySelfOrderActivity.this, new Intent(MySelfOrderActivity.this, OrderDeatilActivity.class));

            }
        });
        orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops on the last item, state is set to 1; nothing shown reads
                // it, and num and size are never used.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    if (lastVisibleItem >= manager.getItemCount() - 1) {
                        state = 1;
                    }
                }
            }
        });
    }
}

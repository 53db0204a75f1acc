/*
 * Shows a meeting booking's details read-only from intent extras, with no network request and no
 * click handling. The name is always shown as 匿名用户. Status "2" or "3" changes the status icon and
 * the reason line, and any other status keeps the layout's defaults.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;

/**
 * 类描述:*预约会见详情界面
 * 包名:com.elsanex.judge.elvfu.main.activity
 * Read-only detail of a meeting booking, filled entirely from intent extras; missing extras show
 * as empty text or after the fixed prefixes.
 */
public class OrderMeetDeatilActivity extends BaseActivity{

    /**
     * Status image: hidden for status "2" and swapped for the completed icon for status "3".
     */
    private ImageView ivStatus;
    private TextView tvName,tvLocation,tvTime,tvTel,tvReason,tvDate;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_order_meet_detail);
        initTitle(R.drawable.ic_arrow_left, "预约会见详情");
    }

    @Override
    protected void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvTel = (TextView) findViewById(R.id.tvTel);
        tvReason = (TextView) findViewById(R.id.tvReason);
        tvDate = (TextView) findViewById(R.id.tvDate);
        ivStatus = (ImageView) findViewById(R.id.ivStaus);

        tvName.setText("匿名用户");
        tvLocation.setText(getIntent().getStringExtra("location"));
        // The extra is framed as a day count, e.g. mettTime "3" shows 会见时间：3日内.
        tvTime.setText("会见时间：" +getIntent().getStringExtra("mettTime") + "日内");
        tvDate.setText(getIntent().getStringExtra("createTime"));
        tvTel.setText("联系电话：" +getIntent().getStringExtra("tel"));

        // Status is compared as a string. INVISIBLE keeps the icon's space in the layout while the
        // refusal reason is shown.
        if("2".equals(getIntent().getStringExtra("status"))){
            //拒绝
            ivStatus.setVisibility(View.INVISIBLE);
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText("忽略原因：" + getIntent().getStringExtra("refuseReason"));
        }else if("3".equals(getIntent().getStringExtra("status"))){
            //完成
            ivStatus.setImageResource(R.drawable.ic_order_complete);
            // GONE removes the reason line from the layout for completed bookings.
            tvReason.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }

}

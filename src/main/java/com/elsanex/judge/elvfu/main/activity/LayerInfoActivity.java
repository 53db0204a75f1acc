package com.elsanex.judge.elvfu.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.main.adapter.GoodFieldAdapter2;
import com.elsanex.judge.elvfu.main.bean.GoodFieldBean;
import com.elsanex.judge.elvfu.main.bean.LayerInfoBean;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师信息
 */
public class LayerInfoActivity extends BaseActivity {
    private RecyclerView goodFieldView;
    private GoodFieldAdapter2 goodFieldAdapter;
    private List<GoodFieldBean> goodFieldList = new ArrayList<>();
    private List<String> goodFields = new ArrayList<>();
    private LinearLayoutManager manager;
    private ImageView layerImg;
    private TextView tvName, tvSex, tvCount, tvAge, tvComputer, tvLocation, tvContent;
    private Gson gson = new Gson();
    private String id;
    private LayerInfoBean layerInfoBean;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_layer_info);
        initTitle(R.drawable.ic_arrow_left, "律师资料");
    }

    @Override
    protected void initView() {
        this.goodFieldView = (RecyclerView) findViewById(R.id.myRecycler);
        layerImg = (ImageView) findViewById(R.id.layerImg);
        tvName = (TextView) findViewById(R.id.tvName);
        tvSex = (TextView) findViewById(R.id.tvSex);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvComputer = (TextView) findViewById(R.id.tvComputer);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        Log.e("llllll", id);
        // The local field table must be filled before the request, because the response handler
        // matches the returned field ids against it.
        loadLocalData();
        loadLawyerInfo(id);
    }

    private void loadLawyerInfo(final String id) {
        OkHttpUtils.post().
                url("https://www.lawservice.example/weblawyer/loadLoginLawyerCode.htmls").
                addParams("id", id).
                build().
                execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        layerInfoBean = gson.fromJson(response, LayerInfoBean.class);
                        if ("1".equals(layerInfoBean.getCode())) {
                            // Each id in the response's field list is turned into its display name
                            // by scanning the local table; ids missing from the table are dropped,
                            // and a repeated id adds its name again.
                            for (int i = 0; i < layerInfoBean.getFields().size(); i++) {
                                for (int j = 0; j < goodFieldList.size(); j++) {
                                    if (goodFieldList.get(j).getId().equals(layerInfoBean.getFields().get(i))) {
                                        goodFields.add(goodFieldList.get(j).getName());
                                    }
                                }
                            }
                            GlideImgManager.loadRoundCornerImage(LayerInfoActivity.this, layerInfoBean.getHeadUrl(), layerImg);
                            tvContent.setText(layerInfoBean.getContent());
                            // Province, city and district are joined with no separator.
                            tvLocation.setText(layerInfoBean.getProvinceDic() + layerInfoBean.getCityDic() + layerInfoBean.getDistrictDic());
                            tvComputer.setText(layerInfoBean.getPractiseOrg());
                            tvCount.setText("律服账号:" + layerInfoBean.getMobile());
                            tvAge.setText(layerInfoBean.getAge() + "岁");
                            tvSex.setText(layerInfoBean.getSexDic());
                            tvName.setText(layerInfoBean.getRealName());
                            // The adapter is built only after goodFields is filled, so the
                            // horizontal list shows the matched names in the order the response
                            // listed the ids.
                            setAdapter(goodFields);
                            if (!goodFields.isEmpty()) {
                                Log.e("field", goodFields.size() + "---" + goodFields.get(0));
                            }
                        }
                    }
                });
    }


    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Local id-to-name table for practice fields; the ids are strings and must match the values
     * the server returns in getFields().
     */
    private void loadLocalData() {
        goodFieldList.add(new GoodFieldBean("9", "刑事辩护"));
        goodFieldList.add(new GoodFieldBean("11", "财产纠纷"));
        goodFieldList.add(new GoodFieldBean("12", "人格权纠纷"));
        goodFieldList.add(new GoodFieldBean("13", "土地房产"));
        goodFieldList.add(new GoodFieldBean("14", "工程纠纷"));
        goodFieldList.add(new GoodFieldBean("15", "交通事故"));
        goodFieldList.add(new GoodFieldBean("16", "劳动争议"));
        goodFieldList.add(new GoodFieldBean("17", "医疗纠纷"));
        goodFieldList.add(new GoodFieldBean("18", "婚姻家庭"));
        goodFieldList.add(new GoodFieldBean("19", "债权债务"));
        goodFieldList.add(new GoodFieldBean("20", "遗产纠纷"));
        goodFieldList.add(new GoodFieldBean("21", "合同纠纷"));
        goodFieldList.add(new GoodFieldBean("23", "治安纠纷"));
        goodFieldList.add(new GoodFieldBean("24", "行政诉讼"));
        goodFieldList.add(new GoodFieldBean("25", "公司纠纷"));
    }

    /**
     * Rebuilds the layout manager and adapter on each call; the list is shown horizontally.
     */
    public void setAdapter(List<String> goodFieldList) {
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodFieldView.setLayoutManager(manager);
        goodFieldAdapter = new GoodFieldAdapter2(goodFieldList);
        goodFieldView.setAdapter(goodFieldAdapter);
    }
}

/*
 * Shows a paged list of lawyers fetched by form POST, with pull-to-refresh, loading of the next
 * page when scrolling stops at the end, a back-to-top icon, and a popup that offers two filter
 * pickers. initView starts the field request, reads a region tree from a JSON asset, builds the
 * province, city and district lists from it, and then builds the region picker. The field picker
 * is built only once the field request answers. Refresh, both pickers and scrolling all go through
 * loadData, sharing num, isHasMore, selectType and lawyerLists with it: a refresh or a pick resets
 * these and asks for page 1, while scrolling reuses the saved filter ids to ask for the next page.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.elsanex.elvfu.uikit.common.ui.dialog.DialogMaker;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.contact.activity.UserProfileActivity;
import com.elsanex.judge.elvfu.main.bean.LocationBean;
import com.elsanex.judge.elvfu.main.bean.PickerCityBean;
import com.elsanex.judge.elvfu.useradapter.LawyerAllAdapter;
import com.elsanex.judge.elvfu.userbean.LawyerBean;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView lawyerRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    //返回控件
    private ImageView backIv,topIv,checkLawyerIv;
    private TextView noDataTv;
    private LinearLayoutManager manager;
    /**
     * Position threshold for the back-to-top icon: the icon shows once the first visible item is
     * at position 5 or beyond.
     */
    private int showSize=5;
    /**
     * Cleared when the server answers code "2"; while it is false, scrolling to the end requests
     * nothing. Each refresh or picker choice sets it back to true.
     */
    private boolean isHasMore=true;

    /**
     * Page number sent as "num": loadData sets it to 1 for a fresh load and adds one for each
     * load-more, and code "2" or a failed load-more takes that step back.
     */
    private int num=0;
    private int state=0;//0刷新初始数据，1加载更多
    private int selectType=0;//0 or 1 or 2 ：无选择条件,省市，领域
    /**
     * Last picker choices, kept so that a load-more repeats the same filter. loadData reads only
     * the ids that match selectType, so stale ids from the other picker are ignored.
     */
    private String proId,cityId,discId,fieldId;
    private LawyerAllAdapter lawyerAllAdapter;

    private LawyerBean lawyerBean;
    private Gson gson = new Gson();
    /**
     * The list handed to the adapter. It is cleared and refilled in place, followed by
     * notifyDataSetChanged, and the field is never reassigned.
     */
    private List<LawyerBean.LawyerList> lawyerLists = new ArrayList<>();
    private RelativeLayout layoutTitle;

    private OptionsPickerView pvOptions,pwOptionsTwo;
    private LocationBean locationBean;
    /**
     * Index-aligned region levels: options2Items.get(i) holds the cities of options1Items.get(i),
     * and options3Items.get(i).get(k) holds the districts of that province's k-th city.
     */
    private ArrayList<PickerCityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<PickerCityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<PickerCityBean>>> options3Items = new ArrayList<>();
    //擅长领域选择器数据
    private List<PickerCityBean> options1ItemsTwo = new ArrayList<>();
    /**
     * Second level of the field picker: entry i holds the sub-fields of options1ItemsTwo entry i
     * and may be empty.
     */
    private ArrayList<ArrayList<PickerCityBean>> options2ItemsTwo = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_videos);
    }

    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.backIv);
        layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        topIv = (ImageView) findViewById(R.id.topIv);
        checkLawyerIv = (ImageView) findViewById(R.id.checkLawyerIv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        lawyerRecyclerView = (RecyclerView) findViewById(R.id.lawyerRecyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Starts the asynchronous field request first; its callback builds the field picker later,
        // so pwOptionsTwo stays null until the request succeeds.
        dataType();
        // The asset must be parsed before initDatas, which reads locationBean, and initDatas must
        // fill the option lists before initOptionPicker hands them to the picker.
        initJsonData("provice_city.json");
        initDatas();
        initOptionPicker();
    }

    @Override
    protected void bindListener() {
        backIv.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        checkLawyerIv.setOnClickListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lawyerRecyclerView.scrollToPosition(0);//RecyclerView滑动到顶部
                lawyerRecyclerView.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Loads page 1 with no filter. The state field is still 0 here, so loadData shows the spinner
     * and sets num to 1.
     */
    @Override
    protected void initData() {
        //得到所有律师列表
        loadData(state,selectType,"","","","");

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backIv:
                finish();
                break;
            case R.id.checkLawyerIv:
                // The popup drops down from the title bar.
                showPopupWindow(layoutTitle);
                break;
        }
    }
    //得到律师数据
    private void loadData(final int state, int selectType, String province,String city,String district,String fields){
        // The state argument shadows the field. A value of 0 shows the spinner and restarts at
        // page 1; a value of 1 advances the page, so two load-mores after a fresh load send num 2
        // and then 3.
        if(state==0){
            refreshLayout.setRefreshing(true);
            num=1;
        }else if(state==1){
            num++;
        }
        // Filter params depend on selectType alone: 1 sends the three region ids, 2 sends the
        // field id, and 0 sends neither. num is always sent.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.lawyers.example/custApp/loadLawyerList.htmls");
        //查询数据
        if(selectType==1){
            postFormBuilder.addParams("province", province);
            postFormBuilder.addParams("city", city);
            postFormBuilder.addParams("district", district);
        }else if(selectType==2){
            postFormBuilder.addParams("fields", fields);
        }
        postFormBuilder.addParams("num",String.valueOf(num)).build() .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("devA all lawyernum"+num, response);
                        // The spinner stops on every response, whatever its code.
                        refreshLayout.setRefreshing(false);
                        //请求成功后，初始化或清空lawyerLists
                        if(state==0) {
                            lawyerLists.clear();
                        }
                        // Only codes "1" and "2" are acted on; any other code changes no views.
                        lawyerBean = gson.fromJson(response, LawyerBean.class);
                        if("1".equals(lawyerBean.getCode())){
                            // Appends the page to what is already held. On a fresh load the list
                            // was just cleared, so it then holds page 1 alone.
                            lawyerLists.addAll(lawyerBean.getLawyerList());
                            if(lawyerLists.size()>0){//有数据，RecyclerView设置适配器
                                // setAdapter runs once, on the first non-empty page; later pages
                                // only notify the adapter.
                                if(lawyerAllAdapter==null){//初始化适配器
                                    setAdapter(lawyerLists);
                                }else{
                                    lawyerAllAdapter.notifyDataSetChanged();
                                }
                                lawyerRecyclerView.setVisibility(View.VISIBLE);//显示律师列表
                                noDataTv.setVisibility(View.INVISIBLE);
                            }else{//无数据
                                lawyerRecyclerView.setVisibility(View.INVISIBLE);//隐藏列表
                                noDataTv.setVisibility(View.VISIBLE);
                                topIv.setVisibility(View.INVISIBLE);
                            }
                        }else if("2".equals(lawyerBean.getCode())){//2：没有更多的律师
                            // Undoes the increment so that num names the last page that returned
                            // lawyers. For example, with pages 1 and 2 loaded, a load-more sends
                            // 3, gets code "2", and num returns to 2.
                            num--;
                            isHasMore=false;//不可在有上拉加载的操作了。
                            if(lawyerLists.size()>0){
                                lawyerRecyclerView.setVisibility(View.VISIBLE);//显示律师列表
                                noDataTv.setVisibility(View.INVISIBLE);
                            }else{
                                lawyerRecyclerView.setVisibility(View.INVISIBLE);//隐藏列表
                                noDataTv.setVisibility(View.VISIBLE);
                                topIv.setVisibility(View.INVISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request leaves lawyerLists unchanged; a load-more steps num
                        // back, so the next scroll-to-end asks for the same page.
                        super.onError(call, e, id);
                        if (state == 1) {
                            num--;
                        }
                        refreshLayout.setRefreshing(false);
                    }
                });
    }
    //设置适配器
    private void setAdapter(final List<LawyerBean.LawyerList> lawyerLists){
        // Hidden because a new list starts at the top.
        topIv.setVisibility(View.INVISIBLE);
        // Kept in a field because the scroll listener queries it for visible positions.
        manager = new LinearLayoutManager(this);
        lawyerRecyclerView.setLayoutManager(manager);
        lawyerAllAdapter = new LawyerAllAdapter(lawyerLists);
        lawyerRecyclerView.setAdapter(lawyerAllAdapter);
        lawyerAllAdapter.setOnItemClickListener(new LawyerAllAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {//item点击事件，跳转到律师资料页
                // Reads from the list passed in, which is the lawyerLists field, so a position
                // indexes its current contents. The profile opens with that entry's
                // getLawyerMob(), the literal "SPZX" and getLawyerId().
                UserProfileActivity.start(VideosActivity.this,lawyerLists.get(position).getLawyerMob(),"SPZX",lawyerLists.get(position).getLawyerId());
            }
        });

        // Added only here, and setAdapter runs only once, so a single listener drives both
        // load-more and the back-to-top icon.
        lawyerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Does nothing while fewer than 5 item views are attached, so scrolling a short
                // list neither loads more nor shows the icon.
                if(lawyerRecyclerView.getChildCount()>=5){//Item的可见数目
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                        // Reaching the last item when scrolling stops requests the next page with
                        // the filter ids saved from the last picker choice, until code "2" says
                        // there is no more.
                        if (lastVisibleItemPosition >= manager.getItemCount() - 1 && isHasMore) {
                            // Setting the field as well means state stays 1 until onRefresh resets
                            // it.
                            state=1;
                            //得到所有律师列表
                            loadData(state,selectType,proId,cityId,discId,fieldId);
                        }
                        // With showSize 5, a first visible position of 3 hides the icon. A first
                        // visible position of 8 shows it, since the last visible position is then
                        // at least 8.
                        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                        if(firstVisibleItemPosition<showSize){//若第一个可见的item位置<showSize，设置图标不展示。
                            topIv.setVisibility(View.INVISIBLE);
                        }else if(manager.findLastVisibleItemPosition()>=showSize){

                            topIv.setVisibility(View.VISIBLE);// 可见的值大于showSize下拉时就会显示
                        }
                    }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){//手指拖动
                        // While the list is being dragged, the icon follows the first visible
                        // position alone, using the same threshold.
                        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                        if(firstVisibleItemPosition>=showSize){
                            topIv.setVisibility(View.VISIBLE);// 可见的值大于showSize下拉时就会显示
                        }else{
                            topIv.setVisibility(View.INVISIBLE);// 第一个可见的值小于showSize上拉时隐藏
                        }
                    }

                }

            }
        });

    }
    //刷新
    @Override
    public void onRefresh() {
        Log.e("jjj","刷新了");
        // Pull-to-refresh drops any filter: selectType 0 makes loadData send no region or field
        // params, and isHasMore is reset so that load-more works again.
        isHasMore=true;
        state = 0;
        num=1;
        selectType=0;
        // Cleared and notified now, so the old rows disappear before the response arrives.
        lawyerLists.clear();
        if (lawyerAllAdapter != null) lawyerAllAdapter.notifyDataSetChanged();
        loadData(state,selectType,"","","","");
    }
    //筛选弹出式View
    private void showPopupWindow(View anchorView) {

        // Inflated anew with no parent on every call, so each tap on the filter icon builds a
        // fresh popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_check, null);
        TextView checkLocationTv = (TextView) contentView.findViewById(R.id.checkLocationTv);
        TextView checkGoodFieldTv = (TextView) contentView.findViewById(R.id.checkGoodFieldTv);
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        checkLocationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (pvOptions != null) {
                    pvOptions.show();
                }
            }
        });
        checkGoodFieldTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // pwOptionsTwo exists only after the field request has succeeded; before that,
                // this option just closes the popup.
                if (pwOptionsTwo != null) {
                    pwOptionsTwo.show();
                }
            }
        });

        // 设置popupwindow可触摸
        popupWindow.setTouchable(true);
        // Returning false passes every touch on to the popup's normal handling; the interceptor
        // only logs.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("devC", "onTouch : ");
                return false;
            }
        });
        // 此处很重要，实现点击外部，popupwindow就消失
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // Shown below the anchor, offset 10 pixels down and aligned to the anchor's right edge.
        popupWindow.showAsDropDown(anchorView, 0, 10, Gravity.RIGHT);
    }

    //    获取擅长领域数据
    public void dataType() {
        OkHttpUtils.post().url("https://api.lawyers.example/lawyer/getSonField.htmls").build().execute(
                new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("devB", response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            // Each entry of "fields" becomes a first-level item built from its
                            // fid, pid and field keys. Its "sonfields" become the matching
                            // second-level list, so both lists grow in step and share index i.
                            JSONArray jsonArray = jsonObject.optJSONArray("fields");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.optJSONObject(i);

                                PickerCityBean areaBean = new PickerCityBean();
                                // getString throws JSONException on a missing key. The catch then
                                // skips initOptionPicker2, so the field picker is not built and
                                // its popup option only closes the popup.
                                areaBean.setId(jsonObject.getString("fid"));
                                areaBean.setPid(jsonObject.getString("pid"));
                                areaBean.setName(jsonObject.getString("field"));
                                options1ItemsTwo.add(areaBean);

                                JSONArray sonArray = jsonArray.optJSONObject(i).optJSONArray("sonfields");
                                ArrayList<PickerCityBean> options2ItemsTwoSon = new ArrayList<>();
                                for (int j = 0; j < sonArray.length(); j++) {
                                    jsonObject = sonArray.optJSONObject(j);

                                    PickerCityBean areaBean2 = new PickerCityBean();
                                    areaBean2.setId(jsonObject.getString("fid"));
                                    areaBean2.setPid(jsonObject.getString("pid"));
                                    areaBean2.setName(jsonObject.getString("field"));
                                    options2ItemsTwoSon.add(areaBean2);
                                }
                                options2ItemsTwo.add(options2ItemsTwoSon);

                            }
                            // Built only after both lists are filled, so the picker receives
                            // complete data.
                            initOptionPicker2();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //    位置选择器初始化
    private void initOptionPicker() {//条件选择器初始化
        // A pick hands back three indices into the aligned lists. For example, (2, 0, 4) takes the
        // third province, that province's first city and that city's fifth district.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                proId = options1Items.get(options1).getId();
                cityId = options2Items.get(options1).get(option2).getId();
                // A city without districts is chosen as a whole.
                discId = options3Items.get(options1).get(option2).isEmpty() ? "" : options3Items.get(options1).get(option2).get(options3).getId();
                selectType=1;//查询数据
                // Resetting isHasMore and clearing the list makes the filtered result start over,
                // since loadData(0, ...) sets num to 1.
                isHasMore=true;
                lawyerLists.clear();
                if (lawyerAllAdapter != null) lawyerAllAdapter.notifyDataSetChanged();
                loadData(0,selectType,proId,cityId,discId,"");

            }
        }).setTitleText("城市选择")
                .setOutSideCancelable(false)
                .build();
        // Three levels, unlike the two levels of the field picker.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    //    地区数据初始化
    private void initDatas() {
        // Wraps a synchronous build: the whole tree is built on the calling thread before the
        // dialog is dismissed.
        DialogMaker.showProgressDialog(this, "");

        // 一级数据
        for (int i = 0; i < locationBean.getRegionInfo().size(); i++) {
            LocationBean.RegionInfo info = locationBean.getRegionInfo().get(i);
            // Provinces are the entries whose pid is "0".
            if ("0".equals(info.getPid())) {
                // 添加省份
                PickerCityBean cityBean = new PickerCityBean();
                cityBean.setId(info.getId());
                cityBean.setName(info.getName());
                cityBean.setPid(info.getPid());
                options1Items.add(cityBean);
            }
        }

        // 二级数据
        for (int i = 0; i < options1Items.size(); i++) {
            // Each level rescans the whole region list, matching each entry's pid against the
            // parent's id. With P provinces, C cities and N entries, this makes 1 + P + C passes
            // over N entries.
            ArrayList<PickerCityBean> options2Items_city = new ArrayList<>();
            // 添加城市
            for (int j = 0; j < locationBean.getRegionInfo().size(); j++) {
                LocationBean.RegionInfo info = locationBean.getRegionInfo().get(j);
                if (options1Items.get(i).getId().equals(info.getPid())) {
                    PickerCityBean cityBean = new PickerCityBean();
                    cityBean.setId(info.getId());
                    cityBean.setName(info.getName());
                    cityBean.setPid(info.getPid());
                    options2Items_city.add(cityBean);
                }
            }
            // Added at index i even when empty, which keeps options2Items aligned with
            // options1Items.
            options2Items.add(options2Items_city);

            // 三级数据
            ArrayList<ArrayList<PickerCityBean>> options3Items_dis = new ArrayList<>();
            for (int k = 0; k < options2Items_city.size(); k++) {
                ArrayList<PickerCityBean> options3Items_dist = new ArrayList<>();
                // 添加区县
                for (int l = 0; l < locationBean.getRegionInfo().size(); l++) {
                    LocationBean.RegionInfo info = locationBean.getRegionInfo().get(l);
                    if (options2Items_city.get(k).getId().equals(info.getPid())) {
                        PickerCityBean cityBean = new PickerCityBean();
                        cityBean.setId(info.getId());
                        cityBean.setName(info.getName());
                        cityBean.setPid(info.getPid());
                        options3Items_dist.add(cityBean);
                    }
                }
                // An empty district list is still added, so options3Items stays aligned; the
                // region picker then treats the pick as the whole city.
                options3Items_dis.add(options3Items_dist);
            }
            options3Items.add(options3Items_dis);
        }
        DialogMaker.dismissProgressDialog();

    }

    //  初始化地区数据，解析获的数据源
    private void initJsonData(String fileName) {//解析数据
        //  获取assets目录下的json文件数据
        try {

            // Reads the asset in 1024-byte chunks until read returns -1, collecting the raw bytes.
            InputStream is = getAssets().open(fileName);
            int len = -1;
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((len = is.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            // Decoded once, so a multi-byte character split across two reads stays whole.
            is.close();
            // Gson maps the text onto LocationBean, whose region list initDatas walks.
            locationBean = gson.fromJson(bytes.toString("UTF-8"), LocationBean.class);


        } catch (IOException e) {
            e.printStackTrace();
        }


    }
    /*----------------------------擅长领域选择器----------------------------------*/
    private void initOptionPicker2() {//条件选择器初始化

        pwOptionsTwo = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // A field without sub-fields is chosen itself.
                fieldId = options2ItemsTwo.get(options1).isEmpty() ? options1ItemsTwo.get(options1).getId() : options2ItemsTwo.get(options1).get(option2).getId();
                // num=1 matches what loadData(0, ...) sets anyway. selectType 2 makes loadData
                // send only the field id.
                isHasMore=true;
                num=1;
                selectType=2;
                lawyerLists.clear();
                if (lawyerAllAdapter != null) lawyerAllAdapter.notifyDataSetChanged();
                loadData(0,selectType,"","","",fieldId);
            }
        })

                .setTitleText("擅长领域")
                .isDialog(false)
                .setOutSideCancelable(true)//点击外面取消
                .build();
        // Two levels: options2ItemsTwo.get(i) is the sub-field list under options1ItemsTwo.get(i).
        pwOptionsTwo.setPicker(options1ItemsTwo, options2ItemsTwo);
    }
}

/*
 * Shows a paged list of lawyers fetched from a server, with pull-to-refresh and an optional filter
 * by region or by field. initView starts an asynchronous fetch of the field tree and builds the
 * field picker when it arrives. It then reads the region JSON from assets, turns it into three
 * index-aligned lists and builds the region picker, and these three steps must run in that order.
 * Refresh, both pickers and scrolling to the end all go through loadData. loadData reads and
 * updates the shared page counter, the more-pages flag and lawyerLists, which is the same list
 * instance the adapter displays.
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

public class MeetsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{


    private ImageView backIv;
    private TextView noDataTv;
    private ImageView topIv;
    private RelativeLayout layoutTitle;
    private ImageView checkLawyerIv;
    private RecyclerView lawyerRecyclerView;
    private LinearLayoutManager manager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Item position at which the back-to-top button starts to show; with 5, a first visible
     * position of 7 shows it and 3 hides it.
     */
    private int showSize = 5;
    /**
     * Cleared when the server answers with code "2". Refresh and each new picker selection set it
     * again, and scroll-triggered page loads only happen while it is true.
     */
    private boolean isHasMore = true;
    /**
     * Page number sent as "num". A fresh load sets it to 1 and a next-page load increments it. A
     * failed or exhausted next-page request decrements it, so the following attempt asks for the
     * same page again.
     */
    private int num = 0;
    /**
     * 0 means a fresh load that replaces the list, and 1 means a next page that is appended. The
     * scroll listener sets it to 1.
     */
    private int state = 0;
    /**
     * Chooses which filter parameters loadData sends: province, city and district for 1, fields
     * for 2, and none for 0.
     */
    private int selectType = 0;          //0全部,1地区，2领域
    private LawyerBean lawyerBean;
    private Gson gson = new Gson();
    /**
     * Handed by reference to the adapter, so clear and addAll here change what is shown once
     * notifyDataSetChanged runs.
     */
    private List<LawyerBean.LawyerList> lawyerLists = new ArrayList<>();
    private LawyerAllAdapter lawyerAllAdapter;
    /**
     * The ids of the current filter are kept here so that scroll-triggered page loads repeat the
     * same filter.
     */
    private String proId;
    private String cityId;
    private String discId;
    private String fieldId;
    private OptionsPickerView pvOptions;
    /**
     * Index-aligned: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the districts of city j in province i. The picker's
     * selected positions index straight into them.
     */
    private ArrayList<PickerCityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<PickerCityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<PickerCityBean>>> options3Items = new ArrayList<>();
    /**
     * Top-level fields and, at the same index, each field's list of sub-fields, which is empty
     * when it has none.
     */
    private List<PickerCityBean> options1ItemsTwo = new ArrayList<>();
    private ArrayList<ArrayList<PickerCityBean>> options2ItemsTwo = new ArrayList<>();
    private OptionsPickerView pwOptionsTwo;
    private LocationBean locationBean;


    @Override
    protected void bindView() {
        setContentView(R.layout.activity_meets);
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.backIv);
        layoutTitle = findViewById(R.id.layoutTitle);
        noDataTv = findViewById(R.id.noDataTv);
        topIv = findViewById(R.id.topIv);
        checkLawyerIv = findViewById(R.id.checkLawyerIv);
        refreshLayout = findViewById(R.id.refreshLayout);
        lawyerRecyclerView = findViewById(R.id.lawyerRecyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The request is asynchronous, so pwOptionsTwo stays null until the response is parsed;
        // the popup's field option checks for this.
        dataType();
        // Must come before initDatas, which reads locationBean, and initDatas must come before
        // initOptionPicker, which hands the filled lists to the picker.
        initJsonData("provice_city.json");
        initDatas();                            //地区数据
        initOptionPicker();                     //地区筛选器
    }

    @Override
    protected void bindListener() {
        backIv.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        checkLawyerIv.setOnClickListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lawyerRecyclerView.scrollToPosition(0);
                lawyerRecyclerView.smoothScrollToPosition(0);
                // Hidden directly because the scroll listener only updates the button on
                // scroll-state changes, and only while at least five children are attached.
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // The first page is loaded with no filter, since state and selectType both start at 0.
        loadData(state,selectType,"","","","");
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.checkLawyerIv:
                // Anchored under the title bar so the filter choices drop down from it.
                showPopupWindow(layoutTitle);
                break;
        }
    }

    /**
     * The state parameter is final and shadows the field, so the callback sees the value passed in
     * even if the field changes later. For example, after page 1 a scroll to the end makes num 2.
     * A code "2" reply sets it back to 1 and clears isHasMore, so no further page loads happen
     * until a refresh or a new filter.
     */
    private void loadData(final int state, int selectType,String proId, String cityId, String discId, String fieldId) {
        if (state == 0) {
            // Only a fresh load shows the spinner; a next-page load fetches silently.
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            num++;
        }
        //加载数据
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://api.lawportal.example/custApp/loadLawyerList.htmls");
        // Parameters are chosen by selectType, so the empty strings passed for unused filters are
        // never sent.
        if (selectType == 1){
            builder.addParams("province", proId);
            builder.addParams("city", cityId);
            builder.addParams("district", discId);
        }else if (selectType == 2){
            builder.addParams("fields", fieldId);
        }
        builder.addParams("num", String.valueOf(num))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(final String response, int id) {
                        Log.e("dev all lawyernum" + num, response);
                        // Stops the spinner for both kinds of load.
                        refreshLayout.setRefreshing(false);
                        // Only a fresh load drops the old rows; an appended page keeps the rows
                        // already shown.
                        if (state == 0) {
                            lawyerLists.clear();
                        }
                        lawyerBean = gson.fromJson(response, LawyerBean.class);
                        // "1" carries rows and "2" means there are no more pages. Any other code
                        // leaves the list and the views unchanged.
                        if ("1".equals(lawyerBean.getCode())) {
                            lawyerLists.addAll(lawyerBean.getLawyerList());
                            if (lawyerLists.size() > 0) {
                                // The adapter is created on the first non-empty result. After that
                                // it already holds lawyerLists, so a notify is enough.
                                if (lawyerAllAdapter == null) {
                                    setAdapter(lawyerLists);
                                } else {
                                    lawyerAllAdapter.notifyDataSetChanged();
                                }
                                lawyerRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                lawyerRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                                topIv.setVisibility(View.INVISIBLE);
                            }
                        } else if ("2".equals(lawyerBean.getCode())) {
                            // Undoes the increment made for this next-page request.
                            num--;
                            isHasMore = false;
                            // The view state depends on the rows already loaded, since this reply
                            // added none.
                            if (lawyerLists.size() > 0) {
                                lawyerRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                lawyerRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                                topIv.setVisibility(View.INVISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Only a next-page request advanced num, so only it is rolled back; a
                        // fresh load keeps num at 1.
                        if (state == 1) {
                            num--;
                        }
                        refreshLayout.setRefreshing(false);
                    }
                });

    }

    /**
     * Runs once, when the first rows arrive, and receives the shared lawyerLists instance. It also
     * attaches the click listener and the paging and back-to-top scroll listener.
     */
    private void setAdapter(final List<LawyerBean.LawyerList> lawyerLists) {
        topIv.setVisibility(View.INVISIBLE);
        manager = new LinearLayoutManager(this);
        lawyerRecyclerView.setLayoutManager(manager);
        lawyerAllAdapter = new LawyerAllAdapter(lawyerLists, "YYHJ");
        lawyerRecyclerView.setAdapter(lawyerAllAdapter);
        lawyerAllAdapter.setOnItemClickListener(new LawyerAllAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The lawyer's mobile value is used as the account passed to the profile screen,
                // together with the same tag string given to the adapter.
                String account = lawyerLists.get(position).getLawyerMob();
                UserProfileActivity.start(MeetsActivity.this, account, "YYHJ");
            }
        });
        lawyerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With fewer than five attached item views nothing happens, so a short list never
                // pages or shows the button.
                if (lawyerRecyclerView.getChildCount() >= 5) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastVisiblePosition = manager.findLastVisibleItemPosition();
                        // Reaching the last adapter position when scrolling stops requests the next
                        // page. Here state becomes 1 so the reply is appended.
                        if (lastVisiblePosition >= manager.getItemCount() - 1 && isHasMore) {
                            //加载更多
                            state = 1;
                            // The stored filter ids are passed, so the next page uses the same
                            // region or field filter as the first.
                            loadData(state, selectType, proId,cityId,discId,fieldId);
                        }
                        // Once scrolling stops, the first visible position decides the button:
                        // below showSize hides it.
                        if (manager.findFirstVisibleItemPosition() < showSize) {
                            topIv.setVisibility(View.INVISIBLE);
                        } else if (manager.findLastVisibleItemPosition() >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // While dragging, only the first visible position is checked against
                        // showSize.
                        int firstVisiblePosition = manager.findFirstVisibleItemPosition();
                        if (firstVisiblePosition >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        } else {
                            topIv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        Log.e("jjj", "刷新了");
        isHasMore = true;
        state = 0;
        num = 1;
        selectType = 0;
        lawyerLists.clear();
        if (lawyerAllAdapter != null) lawyerAllAdapter.notifyDataSetChanged();
        loadData(state,selectType,"","","","");
    }

    private void showPopupWindow(View anchorView) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_check, null);
        TextView checkLocationTv = contentView.findViewById(R.id.checkLocationTv);
        TextView checkGoodFieldTv = contentView.findViewById(R.id.checkGoodFieldTv);
        // The last argument makes the popup focusable, so it receives key events such as Back
        // while it is shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        checkLocationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the popup first and then opens its picker, if that picker
                // has been built.
                popupWindow.dismiss();
                if (pvOptions != null) {
                    pvOptions.show();    //地域弹出
                }

            }
        });
        checkGoodFieldTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (pwOptionsTwo != null) {
                    pwOptionsTwo.show();    //擅长领域弹出
                }

            }
        });
        popupWindow.setTouchable(true);
        // Returning false only logs the touch and lets the popup handle it normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popupTag", "onTouch : ");
                return false;
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // Placed 10 pixels below the anchor and aligned with the Gravity.RIGHT flag.
        popupWindow.showAsDropDown(anchorView, 0, 10, Gravity.RIGHT);
    }

    /**
     * Fetches the field tree and fills the two index-aligned field lists. For example, field A
     * with sub-fields B and C gives options1ItemsTwo [A] and options2ItemsTwo [[B, C]]. The field
     * picker is built only after parsing completes. On a JSONException it is not built, and the
     * entries added so far remain.
     */
    public void dataType() {

        /**
         * 获取搜索擅长领域数据
         */
        OkHttpUtils.post().url("https://api.lawportal.example/lawyer/getSonField.htmls").build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("fieldsTag", response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.optJSONArray("fields");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.optJSONObject(i);
                                PickerCityBean bean = new PickerCityBean();
                                bean.setId(obj.getString("fid"));
                                bean.setPid(obj.getString("pid"));
                                bean.setName(obj.getString("field"));
                                options1ItemsTwo.add(bean);
                                // Every field gets a list, even an empty one, so that the indexes
                                // of both lists stay aligned.
                                JSONArray sonArray = jsonArray.optJSONObject(i).optJSONArray("sonfields");
                                ArrayList<PickerCityBean> sonList = new ArrayList<>();
                                for (int j = 0; j < sonArray.length(); j++) {
                                    JSONObject sonObj = sonArray.optJSONObject(j);
                                    PickerCityBean bean1 = new PickerCityBean();
                                    bean1.setId(sonObj.getString("fid"));
                                    bean1.setPid(sonObj.getString("pid"));
                                    bean1.setName(sonObj.getString("field"));
                                    sonList.add(bean1);
                                }
                                options2ItemsTwo.add(sonList);
                            }
                            // Built here, after both lists are filled, because the picker is given
                            // the lists when it is created.
                            initOptionPicker2();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 添加地点框
     */
    private void initOptionPicker() {
        // The selection handler maps the three picked positions to ids through the aligned lists.
        // For example, positions 2, 0, 4 give options1Items[2], options2Items[2][0] and
        // options3Items[2][0][4].
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                proId = options1Items.get(options1).getId();
                cityId = options2Items.get(options1).get(option2).getId();
                // A city without districts is chosen as a whole.
                discId = options3Items.get(options1).get(option2).isEmpty() ? "" : options3Items.get(options1).get(option2).get(options3).getId();
                selectType = 1;
                isHasMore = true;
                lawyerLists.clear();
                if (lawyerAllAdapter != null) lawyerAllAdapter.notifyDataSetChanged();
                // Passes state 0 directly, so the page counter restarts at 1 with the new region
                // filter.
                loadData(0,selectType,proId,cityId, discId,"");
            }
        })
                .setTitleText("城市选择")
                .setOutSideCancelable(false)
                .build();

        // The region lists must already be built here.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * 初始化地点资源
     */
    private void initDatas() {
        //加载等待框
        DialogMaker.showProgressDialog(this, "");
        // Level one is every region whose pid is "0". Levels two and three scan the whole region
        // list once for each parent and keep the entries whose pid equals that parent's id. For
        // example, province P (pid "0"), city C (pid P.id) and district D (pid C.id) give
        // options1Items [P], options2Items [[C]] and options3Items [[[D]]].
        for (int i = 0; i < locationBean.getRegionInfo().size(); i++) {  //添加一级
            LocationBean.RegionInfo regionInfo = locationBean.getRegionInfo().get(i);
            if ("0".equals(regionInfo.getPid())) {
                PickerCityBean bean = new PickerCityBean();
                bean.setId(regionInfo.getId());
                bean.setName(regionInfo.getName());
                bean.setPid(regionInfo.getPid());
                options1Items.add(bean);
            }
        }

        /**
         * 添加二级
         */
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<PickerCityBean> options2Items_city = new ArrayList<>();
            for (int j = 0; j < locationBean.getRegionInfo().size(); j++) {
                LocationBean.RegionInfo regionInfo = locationBean.getRegionInfo().get(j);
                if (options1Items.get(i).getId().equals(regionInfo.getPid())) {
                    PickerCityBean bean = new PickerCityBean();
                    bean.setId(regionInfo.getId());
                    bean.setName(regionInfo.getName());
                    bean.setPid(regionInfo.getPid());
                    options2Items_city.add(bean);
                }
            }
            // Added even when empty so that position i still refers to province i.
            options2Items.add(options2Items_city);

            /**
             * 添加三级
             */
            ArrayList<ArrayList<PickerCityBean>> options3Items_dis = new ArrayList<>();
            for (int j = 0; j < options2Items_city.size(); j++) {
                ArrayList<PickerCityBean> options3Items_dist = new ArrayList<>();
                for (int k = 0; k < locationBean.getRegionInfo().size(); k++) {
                    LocationBean.RegionInfo regionInfo = locationBean.getRegionInfo().get(k);
                    if (options2Items_city.get(j).getId().equals(regionInfo.getPid())) {
                        PickerCityBean bean = new PickerCityBean();
                        bean.setId(regionInfo.getId());
                        bean.setName(regionInfo.getName());
                        bean.setPid(regionInfo.getPid());
                        options3Items_dist.add(bean);
                    }
                }
                // Added even when empty, which is the case the region handler turns into an empty
                // district id.
                options3Items_dis.add(options3Items_dist);
            }
            options3Items.add(options3Items_dis);
        }
        // Dismissed once all three levels are built.
        DialogMaker.dismissProgressDialog();
    }

    /**
     * 从资源文件自带地点资源
     *
     * @param FileName
     */
    private void initJsonData(String FileName) {
        // Reads the whole asset into memory in 1 KB chunks and then parses it into locationBean.
        // On an IOException the error is printed and locationBean is not assigned.
        try {
            InputStream is = getAssets().open(FileName);
            int len = -1;
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // read returns -1 at the end of the stream, and len bytes are copied on each pass.
            while ((len = is.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            // Decoded once, so a multi-byte character split across two reads stays whole.
            is.close();
            locationBean = gson.fromJson(bytes.toString("UTF-8"), LocationBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建擅长领域选择器
     */
    private void initOptionPicker2() {//条件选择器初始化
        // A two-level picker over the field lists. Choosing any field or sub-field starts a fresh
        // load filtered by its id.
        pwOptionsTwo = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // A field without sub-fields is chosen itself.
                fieldId = options2ItemsTwo.get(options1).isEmpty() ? options1ItemsTwo.get(options1).getId() : options2ItemsTwo.get(options1).get(option2).getId();
                // Fresh filtered load: paging is re-enabled and the page counter starts at 1, the
                // same value loadData sets for state 0.
                isHasMore = true;
                num = 1;
                selectType = 2;
                lawyerLists.clear();
                if (lawyerAllAdapter != null) lawyerAllAdapter.notifyDataSetChanged();
                loadData(0,selectType,"","","",fieldId);
            }
        })
                .setTitleText("擅长领域")
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();

        // Passing two lists gives the picker two columns, fields and their sub-fields.
        pwOptionsTwo.setPicker(options1ItemsTwo, options2ItemsTwo);
    }


}

/*
 * Shows a paged list of lawyers fetched by form POST, which can be narrowed by a region from a
 * three-level picker or by a practice field from a two-level picker. Setup in initView loads the
 * picker data: regions from a bundled JSON asset, and fields from a server call whose response
 * builds the second picker. Every list fetch goes through the six-argument loadData, which keeps
 * the page counter num, the shared lawyerLists and the isHasMore flag in step. The picker
 * listeners, pull-to-refresh and the end-of-list scroll listener reset that state and then call
 * it, and the adapter and scroll listener are created on the first non-empty response.
 */
package com.elsanex.judge.elvfu.userserver;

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
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.elsanex.elvfu.uikit.common.ui.dialog.DialogMaker;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseFragment;
import com.elsanex.judge.elvfu.contact.activity.UserProfileActivity;
import com.elsanex.judge.elvfu.main.bean.LocationBean;
import com.elsanex.judge.elvfu.main.bean.PickerCityBean;
import com.elsanex.judge.elvfu.useradapter.LawyerAllAdapter;
import com.elsanex.judge.elvfu.userbean.LawyerBean;
import com.elsanex.judge.elvfu.userbean.ReadCountEvent;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh and click listener; the click handler reacts only to the filter icon.
 */
public class LawyerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ImageView checkLawyerIv,topIv;
    private RelativeLayout layoutTitle;
    private RecyclerView lawyerRecyclerView;
    /**
     * Position threshold for the back-to-top button: it shows once the first visible row is at
     * index 5 or beyond.
     */
    private int showSize = 5;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last region ids from the location picker, sent again by load-more while selectType is 1;
     * discId is empty for a city without districts.
     */
    private String cityId,discId,proId;
    //全部律师页码，每次请求加1
    private int num = 0;
    //0;首次加载或刷新,1上拉加载更多
    private int state = 0;
    //标记是列表哪个请求的，0为全部，1为选择城市，2为选择擅长领域
    private int selectType = 0;
    /**
     * One Gson instance parses both the region asset and every list response.
     */
    private Gson gson = new Gson();
    private LawyerBean lawyerBean;
    private LinearLayoutManager manager;
    private List<LawyerBean.LawyerList> lawyerLists = new ArrayList<LawyerBean.LawyerList>();
    private LawyerAllAdapter lawyerAllAdapter;
    /**
     * Gate for scroll-triggered load-more; cleared when the server answers code "2" and set back
     * to true by a refresh or a new filter.
     */
    private boolean isHasMore = true;
    private TextView noDataTv;
    /**
     * Kept index-aligned: options2Items.get(i) holds the cities of options1Items.get(i), and
     * options3Items.get(i).get(j) holds the districts of that city, which is what the picker
     * listener relies on.
     */
    private ArrayList<PickerCityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<PickerCityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<PickerCityBean>>> options3Items = new ArrayList<ArrayList<ArrayList<PickerCityBean>>>();
    private OptionsPickerView pvOptions,pwOptionsTwo;
    private LocationBean locationBean;
    /**
     * Index-aligned the same way: options2ItemsTwo.get(i) holds the sub-fields of
     * options1ItemsTwo.get(i).
     */
    private List<PickerCityBean> options1ItemsTwo=new ArrayList<>();
    private ArrayList<ArrayList<PickerCityBean>> options2ItemsTwo=new ArrayList<>();
    /**
     * Last chosen field id, sent again by load-more while selectType is 2.
     */
    private String fieldId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyer;
    }

    @Override
    protected void initNav() {

    }

    @Override
    protected void initView() {
        layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
        checkLawyerIv = (ImageView) getView().findViewById(R.id.checkLawyerIv);
        noDataTv = (TextView) getView().findViewById(R.id.noDataTv);
        topIv = (ImageView) getView().findViewById(R.id.topIv);
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refreshLayout);
        lawyerRecyclerView = (RecyclerView) getView().findViewById(R.id.lawyerRecyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // dataType only starts an asynchronous request, so the field picker is built later, in its
        // response.
        dataType();
        // Must run before initDatas, which reads the locationBean this fills, and initDatas must
        // run before initOptionPicker hands the lists to the picker.
        initJsonData("provice_city.json");
        initDatas();
        initOptionPicker();
    }

    private void initOptionPicker() {
        //条件选择器
        pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                proId=options1Items.get(options1).getId();
                cityId = options2Items.get(options1).get(option2).getId();
                // A city without districts is chosen as a whole.
                discId = options3Items.get(options1).get(option2).isEmpty() ? "" : options3Items.get(options1).get(option2).get(options3).getId();
                selectType = 1;
                isHasMore = true;
                lawyerLists.clear();
                if (lawyerAllAdapter != null) lawyerAllAdapter.notifyDataSetChanged();
                // State 0 resets num to 1 and shows the spinner, so the filtered list starts again
                // from page 1.
                loadData(0, selectType, proId, cityId, discId,"");
            }
        }).setTitleText("城市选择").setOutSideCancelable(false).build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    /**
     * Builds the three picker levels from the flat region list by matching pid: provinces have pid
     * "0", cities have a province id as pid, and districts have a city id as pid. Each level
     * rescans the whole region list, so the work grows with cities times regions.
     */
    private void initDatas() {
        DialogMaker.showProgressDialog(getActivity(), "");
        for (int i = 0; i < locationBean.getRegionInfo().size(); i++) {
            LocationBean.RegionInfo regionInfo = locationBean.getRegionInfo().get(i);
            if ("0".equals(regionInfo.getPid())) {
                PickerCityBean bean = new PickerCityBean();
                bean.setId(regionInfo.getId());
                bean.setName(regionInfo.getName());
                bean.setPid(regionInfo.getPid());
                options1Items.add(bean);
            }
        }

        //second :
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<PickerCityBean> options2Items_city = new ArrayList<>();
            for (int p = 0; p < locationBean.getRegionInfo().size(); p++) {
                LocationBean.RegionInfo regionInfo = locationBean.getRegionInfo().get(p);
                if (options1Items.get(i).getId().equals(regionInfo.getPid())) {
                    PickerCityBean bean = new PickerCityBean();
                    bean.setId(regionInfo.getId());
                    bean.setName(regionInfo.getName());
                    bean.setPid(regionInfo.getPid());
                    options2Items_city.add(bean);
                }
            }
            // Added per province even when empty, which keeps the index alignment with
            // options1Items.
            options2Items.add(options2Items_city);

            //third :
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
                // A city with no districts still gets an empty list here; the picker listener
                // checks for it.
                options3Items_dis.add(options3Items_dist);
            }
            options3Items.add(options3Items_dis);
        }

        DialogMaker.dismissProgressDialog();
    }

    //解析本地json数据
    private void initJsonData(String provice_city) {
        try {
            // The asset is read in 1024-byte chunks and decoded as UTF-8 once at the end, so a
            // multi-byte character split across two reads stays whole.
            InputStream is = getActivity().getAssets().open(provice_city);
            int len = -1;
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((len = is.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            is.close();
            // A read failure is only printed, leaving locationBean unset.
            locationBean = gson.fromJson(bytes.toString("UTF-8"), LocationBean.class);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindListener() {
        checkLawyerIv.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lawyerRecyclerView.scrollToPosition(0);
                lawyerRecyclerView.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {

        // First load: the whole list (selectType 0), page 1, with no filter values.
        loadData(state, selectType, "", "", "","");
    }

    /**
     * Publishes the NIM total unread message count through EventBus as a ReadCountEvent for any
     * subscriber.
     */
    @Override
    protected void loadData() {
        EventBus.getDefault().post(new ReadCountEvent("", NIMClient.getService(MsgService.class).getTotalUnreadCount()));
    }

    /**
     * state 0 starts over at page 1 and replaces lawyerLists on response, while state 1 advances
     * num and appends. selectType chooses the filter fields to post: province, city and district
     * only for 1, fields only for 2, and neither for 0. "num" is always sent. Example: a refresh
     * gives num 1, and two load-mores then ask for 2 and 3.
     */
    private void loadData(final int state, int selectType, String province, String city, String district,String fields) {
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            num++;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://www.lawapp.example/custApp/loadLawyerList.htmls");
        if (selectType == 1) {
            postFormBuilder.addParams("province", province);
            postFormBuilder.addParams("city", city);
            postFormBuilder.addParams("district", district);
        } else if (selectType == 2) {
            postFormBuilder.addParams("fields", fields);
        }
        postFormBuilder.addParams("num", String.valueOf(num))
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("dev all lawyernum" + num, response);
                refreshLayout.setRefreshing(false);
                // Clearing here as well makes a state-0 response replace the rows instead of
                // appending to whatever is already shown.
                if (state == 0) lawyerLists.clear();
                lawyerBean = gson.fromJson(response, LawyerBean.class);
                // Code "1" appends the returned page and code "2" means no further pages; any
                // other code changes no view beyond stopping the spinner.
                if ("1".equals(lawyerBean.getCode())) {
                    lawyerLists.addAll(lawyerBean.getLawyerList());
                    // Tests the combined list, not just this page, so an empty later page keeps
                    // the earlier rows on screen.
                    if (lawyerLists.size() > 0) {
                        if (lawyerAllAdapter == null) {
                            // The first non-empty response creates the adapter and scroll
                            // listener, and later responses only notify it.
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
                    // Undoes the increment made for this request. After reaching page 3 with no
                    // more data, num goes back to 2, and no page is asked for again until a
                    // refresh or a filter.
                    num--;
                    isHasMore = false;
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
                // On failure the spinner is stopped and a load-more steps num back, so the next
                // one asks for the same page.
                if (state == 1) {
                    num--;
                }
                refreshLayout.setRefreshing(false);
            }
        });


    }


    /**
     * Runs once per fragment, because lawyerAllAdapter is non-null afterwards, so the scroll
     * listener is attached only once. The click handler reads from list, which is the lawyerLists
     * field, so positions follow later appends and clears.
     */
    private void setAdapter(final List<LawyerBean.LawyerList> list) {
        topIv.setVisibility(View.INVISIBLE);
        manager = new LinearLayoutManager(getActivity());
        lawyerRecyclerView.setLayoutManager(manager);
        lawyerAllAdapter = new LawyerAllAdapter(list);
        lawyerRecyclerView.setAdapter(lawyerAllAdapter);
        lawyerAllAdapter.setOnItemClickListener(new LawyerAllAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserProfileActivity.start(getActivity(), list.get(position).getLawyerMob(),"LSK",list.get(position).getLawyerId());
            }
        });
        lawyerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more and the top button react only when at least five rows are attached.
                if (lawyerRecyclerView.getChildCount() >= 5) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastVisiblePosition = manager.findLastVisibleItemPosition();
                        // Fires when the last adapter row is on screen. For example, with 20 rows
                        // a last visible index of 19 asks for the next page with whichever filter
                        // selectType names.
                        if (lastVisiblePosition >= manager.getItemCount() - 1 && isHasMore) {
                            state = 1;
                            loadData(state, selectType, proId, cityId, discId,fieldId);
                        }
                        // Example: first visible index 3 hides the button, and first visible index
                        // 7 with a later last index shows it.
                        if (manager.findFirstVisibleItemPosition() < showSize) {
                            topIv.setVisibility(View.INVISIBLE);
                        } else if (manager.findLastVisibleItemPosition() >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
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
        // A refresh drops the active filter and returns to the full list; the stored ids stay but
        // are not posted while selectType is 0.
        selectType = 0;
        lawyerLists.clear();
        if (lawyerAllAdapter != null) lawyerAllAdapter.notifyDataSetChanged();
        loadData(state, selectType, "", "", "", "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkLawyerIv:
                showPopupWindow(layoutTitle);
                break;
        }
    }

    private void showPopupWindow(View anchorView) {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window_check, null);
        // 设置按钮的点击事件
        final TextView checkLocationTv = (TextView) contentView.findViewById(R.id.checkLocationTv);
        final TextView checkGoodFieldTv = (TextView) contentView.findViewById(R.id.checkGoodFieldTv);

        // The last argument makes the window focusable, so it takes the back key.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        checkLocationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Both pickers may still be null: pwOptionsTwo exists only after the field request
                // has succeeded.
                if (pvOptions != null) pvOptions.show();
            }
        });
        checkGoodFieldTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (pwOptionsTwo != null) pwOptionsTwo.show();
            }
        });

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("qa", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        // 设置好参数之后再show
        popupWindow.showAsDropDown(anchorView, 0, 10, Gravity.RIGHT);


    }

    /**
     * Expects a "fields" array whose entries carry fid, pid and field plus a "sonfields" array of
     * the same shape. Each entry adds one parent and one sub-field list, keeping the two lists
     * aligned.
     */
    public void dataType() {
        OkHttpUtils.post().url("https://www.lawapp.example/lawyer/getSonField.htmls").build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("tester", response);
                refreshLayout.setRefreshing(false);

                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.optJSONArray("fields");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objEveryOne = jsonArray.optJSONObject(i);
                        PickerCityBean bean = new PickerCityBean();
                        // getString throws on a missing key, which aborts the loop, so the picker
                        // is never built and the field menu entry does nothing.
                        bean.setId(objEveryOne.getString("fid"));
                        bean.setPid(objEveryOne.getString("pid"));
                        bean.setName(objEveryOne.getString("field"));
                        options1ItemsTwo.add(bean);

                        JSONArray sonArray = jsonArray.optJSONObject(i).optJSONArray("sonfields");
                        ArrayList<PickerCityBean> sonList = new ArrayList<>();
                        for (int p = 0; p < sonArray.length(); p++) {
                            JSONObject objSon = sonArray.optJSONObject(p);
                            PickerCityBean bean1 = new PickerCityBean();
                            bean1.setId(objSon.getString("fid"));
                            bean1.setPid(objSon.getString("pid"));
                            bean1.setName(objSon.getString("field"));
                            sonList.add(bean1);
                        }
                        options2ItemsTwo.add(sonList);
                    }



                    // Built only after both lists are filled, since setPicker takes them as they
                    // are.
                    initOptionPicker2();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }

    private void initOptionPicker2() {
        pwOptionsTwo = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是各级别的选中位置
                // A field without sub-fields is chosen itself.
                fieldId = options2ItemsTwo.get(options1).isEmpty() ? options1ItemsTwo.get(options1).getId() : options2ItemsTwo.get(options1).get(option2).getId();
                isHasMore = true;
                // Filtering by field starts again from page 1 with an empty list; loadData with
                // state 0 also sets num to 1.
                num = 1;
                selectType = 2;
                lawyerLists.clear();
                if (lawyerAllAdapter != null) lawyerAllAdapter.notifyDataSetChanged();
                loadData(0, selectType, "", "", "",fieldId);
            }
        })
                .setTitleText("擅长领域")
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // Two levels only, so the third index passed to the listener is unused.
        pwOptionsTwo.setPicker(options1ItemsTwo,options2ItemsTwo);

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Lets the user pick up to five areas of expertise from a two-level list fetched from the server,
 * then saves the picks locally and broadcasts how many there are. Picks saved earlier are read
 * into mData from stored key-value data. Each top-level field from the server becomes a title with
 * a four-column grid built by addView, and a click on any grid item toggles its fid in mData. The
 * confirm control writes mData back through upLawyerFields and closes the screen, while the back
 * control closes it without saving.
 */
package com.elsanex.judge.elvfu.main.field;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.eventbus.GoodFiled;
import com.elsanex.judge.elvfu.main.bean.FieldBean;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodFieldActivity extends BaseActivity {

    private GoodAtFieldAdapter mAdapter;
    /**
     * Fids of the chosen areas in click order, shared by every grid's adapter through setChosen
     * and edited by the item click handlers, which refuse a new pick once it holds five.
     */
    private List<String> mData = new ArrayList<>();
    private LinearLayout ll_back;
    private TextView tv_title;
    /**
     * Filled in step with twoList: entry i of twoList holds the child fields of entry i here, and
     * the view-building loop in initData reads them as pairs by the same index.
     */
    private List<FieldBean> mListTitle = new ArrayList<>();
    private LinearLayout ll_contain;
    private RecyclerView mRecyclerView;
    private TextView makesure;
    private ArrayList<FieldBean> sonList = null;
    private ArrayList<ArrayList<FieldBean>> twoList = new ArrayList<>();

    @Override
    protected void bindView() {
        // The layout has to be set here because initView looks up its views by id in it.
        setContentView(R.layout.activity_goodatfield);
        // SCLYL holds the saved count and SCLY0, SCLY1 and so on hold the saved fids, so a stored
        // count of 2 reads SCLY0 and SCLY1.
        for (int j = 0; j < (int) GetUserInfo.getData(this, "SCLYL", 0); j++) {
            mData.add((String) GetUserInfo.getData(this, "SCLY" + j, ""));
        }
    }

    @Override
    protected void initView() {
        ll_contain = findViewById(R.id.ll_contain);
        ll_back = findViewById(R.id.ll_back);
        makesure = findViewById(R.id.makesure);
    }

    @Override
    protected void bindListener() {
        ll_back.setOnClickListener(this);
        makesure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //获取下一级的数据
        OkHttpUtils.post()
                .url("https://www.lawapp.example/lawyer/getSonField.htmls")
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Each element of fields is one parent area, and its children sit in
                            // its own sonfields array.
                            JSONArray jsonArray = jsonObject.getJSONArray("fields");
                            Log.e("songlonglong", jsonArray.length() + "");
                            int size = jsonObject.optInt("size");
                            Log.i("songlonglong", size + "");
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject obj = jsonArray.optJSONObject(index);
                                JSONArray sonArray = obj.optJSONArray("sonfields");
                                Gson gson = new Gson();
                                // The whole parent object, children included, is mapped to a
                                // FieldBean by Gson, and each child is then mapped separately for
                                // its group's grid.
                                FieldBean fieldBean = gson.fromJson(obj.toString(), FieldBean.class);
                                mListTitle.add(fieldBean);
                                // A fresh list for each parent keeps every group's children apart,
                                // since twoList stores the list object itself.
                                sonList = new ArrayList<>();
                                for (int j = 0; j < sonArray.length(); j++) {
                                    Log.i("songlonglong", index + "===" + j);
                                    sonList.add(gson.fromJson(sonArray.optJSONObject(j).toString(), FieldBean.class));
                                }
                                twoList.add(sonList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs even after a parse error and builds groups from whatever has
                        // been added by then.
                        for (int i = 0; i < mListTitle.size(); i++) {
                            addView(i, mListTitle.get(i).getField(), twoList.get(i));
                            final int finalI = i;
                            // addView has just replaced mAdapter with group i's adapter, so this
                            // listener belongs to that group, and finalI lets a click find its fid
                            // in group i's child list.
                            mAdapter.setOnItemClickListener(new GoodAtFieldAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    final TextView tv_tab = view.findViewById(R.id.tv_tab);
                                    // Below five picks a click toggles the fid and the tab's
                                    // selected state. At five a chosen fid can still be removed,
                                    // but a new one is refused with a toast. With picks a, b, c, d
                                    // and e, clicking e removes it, while clicking f only shows
                                    // the toast.
                                    if (mData.size() < 5) {
                                        if (mData.contains(twoList.get(finalI).get(position).getFid())) {
                                            tv_tab.setSelected(false);
                                            mData.remove(twoList.get(finalI).get(position).getFid());
                                        } else {
                                            tv_tab.setSelected(true);
                                            mData.add(twoList.get(finalI).get(position).getFid());
                                        }
                                    } else {
                                        if (mData.contains(twoList.get(finalI).get(position).getFid())) {
                                            tv_tab.setSelected(false);
                                        } else {
                                            Toast.makeText(GoodFieldActivity.this, "最多只能选五个", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        mData.remove(twoList.get(finalI).get(position).getFid());
                                    }
                                }
                            });
                        }
                    }
                });

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.makesure:
                // Saving comes before finishing, so the stored picks and the posted event reflect
                // this screen's choices.
                upLawyerFields();
                finish();
                break;
            default:

                break;

        }
    }

    /**
     * Inflates one group, a title plus a RecyclerView laid out as a four-column grid. Its adapter
     * is handed the shared mData so chosen fids can be shown as selected. Groups are appended to
     * ll_contain in call order, so they appear in server order, and the tv_title and mRecyclerView
     * fields end up holding only the last group's views.
     */
    public void addView(int i, String title, ArrayList<FieldBean> list) {
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_viewatgood, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        tv_title.setText(title);
        tv_title.setId(i);
        //点击事件

        view.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        mAdapter = new GoodAtFieldAdapter(this, list);
        mAdapter.setChosen(mData);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        ll_contain.addView(view);
    }

    /**
     * Stores the count under SCLYL and each fid under SCLY0 upward, the same keys bindView reads
     * back. Entries above the new count stay stored but are never read, because the count bounds
     * the read loop. The fids are also stored comma-joined with a trailing comma, so picks 3 and 7
     * give "3,7,". A GoodFiled event then carries the count.
     */
    public void upLawyerFields() {
        GetUserInfo.putData(this, "SCLYL", mData.size());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mData.size(); i++) {
            sb.append(mData.get(i) + ",");
            GetUserInfo.putData(this, "SCLY" + i, mData.get(i));
        }
        String fieldsIds = sb.toString();
        Log.e("songlonglonggood",fieldsIds);
        GetUserInfo.putData(this, "fieldsIds", fieldsIds);//各个擅长领域
        EventBus.getDefault().post(new GoodFiled("goodField", mData.size()));
    }
}

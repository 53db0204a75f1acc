/*
 * Lets a signed-in user start a text consultation: it first fetches a two-level tree of case
 * categories and loads it into a two-column picker, then on submit checks the title and content
 * and posts them to the server. The tree is kept in two parallel lists, where the child list at
 * index i belongs to the parent at index i, and the picker only exists once that reply has been
 * parsed. The chosen child's id is kept in typeId and sent with the consultation. On success an
 * event carrying the same fields is posted on the default EventBus and the screen closes.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.main.bean.PickerCityBean;
import com.elsanex.judge.elvfu.userbean.CreateConsultEventBean;
import com.elsanex.judge.elvfu.utils.EmojiFilter;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.elsanex.judge.elvfu.view.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建文字咨询
 */

public class CreateTextConsultActivity extends BaseActivity {

    private TextView typeTv,commitTv;
    private EditText titleEt,contentEt;
    private OptionsPickerView pvOptions;
    /**
     * Parent categories in server order; options2Items holds their children at the same index, so
     * both lists must grow together, one parent and one child list per category.
     */
    private List<PickerCityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<PickerCityBean>> options2Items = new ArrayList<>();
    /**
     * Id of the chosen child category, empty until a picker choice is made; it is sent as fieldId
     * as is, so a consultation submitted without a choice carries an empty string.
     */
    private String typeId = "";

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_create_text_consult);
        initTitle(R.drawable.ic_jt_left_white,"发起文字咨询");
    }

    @Override
    protected void initView() {
        typeTv = (TextView)findViewById(R.id.typeTv);
        titleEt = (EditText)findViewById(R.id.titleEt);
        contentEt = (EditText)findViewById(R.id.contentEt);
        commitTv = (TextView)findViewById(R.id.commitTv);

        // Starts the category fetch; this is the only call in this screen, so the lists are filled
        // once and the picker appears only after the reply arrives.
        dataType();
    }

    public void dataType() {
        OkHttpUtils.post().url("https://www.legalapp.example/lawyer/getSonField.htmls")
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("devlog",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    //案件分类
                    // A reply without the "fields" array throws JSONException, and the picker
                    // stays unbuilt.
                    JSONArray fields = jsonObject.getJSONArray("fields");
                    // Each parent is added before its children are read, keeping index i of both
                    // lists in step; a reply with two fields gives options1Items two entries and
                    // options2Items two child lists.
                    for (int i=0;i<fields.length();i++){
                        JSONObject fi = fields.optJSONObject(i);
                        PickerCityBean pickerCityBean = new PickerCityBean();
                        pickerCityBean.setId(fi.getString("fid"));
                        pickerCityBean.setPid(fi.getString("pid"));
                        pickerCityBean.setName(fi.getString("field"));
                        options1Items.add(pickerCityBean);

                        JSONArray son = fields.optJSONObject(i).optJSONArray("sonfields");
                        ArrayList<PickerCityBean> sonList = new ArrayList<PickerCityBean>();
                        for (int j=0;j<son.length();j++){
                            JSONObject sonfi = son.optJSONObject(j);
                            PickerCityBean pickerCityBean1 = new PickerCityBean();
                            pickerCityBean1.setId(sonfi.getString("fid"));
                            pickerCityBean1.setPid(sonfi.getString("pid"));
                            pickerCityBean1.setName(sonfi.getString("field"));
                            sonList.add(pickerCityBean1);
                        }
                        options2Items.add(sonList);
                    }
                    // The picker is built only after every category has been read; a JSONException
                    // partway through leaves pvOptions null, so tapping the type field then does
                    // nothing.
                    initOptionPicker();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.message_no_server));
                }
            }
        });
    }

    @Override
    protected void bindListener() {
        typeTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.typeTv:
                // pvOptions stays null until the category reply has been parsed, so a tap before
                // then is ignored.
                if (pvOptions != null){
                    pvOptions.show();
                }
                break;
            case R.id.commitTv:
                // Checks run in order and stop at the first failure: a title empty after trimming,
                // an emoji in the title, then an emoji in the content; empty content passes. A
                // title of three spaces trims to "" and is refused.
                if ("".equals(titleEt.getText().toString().trim())){
                    showToast("咨询标题不能为空");
                }else {
                    if (EmojiFilter.isEmojiCharacter(titleEt.getText().toString())){
                        showToast("咨询标题不能包含表情");
                    }else{
                        if (EmojiFilter.isEmojiCharacter(contentEt.getText().toString())){
                            showToast("咨询内容不能包含表情");
                        }else{
                            // Title and content are sent trimmed, though the emoji checks above
                            // looked at the untrimmed text.
                            commitData(typeId,titleEt.getText().toString().trim(),contentEt.getText().toString().trim());
                        }
                    }
                }
                break;
        }
    }

    private void commitData(final String type, final String title, final String content) {
        // The dialog is closed first thing in the response handler, so it closes whether or not
        // the reply parses.
        LoadDialog.show(this,getResources().getString(R.string.message_net_commit));
        OkHttpUtils.post().url("https://www.legalapp.example/newCustApp/addMsgBoard.htmls")
                .addParams("custId", (String) GetUserInfo.getData(this,"id",""))
                .addParams("textTitle",title)
                .addParams("content",content)
                .addParams("fieldId",type).build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("dev all free",response);
                LoadDialog.dismiss(CreateTextConsultActivity.this);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // Only a code of "1" counts as success; any other code, a missing code
                    // (optString gives "") or a body that is not JSON shows the failure message
                    // and keeps the screen open.
                    if ("1".equals(code)){
                        showToast(getResources().getString(R.string.message_add_success));
                        // Listeners receive the user id, the trimmed title and content and the
                        // category id, and only then does the screen close.
                        EventBus.getDefault().post(new CreateConsultEventBean((String) GetUserInfo.getData(CreateTextConsultActivity.this,"id",""),title,content,type));
                        finish();
                    }else{
                        showToast(getResources().getString(R.string.message_add_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.message_add_failed));
                }
            }
        });
    }

    private void initOptionPicker() {
        // The first column lists options1Items and the second the child list at the chosen
        // parent's index; picking index 1 in column one and index 0 in column two sets the label
        // and typeId from options2Items.get(1).get(0).
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                typeTv.setText(options2Items.get(options1).get(option2).getName());
                typeId = options2Items.get(options1).get(option2).getId();
            }
        }).setTitleText("案件类型").isDialog(false).setOutSideCancelable(true).build();

        //二级选择器
        pvOptions.setPicker(options1Items, options2Items);
    }
}

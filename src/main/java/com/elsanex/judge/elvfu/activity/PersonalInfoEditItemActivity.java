/*
 * One-field editor screen. The caller passes a field key and the current value in the intent, and
 * the key picks the title. On save, the trimmed text is posted on the default EventBus together
 * with the same key, and the screen closes. Any subscriber to PersonalInfoBean receives the value;
 * nothing comes back through activity results.
 */
package com.elsanex.judge.elvfu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.main.bean.PersonalInfoBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑个人信息的一项，保存后以 PersonalInfoBean 交回：1 姓名，8 身份证号，9 执业资格证号，10 所在律所
 */
public class PersonalInfoEditItemActivity extends BaseActivity {
    private static final String EXTRA_KEY = "EXTRA_KEY";
    private static final String EXTRA_DATA = "EXTRA_DATA";
    private int key;
    private EditText etValue;

    public static void startActivity(Context context, int key, String data) {
        Intent intent = new Intent(context, PersonalInfoEditItemActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_personal_info_edit);
        // A missing key defaults to 0. Like any value other than 1, 8 or 9, it falls through to
        // the law-firm title.
        key = getIntent().getIntExtra(EXTRA_KEY, 0);
        initTitle(R.drawable.ic_jt_left_white, key == 1 ? "真实姓名" : key == 8 ? "身份证号" : key == 9 ? "执业资格证号" : "所在律所");
    }

    @Override
    protected void initView() {
        // Runs after bindView, so the layout set there is already in place.
        etValue = (EditText) findViewById(R.id.et_value);
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Prefills the field with the value passed to startActivity; a missing extra leaves it
        // empty.
        etValue.setText(getIntent().getStringExtra(EXTRA_DATA));
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Because the text is trimmed, whitespace-only input arrives as an empty string.
                EventBus.getDefault().post(new PersonalInfoBean(key, etValue.getText().toString().trim()));
                finish();
                break;
        }
    }
}

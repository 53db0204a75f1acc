/*
 * Shows one lecture document in a WebView by appending the docId from the starting Intent to a
 * detail URL. JavaScript, zoom, wide viewport and DOM storage are enabled, and a progress bar
 * follows loading. All setup runs from initView through init; the other BaseActivity hooks are
 * empty.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;

/**学法讲堂详情 */

public class MethodLectureDetailActivity extends BaseActivity {
    private WebView wvBody;
    private String docId;
    private ProgressBar pbProgress;

    @Override
    protected void bindView() {
        // The layout must provide both wv_body and pb_progress, which initView looks up.
        setContentView(R.layout.activity_user_help);
        initTitle(R.drawable.ic_jt_left_white,"详情");
    }

    @Override
    protected void initView() {
        // The key "docId" must match the extra name used by the list screen that starts this
        // activity.
        docId = getIntent().getStringExtra("docId");
        wvBody = (WebView) findViewById(R.id.wv_body);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        init();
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
    public void onClick(View view) {

    }

    private void init() { //根据需求设置WebSettings
        wvBody.loadUrl("https://www.lawapp.example/newCustApp/lawDocDetail.htmls?docId="+getIntent().getStringExtra("docId"));
        WebSettings webSettings = wvBody.getSettings();
        Log.e("url地址：", "https://www.lawapp.example/newCustApp/lawDocDetail.htmls?docId="+getIntent().getStringExtra("docId"));
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); //启用内置缩放装置
        webSettings.setUseWideViewPort(true);   //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setDisplayZoomControls(false); //隐藏原生缩放控件
        webSettings.setSupportZoom(true);   //支持缩放
        webSettings.setDomStorageEnabled(true);  //DOM Storage
        wvBody.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values below 100 update the bar. At 100 it is set to GONE, so it no longer takes
                // layout space once the page has loaded.
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);  //加载完网页进度条消失
                } else {
                    pbProgress.setProgress(newProgress);    //更新进度
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}

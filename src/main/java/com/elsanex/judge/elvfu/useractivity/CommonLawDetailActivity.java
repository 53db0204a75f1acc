/*
 * Shows a law common-sense entry in a WebView by loading the detail page for the "docId" extra,
 * with a fixed title. The WebView settings and the progress handling are the same as in
 * CheckLawDetailActivity. initView must read docId before init uses it to build the address.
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

/**
 * @Decsription (法律常识详情)
 * Detail page for a law-common-sense entry; same page and settings as the law document detail, but
 * with a fixed title.
 */
public class CommonLawDetailActivity extends BaseActivity {
    private WebView wvBody;
    private ProgressBar pbProgress;
    private String docId;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_help);
        initTitle(R.drawable.ic_jt_left_white, "详情");
    }

    @Override
    protected void initView() {
        // A missing extra leaves docId null, and the address then ends in "docId=null".
        docId = getIntent().getStringExtra("docId");
        wvBody = (WebView) findViewById(R.id.wv_body);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progress);

        //启用javascript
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
    public void onClick(View v) {

    }

    private void init() {
        // The document id is appended to the fixed detail address as the query value.
        wvBody.loadUrl("https://www.lawapp.example/newCustApp/lawDocDetail.htmls?docId=" + docId);
        WebSettings webSettings = wvBody.getSettings();
        Log.e("url地址：","https://www.lawapp.example/newCustApp/lawDocDetail.htmls?docId=" + docId);
        webSettings.setJavaScriptEnabled(true);
        //support zoom
        webSettings.setBuiltInZoomControls(true);
        // A wide viewport plus overview mode lays the page out at its own width and then fits it
        // to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setDomStorageEnabled(true);  // 开启 DOM storage API 功能
        // The bar is set to GONE once progress reaches 100 and is never shown again here. Below
        // 100 it shows the current value.
        wvBody.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //隐藏进度条
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }

}

/*
 * Shows one law document in a WebView by loading the detail page for the "docId" extra, and uses a
 * progress bar to show how far the page has loaded. initView reads docId before it calls init,
 * because init builds the page address from it. The title comes from the "docName" extra.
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
 * @Decsription (查看法律知识文档)
 * Detail page for one law document, identified by the "docId" extra and titled by the "docName"
 * extra.
 */
public class CheckLawDetailActivity extends BaseActivity {
    private WebView wvBody;
    private ProgressBar pbProgress;
    private String docId;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_help);
        initTitle(R.drawable.ic_jt_left_white, getIntent().getStringExtra("docName"));
    }

    @Override
    protected void initView() {
        // If the "docId" extra is missing, docId is null and the string concatenation in init
        // produces "docId=null" in the address.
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
        // The document id is appended to the fixed detail address as the only query value.
        wvBody.loadUrl("https://www.lawapp.example/newCustApp/lawDocDetail.htmls?docId=" + docId);
        WebSettings webSettings = wvBody.getSettings();
        Log.e("url地址：","https://www.lawapp.example/newCustApp/lawDocDetail.htmls?docId=" + docId);
        webSettings.setJavaScriptEnabled(true);
        //support zoom
        webSettings.setBuiltInZoomControls(true);
        // A wide viewport together with overview mode lets the page lay out at its own width and
        // then open zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        // Built-in zoom stays on for pinch gestures, but the on-screen zoom buttons are not drawn.
        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setDomStorageEnabled(true);  // 开启 DOM storage API 功能
        // Progress is reported from 0 to 100. At 100 the bar is set to GONE so it no longer takes
        // up layout space. Nothing here makes it visible again, so later loads in this view show
        // no bar.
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

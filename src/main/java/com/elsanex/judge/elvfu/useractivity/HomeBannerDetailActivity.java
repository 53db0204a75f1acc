/*
 * Shows the detail page for one banner item in a WebView, loading a server page keyed by the picId
 * extra from the starting Intent. Before each load it checks for a network connection; without one
 * it hides the page area and shows an offline layout whose retry text repeats the same check.
 * Loading progress drives a progress bar, and the loading dialog and offline layout are cleared
 * only when progress reaches 100.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.utils.LocalNetWork;
import com.elsanex.judge.elvfu.view.LoadDialog;

public class HomeBannerDetailActivity extends BaseActivity {
    private WebView wvBody;
    private LinearLayout ll_body;
    private RelativeLayout netWorkLayout;
    private ProgressBar pbProgress;
    private TextView netTryTv;
    /**
     * Read once from the Intent and used to build the detail URL on every load, including retries.
     */
    private String picId;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_help);
        initTitle(R.drawable.ic_jt_left_white, "详情");
    }

    @Override
    protected void initView() {
        picId = getIntent().getStringExtra("picId");
        wvBody = (WebView) findViewById(R.id.wv_body);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        ll_body = (LinearLayout) findViewById(R.id.ll_body);
        netWorkLayout = (RelativeLayout) findViewById(R.id.netWorkLayout);
        netTryTv = (TextView) findViewById(R.id.netTryTv);

        // The retry tap runs this same branch, so connectivity is checked again each time before
        // init.
        if (LocalNetWork.isNetworkConnected(this)) {
            this.init();
        } else {
            ll_body.setVisibility(View.GONE);
            netWorkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindListener() {
        netTryTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.netTryTv:

                // A retry that still finds no connection just reapplies the offline state, which
                // is already showing.
                if (LocalNetWork.isNetworkConnected(HomeBannerDetailActivity.this)) {
                    HomeBannerDetailActivity.this.init();
                } else {
                    ll_body.setVisibility(View.GONE);
                    netWorkLayout.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    private void init() {
        // This dialog is dismissed only by the progress callback when it reports 100.
        LoadDialog.show(HomeBannerDetailActivity.this);

        // Each call, first load or retry, loads the same URL built from picId.
        wvBody.loadUrl("https://www.legalapp.example/appCarFigure/appCFDetail.htmls?picId="+picId);
        WebSettings webSettings = wvBody.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);

        // Progress below 100 only moves the bar; at 100 the dialog closes, the bar hides and the
        // body is shown with the offline layout hidden, which is what clears an earlier offline
        // state after a successful retry.
        wvBody.setWebChromeClient(new WebChromeClient() {
            //加载进度回调
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {//加载完毕
                    LoadDialog.dismiss(HomeBannerDetailActivity.this);
                    pbProgress.setVisibility(View.GONE);

                    ll_body.setVisibility(View.VISIBLE);
                    netWorkLayout.setVisibility(View.GONE);
                } else {
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}

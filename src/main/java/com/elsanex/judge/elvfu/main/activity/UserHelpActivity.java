/*
 * Displays the help web page in a WebView with JavaScript enabled and the page fitted to the
 * screen width. A ProgressBar follows the loading and is hidden once it reaches 100.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;

/**
 * 类描述:*使用帮助
 * 包名:com.elsanex.judge.elvfu.main.activity
 * Shows the help page in a WebView with a progress bar that hides itself once loading completes.
 */
public class UserHelpActivity extends BaseActivity{

    private WebView wvBody;
    private ProgressBar pbProgress;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_help);
        initTitle(R.drawable.ic_jt_left_white, "使用帮助");
    }

    @Override
    protected void initView() {
        wvBody = (WebView) findViewById(R.id.wv_body);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        // init uses both views found above, so it must run after these lookups.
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
    private void init(){
        wvBody.loadUrl("https://www.service.example/lawyerVsDown.jsp");
        wvBody.getSettings().setJavaScriptEnabled(true);//支持js
        // A wide viewport together with overview mode makes the page use its own viewport width
        // and start zoomed out to fit the screen.
        wvBody.getSettings().setUseWideViewPort(true);
        wvBody.getSettings().setLoadWithOverviewMode(true);
        wvBody.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 hides the bar, and nothing in this class makes it visible again.
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    // Values below 100 move the bar, e.g. 40 sets it to 40 on the bar's scale.
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}

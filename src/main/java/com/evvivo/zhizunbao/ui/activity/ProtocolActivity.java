/*
 * Shows a fixed web page in an embedded WebView under a titled top bar, and hides the progress bar
 * once the page finishes loading.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.wv)
    WebView webView;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.dark_green), 112);
        // JavaScript is enabled for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        // The client hides the progress bar when a page finishes. Because a WebViewClient is set,
        // links followed inside the page also load in this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // GONE also frees the bar's layout space, and nothing sets it visible again, so
                // later page loads show no progress.
                pb.setVisibility(View.GONE);
            }
        });
        webView.loadUrl("http://baidu.com");
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_about_protocol);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
    }
}

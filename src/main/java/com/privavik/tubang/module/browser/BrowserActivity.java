/*
 * Builds its launch intent with url and title extras through intent(). When the activity starts,
 * it loads that url into a WebView and shows the title as the activity title.
 */
package com.privavik.tubang.module.browser;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.baselibs.base.BaseActivity;
import com.privavik.tubang.R;

/**
 * A web page with the title it is given.
 */
public class BrowserActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private WebView webView;

    public static Intent intent(Context context, String url, String title) {
        return new Intent(context, BrowserActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initView() {
        setBack();
        webView = findViewById(R.id.browser_web);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void init() {
        // Uses webView, which is set in initView, so initView must have run before init.
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}

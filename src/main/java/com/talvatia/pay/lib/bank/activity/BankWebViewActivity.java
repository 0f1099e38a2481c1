package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvatia.pay.channel.result.PayResultCallback;

import java.net.URLEncoder;

/**
 * 网页支付: 把 epccGwMsg(data) POST 到 url; 银行的返回页(查询串带 STT)把查询串交给对应工具类的回调,
 * 用户返回则为取消.
 */
public abstract class BankWebViewActivity extends Activity {
    protected WebView webView;
    private boolean done;

    protected abstract PayResultCallback getPayCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String query = Uri.parse(url).getEncodedQuery();
                if (query != null && query.contains("STT=")) {
                    report(true, query);
                    return true;
                }
                return false;
            }
        });
        String url = getIntent().getStringExtra("url");
        String data = getIntent().getStringExtra("data");
        try {
            webView.postUrl(url, ("epccGwMsg=" + URLEncoder.encode(data == null ? "" : data, "UTF-8")).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        report(false, "订单取消支付");
    }

    private void report(boolean returned, String data) {
        if (done) {
            return;
        }
        done = true;
        PayResultCallback callback = getPayCallback();
        if (callback != null) {
            if (returned) {
                callback.onSuccess(data);
            } else {
                callback.onFailure("2", data);
            }
        }
        finish();
    }
}

/*
 * Hosts a WebView that POSTs the intent's data as the form field epccGwMsg to the intent's url,
 * then inspects every navigation for an STT query parameter. The first URL carrying STT, or a back
 * press, produces exactly one report to the subclass's callback, after which the activity
 * finishes. Subclasses only choose which callback receives the result.
 */
package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvatia.pay.channel.result.PayResultCallback;

import java.net.URLEncoder;

/**
 * 网页支付: 把 epccGwMsg(data) POST 到 url; 银行的返回页(查询串带 STT)的结果交给对应工具类的回调,
 * 用户返回则为取消.
 */
public abstract class BankWebViewActivity extends Activity {
    /**
     * Set by the first report, so a later redirect or back press cannot deliver a second result.
     */
    private boolean done;

    protected abstract PayResultCallback getPayCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // getQueryParameter throws on opaque URIs such as mailto:, so those are treated as
                // having no STT.
                String status = uri.isHierarchical() ? uri.getQueryParameter("STT") : null;
                if (status == null) {
                    return false;
                }
                // STT 0000 为已支付, 其余为支付失败
                if ("0000".equals(status)) {
                    report(null, uri.getEncodedQuery());
                } else {
                    report("1", uri.getQueryParameter("Msg"));
                }
                // Returning true stops the WebView from loading the result page itself.
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        String data = getIntent().getStringExtra("data");
        try {
            // Null data is sent as an empty field. An encoding failure is only logged, and nothing
            // is posted.
            webView.postUrl(url, ("epccGwMsg=" + URLEncoder.encode(data == null ? "" : data, "UTF-8")).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        report("2", "订单取消支付");
    }

    /** failCode null: 已支付 */
    private void report(String failCode, String data) {
        if (done) {
            return;
        }
        done = true;
        PayResultCallback callback = getPayCallback();
        if (callback != null) {
            if (failCode == null) {
                callback.onSuccess(data);
            } else {
                callback.onFailure(failCode, data);
            }
        }
        finish();
    }
}

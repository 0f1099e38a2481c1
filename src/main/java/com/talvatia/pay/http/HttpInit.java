/*
 * Sets the activity that HttpRequester shows its loading dialog over. Passing null clears it, so
 * no dialog appears, and skips PayFlowController.watch.
 */
package com.talvatia.pay.http;

import android.app.Activity;

import com.talvatia.pay.utils.PayFlowController;

/**
 * 每次发起支付时调用: 记下当前页面(等待框显示在其上), 并开始跟踪本SDK的页面
 */
public class HttpInit {

    public static void init(Activity activity) {
        HttpRequester.getInstance().activity = activity;
        if (activity != null) {
            PayFlowController.getInstance().watch(activity.getApplication());
        }
    }
}

/*
 * Every outcome funnels into finish, which logs, toasts when an activity is given, calls the
 * merchant callback, and then closes all tracked SDK screens. checkPayResult adds a server query
 * before choosing between success and failure.
 */
package com.talvatia.pay.utils;

import android.app.Activity;
import android.widget.Toast;

import com.talvatia.pay.http.HttpRequester;
import com.talvatia.pay.sdk.PayCallback;
import com.talvatia.pay.sdk.PayManager;

/**
 * 支付结果: 提示用户, 回调商户, 结束支付流程. 结果码: "0" 成功, "1" 参数或调起错误, "2" 取消, "3" 异常
 */
public class PayDialogs {

    /** 支付成功 */
    public static void showSuccess(Activity act, PayCallback cb) {
        finish(act, cb, true, "0", "支付成功");
    }

    /** 支付失败, 带信息与结果码 */
    public static void showError(Activity act, PayCallback cb, String msg, String code) {
        finish(act, cb, false, code, msg);
    }

    /** 支付失败 */
    public static void showFailure(Activity act, PayCallback cb) {
        showError(act, cb, "支付失败", "1");
    }

    /** 银行app未安装 */
    public static void showNotInstalled(Activity act, PayCallback cb) {
        showError(act, cb, "未安装该银行app，请先安装", "1");
    }

    public static String getErrorMessage(String code) {
        // Any code other than "3", including null, gets the parameter-error text.
        return "3".equals(code) ? "支付异常，请稍后重试" : "支付参数错误";
    }

    /** 向支付服务器查询当前订单的结果, 再报告 */
    public static void checkPayResult(Activity act, PayCallback cb) {
        // Queries with the model PayManager currently holds, not one passed in, so callers need no
        // model of their own.
        HttpRequester.getInstance().requestPayResult(true, PayManager.getInstance().getParamModel(), res -> {
            if (!res.success) {
                showError(act, cb, res.msg, "3");
            } else if ("SUCCESS".equals(res.obj.state)) {
                showSuccess(act, cb);
            } else {
                showError(act, cb, "订单未支付", "1");
            }
        });
    }

    private static void finish(Activity act, PayCallback cb, boolean success, String code, String msg) {
        PayLogger.log("payResult success=" + success + ",code=" + code + ",msg=" + msg);
        if (act != null) {
            Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
        }
        if (cb != null) {
            cb.onResult(success, code, msg);
        }
        // Runs last and unconditionally, so even with a null callback the flow ends and every
        // tracked screen closes, including the caller.
        PayFlowController.getInstance().finishPay();
    }
}

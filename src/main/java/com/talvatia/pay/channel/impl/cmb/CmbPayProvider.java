/*
 * Payment channel for the CMB bank code. Unless skipAppCheck is set, it requires the package
 * cmb.pb and then hands the pay info to CmbPayUtil. Its callback logs the outcome, clears
 * CmbPayUtil's static callback and shows the success or failure dialog to the SDK caller's
 * PayCallback.
 */
package com.talvatia.pay.channel.impl.cmb;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talvatia.pay.channel.PayChannel;
import com.talvatia.pay.channel.result.PayResultCallback;
import com.talvatia.pay.channel.result.PayTypes;
import com.talvatia.pay.http.model.PayInitResponse;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayCallback;
import com.talvatia.pay.utils.PayDialogs;
import com.talvatia.pay.utils.PayLogger;

public class CmbPayProvider implements PayChannel {

    @Override
    public boolean isAvailable(Context ctx) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageInfo != null;
    }

    @Override
    public void pay(final Activity act, FUPayParamModel payParamModel, PayInitResponse payInitResponse, final PayCallback payCallback) {
        // With skipAppCheck true and cmb.pb absent, CmbPayUtil repeats its own install check and
        // falls back to the web view page. So skipping the check here does not mean the app gets
        // opened.
        if (payParamModel.skipAppCheck || isAvailable(act)) {
            CmbPayUtil.startCmbPay(act, payInitResponse.payInfo, new PayResultCallback() {
                @Override
                public void onSuccess(String data) {
                    PayLogger.log("fyPaySdk-cmb", "paySuccess,data=" + data);
                    CmbPayUtil.clearCallback();
                    PayDialogs.showSuccess(act, payCallback);
                }

                @Override
                public void onFailure(String code, String msg) {
                    PayLogger.log("fyPaySdk-cmb", "payFail,code=" + code + ",msg=" + msg);
                    CmbPayUtil.clearCallback();
                    PayDialogs.showFailure(act, payCallback);
                }
            });
        } else {
            PayLogger.log("fyPaySdk-icbc", "未安装该银行app，请先安装");
            PayDialogs.showNotInstalled(act, payCallback);
        }
    }

    @Override
    public String getChannelName() {
        return PayTypes.bankCodeCmb;
    }

}

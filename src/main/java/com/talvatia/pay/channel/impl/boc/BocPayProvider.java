/*
 * Payment channel for the BOC bank code. Unless skipAppCheck is set, it first requires the package
 * com.chinamworld.bocmbci to be installed. It then hands the pay info to BocWebPayUtil with a
 * callback that logs the outcome, clears BocWebPayUtil's static callback and shows the success or
 * failure dialog to the SDK caller's PayCallback. When the app is missing, a not-installed dialog
 * is shown instead and no payment starts.
 */
package com.talvatia.pay.channel.impl.boc;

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

public class BocPayProvider implements PayChannel {

    @Override
    public boolean isAvailable(Context ctx) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager().getPackageInfo("com.chinamworld.bocmbci", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageInfo != null;
    }

    @Override
    public void pay(final Activity act, FUPayParamModel payParamModel, PayInitResponse payInitResponse, final PayCallback payCallback) {
        // skipAppCheck short-circuits the condition, so isAvailable is not called at all when it
        // is true.
        if (payParamModel.skipAppCheck || isAvailable(act)) {
            BocWebPayUtil.startBocWebPay(act, payInitResponse.payInfo, new PayResultCallback() {
                @Override
                public void onSuccess(String data) {
                    PayLogger.log("fyPaySdk-cmb", "paySuccess,data=" + data);
                    BocWebPayUtil.clearCallback();
                    PayDialogs.showSuccess(act, payCallback);
                }

                @Override
                public void onFailure(String code, String msg) {
                    PayLogger.log("fyPaySdk-cmb", "payFail,code=" + code + ",msg=" + msg);
                    BocWebPayUtil.clearCallback();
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
        return PayTypes.bankCodeBoc;
    }

}

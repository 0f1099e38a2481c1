/*
 * Payment channel for the CCB bank code. Unless skipAppCheck is set, it requires the package
 * com.chinamworld.main, then passes the order id and pay info to CcbPayUtil. The callback it
 * supplies logs the result, clears CcbPayUtil's static callback and shows the PayDialogs success
 * or failure dialog to the SDK caller. When the app is missing, the not-installed dialog is shown
 * instead.
 */
package com.talvatia.pay.channel.impl.ccb;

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

public class CcbPayProvider implements PayChannel {

    @Override
    public boolean isAvailable(Context ctx) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager().getPackageInfo("com.chinamworld.main", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageInfo != null;
    }

    @Override
    public void pay(final Activity act, FUPayParamModel payParamModel, PayInitResponse payInitResponse, final PayCallback payCallback) {
        if (payParamModel.skipAppCheck || isAvailable(act)) {
            // The order id is passed along because CcbPayUtil builds it into the THIRDAPPINFO
            // field of the request string.
            CcbPayUtil.startCcbPay(act, payParamModel.orderId, payInitResponse.payInfo, new PayResultCallback() {
                @Override
                public void onSuccess(String data) {
                    PayLogger.log("fyPaySdk-ccb", "paySuccess,data=" + data);
                    CcbPayUtil.clearCallback();
                    PayDialogs.showSuccess(act, payCallback);
                }

                @Override
                public void onFailure(String code, String msg) {
                    PayLogger.log("fyPaySdk-ccb", "payFail,code=" + code + ",msg=" + msg);
                    CcbPayUtil.clearCallback();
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
        return PayTypes.bankCodeCcb;
    }

}

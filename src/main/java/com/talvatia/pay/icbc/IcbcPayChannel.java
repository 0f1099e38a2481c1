/*
 * Connects one payment channel to IcbcPaySession and turns its outcome into a PayDialogs screen
 * for the caller's PayCallback. pay refuses to start when the target app is missing, unless the
 * parameters are marked as a test. Otherwise it passes initResponse.payData to
 * IcbcPaySession.startPay with a callback that clears the session's stored callback before any
 * dialog is shown.
 */
package com.talvatia.pay.icbc;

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

public class IcbcPayChannel implements PayChannel {
    @Override
    public boolean isAvailable(Context context){
        // Availability depends only on whether the package manager knows the package. A
        // NameNotFoundException leaves pi null, so the method answers false instead of throwing.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo("com.icbc",0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi != null;
    }

    @Override
    public void pay(final Activity activity, FUPayParamModel payParams, PayInitResponse initResponse, final PayCallback callback) {
        // With isTest set, the install check is skipped.
        if(!payParams.isTest && !isAvailable(activity)) {
            PayLogger.log("fyPaySdk-icbc","未安装该银行app，请先安装");
            PayDialogs.showNotInstalled(activity,callback);
            return;
        }
        IcbcPaySession.startPay(activity, initResponse.payData, new PayResultCallback(){

            @Override
            public void onSuccess(String resultMsg) {
                PayLogger.log("fyPaySdk-icbc","paySuccess,data="+resultMsg);
                // Clearing first means the session stops holding this listener, which captures the
                // activity, once the dialog is up.
                IcbcPaySession.clearCallback();
                PayDialogs.showSuccess(activity,callback);
            }

            @Override
            public void onFailure(String code, String message) {
                PayLogger.log("fyPaySdk-icbc","payFail,code="+code+",msg="+message);
                IcbcPaySession.clearCallback();
                // Only code "2" gets the detailed error dialog with message and code. Any other
                // code, including the "3" that IcbcPaySession sends on malformed JSON, gets the
                // generic failure dialog.
                if("2".equals(code)) {
                    PayDialogs.showError(activity,callback,message,code);
                } else {
                    PayDialogs.showFailure(activity,callback);
                }
            }
        });
    }

    @Override
    public String getChannelName() {
        return PayTypes.bankCodeIcbc;
    }
}

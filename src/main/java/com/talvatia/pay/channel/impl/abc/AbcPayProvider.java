/*
 * Pays through the bank channel named by getChannelName. It checks that the bank's app is
 * installed, passes payInfo from the pay/init reply to AbcPayUtil.startWebPay, and reads the
 * status from the query string that comes back through the callback. Every outcome ends in a
 * PayDialogs call carrying the caller's PayCallback, and both result paths clear the callback
 * stored in AbcPayUtil first. Without skipAppCheck, a missing app ends at the not-installed dialog
 * and the web flow never starts.
 */
package com.talvatia.pay.channel.impl.abc;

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

/**
 * Payment channel that hands the pay info to AbcPayUtil and turns the returned query string into
 * a success or failure dialog.
 */
public class AbcPayProvider implements PayChannel {

    /**
     * Returns true only when the package lookup succeeds. NameNotFoundException leaves packageInfo
     * null, which gives false.
     */
    @Override
    public boolean isAvailable(Context ctx) {
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package details; only whether the lookup succeeds matters.
            packageInfo = ctx.getPackageManager().getPackageInfo("com.android.bankabc", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageInfo != null;
    }

    @Override
    public void pay(final Activity act, FUPayParamModel payParamModel, PayInitResponse payInitResponse, final PayCallback payCallback) {
        // When skipAppCheck is set, the install check is bypassed and the web flow starts even if
        // the package is absent.
        if (payParamModel.skipAppCheck || isAvailable(act)) {
            // The callback passed here is the one AbcWebViewActivity later fetches with
            // AbcPayUtil.getCallback.
            AbcPayUtil.startWebPay(act, payInitResponse.payInfo, new PayResultCallback() {
                @Override
                public void onSuccess(String data) {
                    // Clearing the static callback first means AbcPayUtil.getCallback returns
                    // null once this result is handled.
                    AbcPayUtil.clearCallback();
                    // The result is a query string; "STT" carries the status code
                    String[] params = data.split("&");
                    // split never returns null; an empty array comes only from data made solely of
                    // & characters, such as "&&".
                    if (params == null || params.length == 0) {
                        PayDialogs.showFailure(act, payCallback);
                    } else {
                        // Both values default to empty, so a missing or valueless STT ends as
                        // failure. For example, "STT=0000&Msg=ok" succeeds and "STT=&Msg=x" fails.
                        String tempStatus = "";
                        String tempMsg = "";
                        for (String one : params) {
                            // Every "=" splits the pair, so "Msg=a=b" keeps only "a".
                            String[] ones = one.split("=");
                            // A part made only of = signs, such as "=", splits to an empty array
                            // and is skipped.
                            if (ones == null || ones.length == 0) {
                                continue;
                            }
                            // Keys are matched case-sensitively, and a repeated STT keeps its last
                            // value, so "STT=0000&STT=9" fails.
                            if ("STT".equals(ones[0])) {
                                if (ones.length > 1) {
                                    tempStatus = ones[1];
                                }
                            } else if ("Msg".equals(ones[0])) {
                                if (ones.length > 1) {
                                    tempMsg = ones[1];
                                }
                            }
                        }
                        // Only the exact status "0000" counts as success.
                        if ("0000".equals(tempStatus)) {
                            PayDialogs.showSuccess(act, payCallback);
                        } else {
                            PayDialogs.showFailure(act, payCallback);
                        }
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    AbcPayUtil.clearCallback();
                    // The argument order here is message before code, the reverse of onFailure's
                    // own parameters.
                    PayDialogs.showError(act, payCallback, msg, code);
                }
            });
        } else {
            // Reached only when skipAppCheck is false and the package is missing.
            PayLogger.log("fyPaySdk-icbc", "未安装该银行app，请先安装");
            PayDialogs.showNotInstalled(act, payCallback);
        }
    }

    @Override
    public String getChannelName() {
        // HttpRequester.requestPayInit sends this name as the channel field of pay/init.
        return PayTypes.bankCodeAbc;
    }

}

/*
 * Starts a CMB payment in one of two ways, chosen by whether the package cmb.pb is installed. One
 * way is a cmbmobilebank deep link that carries the gateway body as JSON; the other is
 * CmbWebViewActivity with a redirect URL and the body as extras. Both paths first store the result
 * callback in a static field, readable through getCallback and reset through clearCallback. Both
 * report a failed launch as error code 3.
 */
package com.talvatia.pay.channel.impl.cmb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.talvatia.pay.channel.result.PayResultCallback;
import com.talvatia.pay.lib.bank.activity.CmbWebViewActivity;
import com.talvatia.pay.utils.PayDialogs;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CmbPayUtil {

    private static PayResultCallback callback;

    // Opens the CMB app when installed, otherwise pays in a web view
    public static void startCmbPay(Activity act, String payInfo, PayResultCallback payCallback) {
        callback = payCallback;
        if (isCmbAppInstalled(act)) {
            JSONObject jsonObject = new JSONObject();
            // data keeps the raw pay info if it is not JSON; valid JSON that lacks epcc_gw_body
            // yields an empty string from optString.
            String data = payInfo;
            try {
                JSONObject jsonObject1 = new JSONObject(payInfo);
                data = jsonObject1.optString("epcc_gw_body");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The request object becomes {version: 1.0, epccGwMsg: data} and is serialized
                // with toString below.
                jsonObject.put("version", "1.0");
                jsonObject.put("epccGwMsg", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                Intent intent = new Intent();
                // The request data is URL-encoded twice
                String url = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200015&serverid=CMBEUserPay&" +
                        "requesttype=post&cmb_app_trans_parms_start=here&charset=UTF-8" +
                        "&jsonRequestData=" + URLEncoder.encode(URLEncoder.encode(jsonObject.toString(), "UTF-8"), "UTF-8");
                // Example of the encoding: a brace becomes %7B after the first pass and %257B
                // after the second, because the percent sign is itself encoded.
                intent.setData(Uri.parse(url));
                intent.setAction("android.intent.action.VIEW");
                act.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // This catch also covers UnsupportedEncodingException from URLEncoder and
                // ActivityNotFoundException when no app handles the link.
                payCallback.onFailure("3", PayDialogs.getErrorMessage("3"));
            }
        } else {
            String url = "";
            String data = payInfo;
            try {
                JSONObject jsonObject = new JSONObject(payInfo);
                // Pay info that is not JSON leaves url empty and passes the raw text as data.
                url = jsonObject.optString("rdrct_url");
                data = jsonObject.optString("epcc_gw_body");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                Intent intent = new Intent(act, CmbWebViewActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("url", url);
                act.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                payCallback.onFailure("3", PayDialogs.getErrorMessage("3"));
            }
        }
    }

    public static PayResultCallback getCallback() {
        return callback;
    }

    public static void clearCallback() {
        callback = null;
    }

    /**
     * Repeats the provider's check for cmb.pb, so this class can still pick a branch when the
     * provider skipped its check.
     */
    private static boolean isCmbAppInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageInfo != null;
    }

}

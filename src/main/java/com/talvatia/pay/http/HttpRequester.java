/*
 * Every request method pairs a path with a response type and funnels into post; some add extra
 * fields to the model through with first. post builds the body, resolves and optionally redirects
 * the URL, shows a loading dialog when allowed, and enqueues the call on OkHttp. Either OkHttp
 * callback builds an HttpResponse, and deliver hands it to the callback. Calls share the lazily
 * made singleton, the static serverUrl and the activity that HttpInit sets.
 */
package com.talvatia.pay.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvatia.pay.PayConfig;
import com.talvatia.pay.channel.PayChannel;
import com.talvatia.pay.http.model.AllInstalListRes;
import com.talvatia.pay.http.model.AllInstalRateRes;
import com.talvatia.pay.http.model.BankListModel;
import com.talvatia.pay.http.model.PayInitResponse;
import com.talvatia.pay.http.model.PayQueryResponse;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpResponse;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayManager;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 支付服务器客户端. 请求发往 PayConfig.getBaseUrl() + 路径, JSON 请求体带上参数与 key
 * (PayConfig.getEncryptedKey()); 应答为 {"success":..,"msg":..,"data":..}, 在主线程回调.
 * setServerUrl (或系统属性 pay.server.url) 把请求的 scheme/host/port 改到该地址, Host 头保持原主机.
 */
public class HttpRequester {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static HttpRequester instance;
    /**
     * Read once when the class loads; a null or empty value leaves the base URL unchanged.
     */
    private static String serverUrl = System.getProperty("pay.server.url");

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 等待框所在的页面, 由 HttpInit.init 设置
    Activity activity;

    /**
     * Lazily creates the one instance; synchronized so concurrent first calls cannot create two.
     */
    public static synchronized HttpRequester getInstance() {
        if (instance == null) {
            instance = new HttpRequester();
        }
        return instance;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /** 支付列表 */
    public void requestBankList(boolean showLoading, FUPayParamModel model, HttpCallback<BankListModel> callback) {
        post(showLoading, "bank/list", model, BankListModel.class, callback);
    }

    /** 支付初始化: 按渠道取 payInfo/payData/trans_no/qr_code */
    public void requestPayInit(boolean showLoading, PayChannel channel, FUPayParamModel model, String cardNo, String smsCode, HttpCallback<PayInitResponse> callback) {
        // The model is sent with one extra field, channel, set to the channel's getChannelName.
        post(showLoading, "pay/init", with(model, "channel", channel.getChannelName()), PayInitResponse.class, callback);
    }

    /** 快捷支付的其他银行 */
    public void requestOtherBanks(boolean showLoading, FUPayParamModel model, HttpCallback<BankListModel> callback) {
        post(showLoading, "bank/other", model, BankListModel.class, callback);
    }

    /** 网银支付的银行 */
    public void requestEbankBanks(boolean showLoading, FUPayParamModel model, HttpCallback<BankListModel> callback) {
        post(showLoading, "bank/ebank", model, BankListModel.class, callback);
    }

    /** 预签约银行列表 */
    public void requestInstallBanks(boolean showLoading, FUPayParamModel model, HttpCallback<AllInstalListRes> callback) {
        post(showLoading, "installpay/banks", model, AllInstalListRes.class, callback);
    }

    /** 某银行的分期费率(按订单金额计算) */
    public void requestInstallRates(boolean showLoading, FUPayParamModel model, String bankName, HttpCallback<AllInstalRateRes> callback) {
        post(showLoading, "installpay/rates", with(model, "bankName", bankName), AllInstalRateRes.class, callback);
    }

    /** 快捷/预签约支付: 发送短信验证码 */
    public void requestSms(boolean showLoading, FUPayParamModel model, String name, String idNo, String phone, HttpCallback<Object> callback) {
        post(showLoading, "quickpay/sms", with(model, "name", name, "idNo", idNo, "phone", phone), Object.class, callback);
    }

    /** 快捷/预签约支付: 用短信验证码确认支付 */
    public void requestPayConfirm(boolean showLoading, FUPayParamModel model, String smsCode, HttpCallback<Object> callback) {
        post(showLoading, "quickpay/confirm", with(model, "smsCode", smsCode), Object.class, callback);
    }

    /**
     * Gson turns the model into a JsonObject, and each key/value pair is then added on top,
     * replacing a model field of the same name. The loop bound drops a trailing key that has no
     * value, so ("a","1","b") adds only a.
     */
    private JsonObject with(FUPayParamModel model, String... keysAndValues) {
        JsonObject params = gson.toJsonTree(model).getAsJsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** 订单结果查询 */
    public void requestPayResult(boolean showLoading, FUPayParamModel model, HttpCallback<PayQueryResponse> callback) {
        post(showLoading, "pay/query", model, PayQueryResponse.class, callback);
    }

    /**
     * POST params (对象或 Map, 转为 JSON) 到 path, data 解析为 type
     */
    private <T> void post(boolean showLoading, String path, Object params, Type type, HttpCallback<T> callback) {
        // params must serialize to a JSON object, because getAsJsonObject throws otherwise; a
        // JsonObject built by with stays an object.
        JsonObject body = params == null ? new JsonObject() : gson.toJsonTree(params).getAsJsonObject();
        // Added last, so it overwrites any key field that the model or the extra pairs carried.
        body.addProperty("key", PayConfig.getEncryptedKey());
        // Relative resolution: a base path ending in a slash gets the path appended, and one
        // without a slash has its last segment replaced, so /api/v1 plus bank/list gives
        // /api/bank/list.
        HttpUrl url = HttpUrl.get(PayConfig.getBaseUrl()).resolve(path);
        // Taken before any override, so the Host header keeps naming the configured host while the
        // connection goes to serverUrl.
        String host = url.host();
        if (serverUrl != null && !serverUrl.isEmpty()) {
            HttpUrl server = HttpUrl.get(serverUrl);
            // Only scheme, host and port change, and the resolved path stays. port() gives the
            // scheme's default when serverUrl names none, so https yields 443.
            url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        }
        Request request = new Request.Builder().url(url).header("Host", host)
                .post(RequestBody.create(JSON, body.toString())).build();
        ProgressDialog loading = null;
        // The dialog needs all of these: the caller's flag, PayManager's loading switch, and an
        // activity that is set and not finishing.
        if (showLoading && PayManager.getInstance().isLoadingEnabled() && activity != null && !activity.isFinishing()) {
            loading = ProgressDialog.show(activity, null, "加载中...");
        }
        final ProgressDialog dialog = loading;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpResponse<T> res = new HttpResponse<>();
                res.msg = "网络异常,请稍后重试";
                deliver(dialog, res, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                HttpResponse<T> res = new HttpResponse<>();
                try {
                    // The HTTP status is not checked, so an error status with a valid envelope is
                    // parsed like any other reply. A body that is not a JSON object, or fields of
                    // the wrong type, land in the catch.
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // A missing success counts as false, a missing msg as empty, and a missing or
                    // null data leaves obj unset, so {"success":true} gives a success with no
                    // payload.
                    res.success = json.has("success") && json.get("success").getAsBoolean();
                    res.msg = json.has("msg") ? json.get("msg").getAsString() : "";
                    JsonElement data = json.get("data");
                    if (data != null && !data.isJsonNull()) {
                        res.obj = gson.fromJson(data, type);
                    }
                } catch (Exception e) {
                    res.success = false;
                    // The message embeds the HTTP status, so an HTML error page sent with 502
                    // yields a message ending in (502).
                    res.msg = "服务器应答异常(" + response.code() + ")";
                }
                deliver(dialog, res, callback);
            }
        });
    }

    /**
     * Posts to the main looper so the dialog and the callback are touched only from the UI thread.
     * The dialog closes before the callback runs, and a dialog that is no longer showing is left
     * alone.
     */
    private <T> void deliver(ProgressDialog dialog, HttpResponse<T> res, HttpCallback<T> callback) {
        mainHandler.post(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            callback.onResponse(res);
        });
    }
}

/*
 * Drives the pay SDK's merchant entry points, PayApi and PayManager, once per channel, and reads
 * each outcome through result() as a success flag, a code and a message joined by '|'. Codes seen
 * here are 0 for paid, 1 for failed, 2 for cancelled and 3 for a channel not opened or an error.
 * Each test starts a payment and then plays the outside world's part: it installs the bank app's
 * package, opens the activity the SDK started, feeds a return URL or an activity result, or marks
 * the order paid on the shared server. Tests that point HttpRequester at another server put
 * server.url() back before they end, so later tests reach the shared server again.
 */
package com.talvatia.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talvatia.pay.PayTestBase;
import com.talvatia.pay.channel.impl.ccb.CcbPayUtil;
import com.talvatia.pay.http.HttpRequester;
import com.talvatia.pay.lib.bank.activity.AbcWebViewActivity;
import com.talvatia.pay.lib.bank.activity.AliPayDialogActivity;
import com.talvatia.pay.lib.bank.activity.BankWebViewActivity;
import com.talvatia.pay.lib.bank.activity.BocWebViewActivity;
import com.talvatia.pay.lib.bank.activity.CmbPayResultActivity;
import com.talvatia.pay.lib.bank.activity.CmbWebViewActivity;
import com.talvatia.pay.lib.bank.activity.IcbcPayResultActivity;
import com.talvatia.pay.lib.bank.activity.PayBankActivity;
import com.talvatia.pay.lib.bank.activity.PayUnionActivity;
import com.talvatia.pay.lib.bank.activity.WxMiniDialogActivity;
import com.talvatia.pay.utils.PayDialogs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The pay SDK as a merchant calls it (PayApi, PayManager), against the pay-server and bank SDK stand-ins. */
public class PayApiTest extends PayTestBase {
    /**
     * Static, so it outlives JUnit's fresh instance for each test: each run of alipayChannel moves
     * the clock on by more days than the run before (1, then 2, and so on), always far past the 3
     * s window.
     */
    private static int alipayCalls;

    /**
     * icbc and ccb set these static userPays flags to true, and statics survive into later tests,
     * so both are set back to false here.
     */
    @After
    public void tearDown() {
        com.icbc.nucc.paysdk.a_2.userPays = false;
        com.ccb.ifpaysdk.c.b.a_2.userPays = false;
    }

    /**
     * Registers a bare PackageInfo that carries only the package name. That is enough for the
     * SDK's install check, since the code-1 "not installed" answer stops once a test calls this.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** the bank's gateway sends the web view to its return page */
    private static void bankReturns(BankWebViewActivity web, String query) {
        // The web view is read as the first child of the content frame, so this only works while
        // the activity sets the WebView as its root content view. The shadow's WebViewClient then
        // receives the return URL, with its STT and Msg query, as if the page had navigated there.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.url() + "/bank/return?" + query);
    }

    /** The environment picks host and key of every request; the loading dialog follows setLoadingEnabled. */
    @Test
    public void environmentDecidesServerAndKey() throws Exception {
        // Each row pairs an EnvType constant name with the host the server must see; valueOf
        // throws on a name that is not a constant.
        String[][] envs = {{"PRO", "api.payservice.example"}, {"UAT", "api-uat.payservice.example"}, {"DEV", "api-test.payservice.example"}};
        for (String[] env : envs) {
            PayApi.setEnvType(EnvType.valueOf(env[0]));
            PayApi.payWithType(merchant, FUPayType.ICBC, model, callback);
            // the server took the environment's key: the flow reached the channel's install check
            assertEquals("false|1|未安装该银行app，请先安装", result());
            assertEquals(env[1], server.lastHost);
        }
        // With loading left off, no dialog exists. After setLoadingEnabled(true), a dialog shows
        // while the request runs and is hidden by the time the result arrives.
        assertNull(ShadowDialog.getLatestDialog());
        PayApi.setLoadingEnabled(true);
        PayApi.payWithType(merchant, FUPayType.ICBC, model, callback);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        result();
        assertFalse(loading.isShowing());
    }

    /** startPay/payWithType validation: the first failing field reaches the callback with code 1. */
    @Test
    public void validationReportsFirstFailingField() throws Exception {
        // A null merchant fails with the generic empty-parameter message. Each later call repairs
        // the field just reported and breaks the next one. Because the empty merchantNo is
        // reported while orderDate "2026121" (7 digits) is also bad, merchantNo is checked before
        // the date format.
        PayApi.startPay(null, model, callback);
        assertEquals("false|1|有参数为空，请检查", result());
        model.orderDate = "2026121";
        model.merchantNo = "";
        PayApi.startPay(merchant, model, callback);
        assertEquals("false|1|商户号不能为空", result());
        model.merchantNo = "M100001";
        PayApi.startPay(merchant, model, callback);
        assertEquals("false|1|订单日期格式不正确，格式YYYYMMDD", result());
        model.orderDate = "20261215";
        model.orderEndTime = "20261215095959";
        PayApi.startPay(merchant, model, callback);
        assertEquals("false|1|开始时间要小于结束时间", result());
        // With the end time equal to the start time, the CMB call goes on to report the missing
        // appScheme.
        model.orderEndTime = model.orderStartTime;
        model.appScheme = null;
        PayApi.payWithType(merchant, FUPayType.CMB, model, callback);
        assertEquals("false|1|appScheme不能为空", result());
        // Only the WX_MINI_PROGRAM call is shown reporting the null wxAppId.
        PayApi.setWxAppId(null);
        PayApi.payWithType(merchant, FUPayType.WX_MINI_PROGRAM, model, callback);
        assertEquals("false|1|wxAppId不能为空", result());
    }

    /** Matching in the server's list (directly or inside EbankPay), missing type code 3, unknown code 1, ALL_PAY. */
    @Test
    public void payWithTypeMatchesTheChannelList() throws Exception {
        // skipAppCheck lets ABC open its web view without the bank app. payWithType writes the
        // matched list entry's payTypeCode and channelName back into the caller's model.
        model.skipAppCheck = true;
        PayApi.payWithType(merchant, FUPayType.ABC, model, callback);
        open(AbcWebViewActivity.class);
        assertEquals("EBANK", model.payTypeCode);
        assertEquals("0801030000", model.channelName);

        // The previous match's payTypeCode is cleared from the shared model. Merchant M100002's
        // list gives BOC code 3, not opened.
        model.payTypeCode = null;
        model.merchantNo = "M100002";
        PayApi.payWithType(merchant, FUPayType.BOC, model, callback);
        assertEquals("false|3|当前支付方式未开通", result());

        // A null pay type, sent straight to PayManager, is refused with code 1.
        PayManager.getInstance().payWithType(merchant, null, model, callback, false);
        assertEquals("false|1|该支付方式暂不支持或重新获取支付列表", result());

        PayApi.payWithType(merchant, FUPayType.ALL_PAY, model, callback);
        // ALL_PAY hands the whole model to PayBankActivity as the Serializable extra "model", so
        // the order id must survive the trip.
        assertEquals(model.orderId, ((FUPayParamModel) started(PayBankActivity.class).getSerializableExtra("model")).orderId);
    }

    /** ICBC through its SDK, which answers the result screen (a test order skips the install check): unpaid, paid. */
    @Test
    public void icbc() throws Exception {
        // The result comes from IcbcPayResultActivity built with the intent the SDK started. While
        // userPays is false the answer is failure; once it is true the answer is success.
        model.isTest = true;
        PayApi.payWithType(merchant, FUPayType.ICBC, model, callback);
        Robolectric.buildActivity(IcbcPayResultActivity.class, started(null)).setup();
        assertEquals("false|1|支付失败", result());
        com.icbc.nucc.paysdk.a_2.userPays = true;
        PayApi.payWithType(merchant, FUPayType.ICBC, model, callback);
        Robolectric.buildActivity(IcbcPayResultActivity.class, started(null)).setup();
        assertEquals("true|0|支付成功", result());
    }

    /** CCB through its SDK; its own callback holder is released. */
    @Test
    public void ccb() throws Exception {
        PayApi.payWithType(merchant, FUPayType.CCB, model, callback);
        assertEquals("false|1|未安装该银行app，请先安装", result());
        // Installing this package name is what lets the second CCB call get past the install
        // check.
        install("com.chinamworld.main");
        PayApi.payWithType(merchant, FUPayType.CCB, model, callback);
        assertEquals("false|1|支付失败", result());
        com.ccb.ifpaysdk.c.b.a_2.userPays = true;
        PayApi.payWithType(merchant, FUPayType.CCB, model, callback);
        assertEquals("true|0|支付成功", result());
        // the SDK's answer names the order as THIRDAPPINFO carried it
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("ORDERID=fuioupay" + model.orderId + "01")));
        // Once the result is delivered, CcbPayUtil keeps no callback, so a finished payment holds
        // no reference to the merchant's callback.
        assertNull(CcbPayUtil.getCallback());
    }

    /** ABC in a web view: the return page's STT decides; going back cancels. */
    @Test
    public void abc() throws Exception {
        PayApi.payWithType(merchant, FUPayType.ABC, model, callback);
        assertEquals("false|1|未安装该银行app，请先安装", result());
        install("com.android.bankabc");
        PayApi.payWithType(merchant, FUPayType.ABC, model, callback);
        AbcWebViewActivity web = open(AbcWebViewActivity.class);
        // The web view loads the gateway URL on the server that answered the pay request.
        assertEquals(server.url() + "/bank/gateway", web.getIntent().getStringExtra("url"));
        // For ABC, an STT other than 0000 fails with code 1 and passes the bank's Msg through as
        // the message. In cmb and boc the same STT gives the generic failure text instead.
        bankReturns(web, "STT=9999&Msg=unpaid");
        assertEquals("false|1|unpaid", result());
        PayApi.payWithType(merchant, FUPayType.ABC, model, callback);
        bankReturns(open(AbcWebViewActivity.class), "STT=0000&Msg=ok");
        assertEquals("true|0|支付成功", result());
        PayApi.payWithType(merchant, FUPayType.ABC, model, callback);
        // Leaving the web view with back, before any return page, ends with code 2, cancelled.
        open(AbcWebViewActivity.class).onBackPressed();
        assertEquals("false|2|订单取消支付", result());
    }

    /** CMB: the web view without the app; the app's deep link and its return through appScheme. */
    @Test
    public void cmb() throws Exception {
        PayApi.payWithType(merchant, FUPayType.CMB, model, callback);
        assertEquals("false|1|未安装该银行app，请先安装", result());
        model.skipAppCheck = true;
        PayApi.payWithType(merchant, FUPayType.CMB, model, callback);
        // Without the app but with skipAppCheck, CMB falls back to its web view.
        bankReturns(open(CmbWebViewActivity.class), "STT=9999&Msg=unpaid");
        assertEquals("false|1|支付失败", result());
        install("cmb.pb");
        PayApi.payWithType(merchant, FUPayType.CMB, model, callback);
        // With the app installed, the SDK starts a deep link into the CMB app instead of the web
        // view.
        assertTrue(started(null).getDataString().startsWith("cmbmobilebank://CMBLS/FunctionJump?"));
        // The app answers by opening CmbPayResultActivity with a VIEW intent on the merchant's
        // scheme; the STT in that URL decides the result.
        Robolectric.buildActivity(CmbPayResultActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tubangpay://pay?STT=9999&Msg=unpaid"))).setup();
        assertEquals("false|1|支付失败", result());
        PayApi.payWithType(merchant, FUPayType.CMB, model, callback);
        // The deep link is taken off the started intents before the return arrives, as in the
        // round above.
        started(null);
        Robolectric.buildActivity(CmbPayResultActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tubangpay://pay?STT=0000"))).setup();
        assertEquals("true|0|支付成功", result());
    }

    /** BOC (listed inside EbankPay) in a web view: the return page's STT decides. */
    @Test
    public void boc() throws Exception {
        PayApi.payWithType(merchant, FUPayType.BOC, model, callback);
        assertEquals("false|1|未安装该银行app，请先安装", result());
        // Same install gate as the other banks; BOC's package is what lets it reach its web view.
        install("com.chinamworld.bocmbci");
        PayApi.payWithType(merchant, FUPayType.BOC, model, callback);
        bankReturns(open(BocWebViewActivity.class), "STT=9999&Msg=unpaid");
        assertEquals("false|1|支付失败", result());
        PayApi.payWithType(merchant, FUPayType.BOC, model, callback);
        bankReturns(open(BocWebViewActivity.class), "STT=0000&Msg=ok");
        assertEquals("true|0|支付成功", result());
    }

    /** UnionPay: without the plug-in code 1; else trans_no to the plug-in, its pay_result back to the callback. */
    @Test
    public void unionPay() throws Exception {
        // Without UnionPay's plug-in activity, PayUnionActivity cannot start it and reports code
        // 1.
        PayApi.payWithType(merchant, FUPayType.UNPAY, model, callback);
        open(PayUnionActivity.class);
        assertEquals("false|1|银联支付控件调起失败", result());
        // Registering the plug-in's component makes its intent resolvable, so the next runs reach
        // the plug-in.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.unionpay.uppay", "com.unionpay.uppay.PayActivity"));
        // Each row pairs a pay_result the plug-in may return with the result string it must map
        // to. For example, "cancel" becomes code 2.
        String[][] outcomes = {{"fail", "false|1|支付失败"}, {"cancel", "false|2|用户取消了支付"}, {"success", "true|0|支付成功"}};
        for (String[] outcome : outcomes) {
            PayApi.payWithType(merchant, FUPayType.UNPAY, model, callback);
            PayUnionActivity union = open(PayUnionActivity.class);
            Intent plugin = started(null);
            // PayUnionActivity forwards its "tn" extra unchanged to the plug-in.
            assertEquals(union.getIntent().getStringExtra("tn"), plugin.getStringExtra("tn"));
            // The plug-in's answer is delivered as RESULT_OK whatever the outcome; only pay_result
            // decides.
            shadowOf(union).receiveResult(plugin, Activity.RESULT_OK, new Intent().putExtra("pay_result", outcome[0]));
            assertEquals(outcome[1], result());
        }
    }

    /** WeChat mini program: jump mode ends without a result; the dialog asks the server on return; a failed start reports code 3. */
    @Test
    public void wxMiniProgram() throws Exception {
        model.jumpMode = true;
        PayApi.payWithType(merchant, FUPayType.WX_MINI_PROGRAM, model, callback);
        // In jump mode the SDK releases its callback without calling it, after writing the mini
        // program id from the server into the model.
        waitFor(() -> PayManager.getInstance().getCallback() == null);
        assertEquals("gh_3f5a9c2e71d0", model.wxMiniProgramId);
        assertTrue(results.isEmpty());

        model.jumpMode = false;
        PayApi.payWithType(merchant, FUPayType.WX_MINI_PROGRAM, model, callback);
        ActivityController<WxMiniDialogActivity> dialog = Robolectric.buildActivity(WxMiniDialogActivity.class, started(WxMiniDialogActivity.class)).setup();
        // Pausing, stopping and restarting the dialog activity mimics leaving for WeChat and
        // coming back. On restart it asks the server, which has the order unpaid, and then
        // finishes.
        dialog.pause().stop().restart();
        assertEquals("false|1|订单未支付", result());
        assertTrue(dialog.get().isFinishing());

        // Calling the channel with null arguments makes the start fail, which is reported as code
        // 3.
        new com.talvatia.pay.channel.impl.WeAppletPayChannel().pay(dialog.get(), null, null, callback);
        assertEquals("false|3|支付异常，请稍后重试", result());
    }

    /** Alipay JL: jump mode without Alipay reports code 1; the dialog hands the qr code to Alipay, then asks the server. */
    @Test
    public void alipayJl() throws Exception {
        model.jumpMode = true;
        // With checkActivities on, starting an intent nobody resolves throws, so Alipay counts as
        // absent and jump mode answers code 1. It is switched off again so the later starts go
        // through.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PayApi.payWithType(merchant, FUPayType.ALIPAYJL, model, callback);
        assertEquals("false|1|发生异常或未安装支付宝", result());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        model.jumpMode = false;
        PayApi.payWithType(merchant, FUPayType.ALIPAYJL, model, callback);
        AliPayDialogActivity dialog = open(AliPayDialogActivity.class);
        // The dialog receives the server's Alipay QR URL in its "data" extra.
        assertTrue(dialog.getIntent().getStringExtra("data").startsWith("https://qr.alipay.com/"));
        assertEquals("false|1|订单未支付", result());
        // A new order id, so paying this order cannot touch the first one's unpaid state.
        model.orderId += "-2";
        PayApi.payWithType(merchant, FUPayType.ALIPAYJL, model, callback);
        Intent paying = started(AliPayDialogActivity.class);
        // The order is marked paid after the SDK starts the dialog but before the dialog is built,
        // so its server query finds it paid.
        server.markPaid(model.orderId);
        Robolectric.buildActivity(AliPayDialogActivity.class, paying).setup();
        assertEquals("true|0|支付成功", result());
    }

    /** ALIPAY: the server's qr code goes to Alipay, whose answer is mapped; its repeated-request answer leaves it to the server. */
    @Test
    public void alipayChannel() throws Exception {
        // Alipay's SDK answers 5000 (repeated request) to a call within 3 s of its clock's last one
        ShadowSystemClock.advanceBy(Duration.ofDays(++alipayCalls));
        model.merchantNo = "M100003";
        PayApi.payWithType(merchant, FUPayType.ALIPAY, model, callback);
        // The first call may end with either failure message.
        assertTrue(result().matches("false\\|1\\|(订单支付失败|网络连接异常)"));
        // Called again at once on the same clock, Alipay answers 5000, and the SDK's follow-up
        // query finds the order unpaid.
        PayApi.payWithType(merchant, FUPayType.ALIPAY, model, callback);
        assertEquals("false|1|订单未支付", result());
        // the user pays: the bank's notice reaches the pay server before the SDK's 5000 is followed by the query
        MockWebServer notice = new MockWebServer();
        notice.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The order is marked paid just before the pay/query request is relayed, so only
                // that query, and not the earlier requests, sees it paid.
                if (request.getPath().endsWith("pay/query")) {
                    server.markPaid(model.orderId);
                }
                // Every request is replayed, same path and body, as a JSON POST against the shared
                // server, and that server's body is returned unchanged.
                try (Response res = new OkHttpClient().newCall(new Request.Builder().url(server.url() + request.getPath())
                        .post(RequestBody.create(MediaType.get("application/json"), request.getBody().readUtf8())).build()).execute()) {
                    return new MockResponse().setBody(res.body().string());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        // Sends the SDK's requests through the relay for this one payment.
        HttpRequester.setServerUrl(notice.url("").toString());
        PayApi.payWithType(merchant, FUPayType.ALIPAY, model, callback);
        assertEquals("true|0|支付成功", result());
        HttpRequester.setServerUrl(server.url());
        notice.shutdown();
    }

    /** WECHAT_PAY: the server's payInfo goes to WeChat (its answer has no receiver); bad JSON ends with code 3. */
    @Test
    public void weChatPay() throws Exception {
        model.merchantNo = "M100003";
        PayApi.payWithType(merchant, FUPayType.WECHAT_PAY, model, callback);
        // WeChat's answer never reaches the callback, so the test waits for the logged payInfo,
        // which begins with an appid field, and then checks that no result came.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("wxPayInfo: {\"appid\"")));
        assertTrue(results.isEmpty());
        MockWebServer bad = new MockWebServer();
        // MockWebServer serves queued responses in order: the first answers the channel list with
        // WeChatPay, the second gives a payInfo holding only an appid. The SDK ends that with code
        // 3.
        bad.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"bankCards\":[{\"payCode\":\"WeChatPay\"}]}}"));
        bad.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"payInfo\":\"{\\\"appid\\\":\\\"wx1\\\"}\"}}"));
        HttpRequester.setServerUrl(bad.url("/").toString());
        PayApi.payWithType(merchant, FUPayType.WECHAT_PAY, model, callback);
        assertEquals("false|3|异常错误", result());
        HttpRequester.setServerUrl(server.url());
        bad.shutdown();
    }

    /** The result query reports the order's state on the server; no answer is code 3. */
    @Test
    public void checkPayResultAsksTheServer() throws Exception {
        // checkPayResult takes its order from the model set on PayManager, so this must come
        // first.
        PayManager.getInstance().setParamModel(model);
        PayDialogs.checkPayResult(merchant, callback);
        assertEquals("false|1|订单未支付", result());
        server.markPaid(model.orderId);
        PayDialogs.checkPayResult(merchant, callback);
        assertEquals("true|0|支付成功", result());
        // Nothing listens on port 1 of the loopback address, so the query gets no answer.
        HttpRequester.setServerUrl("http://127.0.0.1:1");
        PayDialogs.checkPayResult(merchant, callback);
        // The URL is restored before the assertion, so a failing assertion cannot leave later
        // tests pointed at the dead address.
        HttpRequester.setServerUrl(server.url());
        assertTrue(result().startsWith("false|3|"));
    }
}

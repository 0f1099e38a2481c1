package com.talvatia.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talvatia.pay.b.b.ccb.CcbPayUtil;
import com.talvatia.pay.channel.impl.AlipayChannel;
import com.talvatia.pay.channel.impl.WeChatPayChannel;
import com.talvatia.pay.http.HttpRequester;
import com.talvatia.pay.http.model.PayInitResponse;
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
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.PayServer;

/** The pay SDK as a merchant calls it (PayApi, PayManager), against the pay-server and bank SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayApiTest {
    private static PayServer server;
    private static int orderSeq;
    private static int alipayCalls;
    private final List<String> results = new ArrayList<>();
    private final PayCallback callback = (success, code, msg) -> results.add(success + "|" + code + "|" + msg);
    private Activity activity;
    private FUPayParamModel model;

    @BeforeClass
    public static void startServer() {
        server = PayServer.start(0);
        HttpRequester.setServerUrl(server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayApi.setEnvType(EnvType.PRO);
        PayApi.setLoadingEnabled(false);
        PayApi.setWxAppId("wx5c2a9e1f0b3d4a67");
        model = new FUPayParamModel();
        model.merchantNo = "M100001";
        model.token = "tk-01";
        model.orderDate = "20261215";
        model.amount = 12000;
        model.orderId = "T" + (++orderSeq) + "-" + System.nanoTime();
        model.backNotifyUrl = "https://shop.example/notify";
        model.goodsName = "会员";
        model.goodsDetail = "月卡";
        model.currencyType = "CNY";
        model.orderStartTime = "20261215100000";
        model.orderEndTime = "20261215110000";
        model.ver = "1.0";
        model.appScheme = "tubangpay";
    }

    @After
    public void tearDown() {
        com.icbc.nucc.paysdk.a_2.userPays = false;
        com.ccb.ifpaysdk.c.b.a_2.userPays = false;
    }

    private String result() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("one result", 1, results.size());
        return results.remove(0);
    }

    private Intent started() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started; results " + results);
    }

    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        Intent intent = started();
        if (intent.getComponent() != null) {
            assertEquals(screen.getName(), intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** the bank's gateway sends the web view to its return page */
    private void bankReturns(BankWebViewActivity web, String query) {
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.url() + "/bank/return?" + query);
    }

    /** Job 1: the environment picks host and key of every request; the loading dialog follows setLoadingEnabled. */
    @Test
    public void environmentDecidesServerAndKey() throws Exception {
        String[][] envs = {{"PRO", "api.payservice.example"}, {"UAT", "api-uat.payservice.example"}, {"DEV", "api-test.payservice.example"}};
        for (String[] env : envs) {
            PayApi.setEnvType(EnvType.valueOf(env[0]));
            PayApi.payWithType(activity, FUPayType.ICBC, model, callback);
            // the server accepted the environment's key: the flow reached the channel's install check
            assertEquals("false|1|未安装该银行app，请先安装", result());
            assertEquals(env[1], server.lastHost);
        }
        PayApi.setLoadingEnabled(true);
        PayApi.payWithType(activity, FUPayType.ICBC, model, callback);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        result();
        assertFalse(loading.isShowing());
    }

    /** startPay/payWithType validation: the first failing field reaches the callback with code 1. */
    @Test
    public void validationReportsFirstFailingField() throws Exception {
        PayApi.startPay(null, model, callback);
        assertEquals("false|1|有参数为空，请检查", result());
        model.orderDate = "2026121";
        model.merchantNo = "";
        PayApi.startPay(activity, model, callback);
        assertEquals("false|1|商户号不能为空", result());
        model.merchantNo = "M100001";
        PayApi.startPay(activity, model, callback);
        assertEquals("false|1|订单日期格式不正确，格式YYYYMMDD", result());
        model.orderDate = "20261215";
        model.orderEndTime = "20261215095959";
        PayApi.startPay(activity, model, callback);
        assertEquals("false|1|开始时间要小于结束时间", result());
        model.orderEndTime = model.orderStartTime;
        model.appScheme = null;
        PayApi.payWithType(activity, FUPayType.CMB, model, callback);
        assertEquals("false|1|appScheme不能为空", result());
        PayApi.setWxAppId(null);
        PayApi.payWithType(activity, FUPayType.WX_MINI_PROGRAM, model, callback);
        assertEquals("false|1|wxAppId不能为空", result());
    }

    /** Job 3: matching in the server's list (directly or inside EbankPay), missing type code 3, unknown code 1, ALL_PAY. */
    @Test
    public void payWithTypeMatchesTheChannelList() throws Exception {
        model.skipAppCheck = true;
        PayApi.payWithType(activity, FUPayType.ABC, model, callback);
        assertNotNull(open(AbcWebViewActivity.class));
        assertEquals("EBANK", model.payTypeCode);
        assertEquals("0801030000", model.channelName);

        model.payTypeCode = null;
        model.merchantNo = "M100002";
        PayApi.payWithType(activity, FUPayType.BOC, model, callback);
        assertEquals("false|3|当前支付方式未开通", result());

        PayManager.getInstance().payWithType(activity, null, model, callback, false);
        assertEquals("false|1|该支付方式暂不支持或重新获取支付列表", result());

        PayApi.payWithType(activity, FUPayType.ALL_PAY, model, callback);
        Intent cashier = started();
        assertEquals(PayBankActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(model.orderId, ((FUPayParamModel) cashier.getSerializableExtra("model")).orderId);
    }

    /** Job 4: ICBC through its SDK: not installed, unpaid, paid. */
    @Test
    public void icbc() throws Exception {
        PayApi.payWithType(activity, FUPayType.ICBC, model, callback);
        assertEquals("false|1|未安装该银行app，请先安装", result());
        assertEquals("ICBC", model.payTypeCode);
        model.isTest = true;
        PayApi.payWithType(activity, FUPayType.ICBC, model, callback);
        open(IcbcPayResultActivity.class);
        assertEquals("false|1|支付失败", result());
        com.icbc.nucc.paysdk.a_2.userPays = true;
        PayApi.payWithType(activity, FUPayType.ICBC, model, callback);
        open(IcbcPayResultActivity.class);
        assertEquals("true|0|支付成功", result());
    }

    /** Job 5: CCB through its SDK; its own callback holder is released. */
    @Test
    public void ccb() throws Exception {
        PayApi.payWithType(activity, FUPayType.CCB, model, callback);
        assertEquals("false|1|未安装该银行app，请先安装", result());
        install("com.chinamworld.main");
        model.orderNo = model.orderId;
        PayApi.payWithType(activity, FUPayType.CCB, model, callback);
        assertEquals("false|1|支付失败", result());
        com.ccb.ifpaysdk.c.b.a_2.userPays = true;
        PayApi.payWithType(activity, FUPayType.CCB, model, callback);
        assertEquals("true|0|支付成功", result());
        assertNull(CcbPayUtil.getCallback());
    }

    /** Job 6: ABC in a web view: the return page's STT decides; going back cancels. */
    @Test
    public void abc() throws Exception {
        PayApi.payWithType(activity, FUPayType.ABC, model, callback);
        assertEquals("false|1|未安装该银行app，请先安装", result());
        install("com.android.bankabc");
        PayApi.payWithType(activity, FUPayType.ABC, model, callback);
        AbcWebViewActivity web = open(AbcWebViewActivity.class);
        assertEquals(server.url() + "/bank/gateway", web.getIntent().getStringExtra("url"));
        bankReturns(web, "STT=9999&Msg=unpaid");
        assertEquals("false|1|支付失败", result());
        PayApi.payWithType(activity, FUPayType.ABC, model, callback);
        bankReturns(open(AbcWebViewActivity.class), "STT=0000&Msg=ok");
        assertEquals("true|0|支付成功", result());
        PayApi.payWithType(activity, FUPayType.ABC, model, callback);
        open(AbcWebViewActivity.class).onBackPressed();
        assertEquals("false|2|订单取消支付", result());
    }

    /** Job 7: CMB: the app's deep link and its return through appScheme; the web view without the app. */
    @Test
    public void cmb() throws Exception {
        PayApi.payWithType(activity, FUPayType.CMB, model, callback);
        assertEquals("false|1|未安装该银行app，请先安装", result());
        model.skipAppCheck = true;
        PayApi.payWithType(activity, FUPayType.CMB, model, callback);
        open(CmbWebViewActivity.class).onBackPressed();
        assertEquals("false|1|支付失败", result());
        install("cmb.pb");
        PayApi.payWithType(activity, FUPayType.CMB, model, callback);
        assertTrue(started().getDataString().startsWith("cmbmobilebank://CMBLS/FunctionJump?"));
        Robolectric.buildActivity(CmbPayResultActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tubangpay://pay?STT=0000"))).setup();
        assertEquals("true|0|支付成功", result());
    }

    /** Job 8: BOC (listed inside EbankPay) in a web view: reaching the return page is paid. */
    @Test
    public void boc() throws Exception {
        PayApi.payWithType(activity, FUPayType.BOC, model, callback);
        assertEquals("false|1|未安装该银行app，请先安装", result());
        install("com.chinamworld.bocmbci");
        PayApi.payWithType(activity, FUPayType.BOC, model, callback);
        open(BocWebViewActivity.class).onBackPressed();
        assertEquals("false|1|支付失败", result());
        PayApi.payWithType(activity, FUPayType.BOC, model, callback);
        bankReturns(open(BocWebViewActivity.class), "STT=0000&Msg=ok");
        assertEquals("true|0|支付成功", result());
    }

    /** Job 9: UnionPay: trans_no to the plug-in, its pay_result back to the callback. */
    @Test
    public void unionPay() throws Exception {
        String[][] outcomes = {{"fail", "false|1|支付失败"}, {"cancel", "false|2|用户取消了支付"}, {"success", "true|0|支付成功"}};
        for (String[] outcome : outcomes) {
            PayApi.payWithType(activity, FUPayType.UNPAY, model, callback);
            PayUnionActivity union = open(PayUnionActivity.class);
            Intent plugin = started();
            assertEquals(union.getIntent().getStringExtra("tn"), plugin.getStringExtra("tn"));
            shadowOf(union).receiveResult(plugin, Activity.RESULT_OK, new Intent().putExtra("pay_result", outcome[0]));
            assertEquals(outcome[1], result());
        }
    }

    /** Job 10: WeChat mini program: jump mode ends without a result; the dialog asks the server on return. */
    @Test
    public void wxMiniProgram() throws Exception {
        model.jumpMode = true;
        PayApi.payWithType(activity, FUPayType.WX_MINI_PROGRAM, model, callback);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("gh_3f5a9c2e71d0", model.wxMiniProgramId);
        assertTrue(results.isEmpty());
        assertNull(PayManager.getInstance().getCallback());

        model.jumpMode = false;
        PayApi.payWithType(activity, FUPayType.WX_MINI_PROGRAM, model, callback);
        ActivityController<WxMiniDialogActivity> dialog = Robolectric.buildActivity(WxMiniDialogActivity.class, started()).setup();
        dialog.pause().stop().restart();
        assertEquals("false|1|订单未支付", result());
        assertTrue(dialog.get().isFinishing());
    }

    /** Job 11: Alipay JL: jump mode without Alipay reports code 1; the dialog hands the qr code to Alipay, then asks the server. */
    @Test
    public void alipayJl() throws Exception {
        model.jumpMode = true;
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PayApi.payWithType(activity, FUPayType.ALIPAYJL, model, callback);
        assertEquals("false|1|发生异常或未安装支付宝", result());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        model.jumpMode = false;
        PayApi.payWithType(activity, FUPayType.ALIPAYJL, model, callback);
        AliPayDialogActivity dialog = open(AliPayDialogActivity.class);
        assertTrue(dialog.getIntent().getStringExtra("data").startsWith("https://qr.alipay.com/"));
        assertEquals("false|1|订单未支付", result());
        model.orderId += "-2";
        PayApi.payWithType(activity, FUPayType.ALIPAYJL, model, callback);
        Intent paying = started();
        server.markPaid(model.orderId);
        Robolectric.buildActivity(AliPayDialogActivity.class, paying).setup();
        assertEquals("true|0|支付成功", result());
    }

    /** Job 14: AlipayChannel hands the qr code to Alipay and maps its answer (no Alipay app here: a failure). */
    @Test
    public void alipayChannel() throws Exception {
        // Alipay's SDK refuses a second call within 3 s of its clock
        ShadowSystemClock.advanceBy(Duration.ofDays(++alipayCalls));
        PayInitResponse init = new PayInitResponse();
        init.values.put("qr_code", "https://qr.alipay.com/bax01234567890");
        new AlipayChannel().pay(activity, model, init, callback);
        assertTrue(result().startsWith("false|1|"));
    }

    /** Job 15: WeChatPayChannel: the server's payInfo goes to WeChat; bad JSON ends with code 3. */
    @Test
    public void weChatPay() throws Exception {
        model.merchantNo = "M100003";
        WeChatPayChannel channel = new WeChatPayChannel();
        List<PayInitResponse> init = new ArrayList<>();
        HttpRequester.getInstance().requestPayInit(false, channel, model, null, null, res -> init.add(res.obj));
        for (int i = 0; i < 200 && init.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        channel.pay(activity, model, init.get(0), callback);
        assertTrue(results.isEmpty());
        init.get(0).payInfo = "{\"appid\":\"wx1\"}";
        channel.pay(activity, model, init.get(0), callback);
        assertEquals("false|3|异常错误", result());
    }

    /** Job 16: the result query reports the order's state on the server. */
    @Test
    public void checkPayResultAsksTheServer() throws Exception {
        PayManager.getInstance().setParamModel(model);
        PayDialogs.checkPayResult(activity, callback);
        assertEquals("false|1|订单未支付", result());
        server.markPaid(model.orderId);
        PayDialogs.checkPayResult(activity, callback);
        assertEquals("true|0|支付成功", result());
        PayApi.setEnvType(EnvType.DEV);
        HttpRequester.setServerUrl("http://127.0.0.1:1");
        PayDialogs.checkPayResult(activity, callback);
        HttpRequester.setServerUrl(server.url());
        assertTrue(result().startsWith("false|3|"));
    }
}

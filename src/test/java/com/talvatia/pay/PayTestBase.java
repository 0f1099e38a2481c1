/*
 * Provides the shared base for the pay tests. One PayServer runs per class, with HttpRequester
 * pointed at it. Each test gets a plain Activity as the merchant and a fully filled
 * FUPayParamModel with a fresh order id. callback records every PayCallback call as
 * "success|code|msg" in results, and result() waits for exactly one entry and removes it.
 * started() takes the next activity the application started, optionally checking its class. open()
 * builds and sets up that screen with that same intent. PayApi's global settings are set before
 * each test so that every flow starts from the same configuration.
 */
package com.talvatia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talvatia.pay.http.HttpRequester;
import com.talvatia.pay.sdk.EnvType;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayApi;
import com.talvatia.pay.sdk.PayCallback;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.PayServer;

/** Shared setup of the pay tests: the pay-server stand-in, a merchant screen, its order and what reaches its PayCallback. */
@RunWith(RobolectricTestRunner.class)
public abstract class PayTestBase {
    protected static PayServer server;
    /**
     * Static so it keeps counting across tests in the run. Together with System.nanoTime it keeps
     * every orderId distinct, so the server never sees an order twice.
     */
    private static int seq;
    protected final List<String> results = new ArrayList<>();
    /**
     * Each call is turned into one string, so a test compares success, code and message in a
     * single assertion.
     */
    protected final PayCallback callback = (success, code, msg) -> results.add(success + "|" + code + "|" + msg);
    protected Activity merchant;
    protected FUPayParamModel model;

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
        merchant = Robolectric.buildActivity(Activity.class).setup().get();
        PayApi.setEnvType(EnvType.PRO);
        PayApi.setLoadingEnabled(false);
        PayApi.setWxAppId("wx5c2a9e1f0b3d4a67");
        model = new FUPayParamModel();
        model.merchantNo = "M100001";
        model.token = "tk-01";
        model.orderDate = "20261215";
        // This amount appears on the cashier as "￥120.00", that is 12000 / 100.
        model.amount = 12000;
        model.orderId = "T" + (++seq) + "-" + System.nanoTime();
        model.backNotifyUrl = "https://shop.example/notify";
        model.goodsName = "会员";
        model.goodsDetail = "月卡";
        model.currencyType = "CNY";
        model.orderStartTime = "20261215100000";
        model.orderEndTime = "20261215110000";
        model.ver = "1.0";
        model.appScheme = "tubangpay";
    }

    /** The pay server answers on OkHttp's threads: idle the main looper until done (10 s at most). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // The assignment keeps the last check's value, so a success in the final round is not
        // lost. The loop makes at most 500 rounds of 20 ms.
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", ok);
    }

    protected String result() throws InterruptedException {
        waitFor(() -> !results.isEmpty());
        // A flow that calls back twice fails here instead of leaving a second entry for the next
        // result().
        assertEquals("one result", 1, results.size());
        return results.remove(0);
    }

    /** the next screen started (of that class, when given) */
    protected static Intent started(Class<?> screen) throws InterruptedException {
        // A lambda can capture only effectively final locals, so a one-element array carries the
        // intent out of the condition.
        Intent[] next = new Intent[1];
        // Asking the application's shadow catches a start from any activity.
        // getNextStartedActivity also removes the intent, so each call sees the next start.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (screen != null) {
            assertEquals(screen.getName(), next[0].getComponent().getClassName());
        }
        return next[0];
    }

    protected static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // The screen is built with the intent that started() consumed, so it receives the extras
        // the caller put there.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }
}

/*
 * Runs five payment cases one after another against the local PayServer, which HttpRequester is
 * pointed at before any PayApi call. The callback increments a counter, and await(n) idles the
 * main looper until n answers in all have come or about five seconds pass. answers is never reset,
 * so each await names the running total and the cases must keep this order. next waits the same
 * way for the SDK to start an activity. Its Intent is then built into a real Robolectric activity
 * so that screen runs, and texts reads what the cashier shows.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.pay.http.HttpRequester;
import com.talvatia.pay.sdk.EnvType;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.FUPayType;
import com.talvatia.pay.sdk.PayApi;
import com.talvatia.pay.sdk.PayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PayServer;

/**
 * The merchant app's part, played here: a screen sets the pay SDK's environment, pays an order with
 * PayApi.payWithType and PayApi.startPay against the pay-server stand-in, and prints what reaches its
 * PayCallback (and what the cashier shows).
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
    /**
     * Total answers so far: 1 after the ICBC case, 2 after Alipay, 3 after BOC, 4 after the order
     * without goods name.
     */
    private int answers;
    /**
     * Every case's answer lands here; besides the print, the increment is what await polls.
     */
    private final PayCallback callback = (success, code, msg) -> {
        answers++;
        System.out.println("  PayCallback: success=" + success + " code=" + code + " msg=" + msg);
    };

    @Test
    public void merchantPays() throws Exception {
        PayServer server = PayServer.start(0);
        HttpRequester.setServerUrl(server.url());
        // A bare Activity stands in for the merchant's screen; every payment below is started from
        // it.
        Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
        PayApi.setEnvType(EnvType.UAT);
        PayApi.setWxAppId("wx5c2a9e1f0b3d4a67");
        PayApi.setLoadingEnabled(true);

        System.out.println("payWithType(ICBC) with no ICBC app on the phone:");
        // The next case starts after the first answer or after about five seconds, whichever comes
        // first.
        PayApi.payWithType(merchant, FUPayType.ICBC, order("M100001", "E1001"), callback);
        await(1);
        System.out.println("payWithType(ALIPAYJL), Alipay's dialog, the user pays nothing:");
        PayApi.payWithType(merchant, FUPayType.ALIPAYJL, order("M100001", "E1002"), callback);
        // Robolectric records started activities without running them, so the Intent is taken from
        // that record.
        Intent dialog = next();
        System.out.println("  opened " + dialog.getComponent().getShortClassName() + " with qr code " + dialog.getStringExtra("data"));
        // Builds the recorded screen with setup() so its create-to-resume steps run and it can
        // answer the callback; asSubclass throws if the named class is not an Activity.
        Robolectric.buildActivity(Class.forName(dialog.getComponent().getClassName()).asSubclass(Activity.class), dialog).setup();
        await(2);
        System.out.println("payWithType(BOC) for a merchant without BOC:");
        PayApi.payWithType(merchant, FUPayType.BOC, order("M100002", "E1003"), callback);
        await(3);
        System.out.println("startPay with an order without goods name:");
        FUPayParamModel bad = order("M100001", "E1004");
        // The only field that differs from a good order, so the fourth answer shows how startPay
        // treats a missing goods name.
        bad.goodsName = "";
        PayApi.startPay(merchant, bad, callback);
        await(4);
        System.out.println("startPay: the cashier opens and lists the merchant's channels:");
        PayApi.startPay(merchant, order("M100001", "E1005"), callback);
        Intent cashier = next();
        Activity screen = Robolectric.buildActivity(Class.forName(cashier.getComponent().getClassName()).asSubclass(Activity.class), cashier).setup().get();
        // A fixed 100 rounds of 20 ms, about two seconds, since this case has no answer or new
        // screen to wait for; the cashier's list must be on screen by then to be printed.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        StringBuilder shown = new StringBuilder();
        texts(screen.getWindow().getDecorView(), shown);
        System.out.println("  " + screen.getClass().getSimpleName() + " shows:" + shown);
        server.stop();
    }

    /**
     * Each call returns a new model, so changing one order, as with goodsName above, leaves the
     * others as they are.
     */
    private FUPayParamModel order(String merchantNo, String orderId) {
        FUPayParamModel model = new FUPayParamModel();
        model.merchantNo = merchantNo;
        model.token = "tk-demo";
        model.orderDate = "20261215";
        model.amount = 12800;
        model.orderId = orderId;
        model.backNotifyUrl = "https://shop.example/notify";
        model.goodsName = "VIP会员";
        model.goodsDetail = "一个月";
        model.currencyType = "CNY";
        model.orderStartTime = "20261215100000";
        model.orderEndTime = "20261215120000";
        model.ver = "1.0";
        model.appScheme = "tubangpay";
        return model;
    }

    private void await(int count) throws InterruptedException {
        // At most 250 rounds of idle plus 20 ms, about five seconds; it returns early once answers
        // reaches count and never fails, so a missing answer shows only as a missing line.
        for (int i = 0; i < 250 && answers < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Intent next() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            // Idles first so a startActivity posted to the main thread has run before the record
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // Each call takes the oldest recorded start off the list, so an Intent is returned
            // once only.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        // Reached after about five seconds with no screen started.
        throw new AssertionError("no screen opened");
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and a TextView is never a ViewGroup, so it adds at most one
        // entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

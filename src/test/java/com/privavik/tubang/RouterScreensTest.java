/*
 * Starts each screen that Router opens through Robolectric against a local AppServer, then checks
 * what the screen shows and what it writes back to the server. setUp points ApiClient at the
 * server and stores the server's user detail through UserBiz before any screen starts, so every
 * screen finds a signed-in user. tearDown clears the URL first and then stops the server. The
 * screens' network answers arrive off the main thread, so every check goes through await, which
 * polls while idling the main looper. Saved values are read back through the same SettingApi the
 * screens use.
 */
package com.privavik.tubang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.api.SettingApi;
import com.dalretec.modellib.net.api.UserApi;
import com.privavik.tubang.module.mine.dynamic.MyDynamicActivity;
import com.privavik.tubang.module.mine.profile.UserProfileActivity;
import com.privavik.tubang.module.mine.recharge.RechargeActivity;
import com.privavik.tubang.module.mine.setting.PriceSettingActivity;
import com.privavik.tubang.module.mine.setting.SettingsActivity;
import com.talvatia.pay.lib.bank.activity.PayBankActivity;
import com.talvatia.pay.sdk.FUPayParamModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.AppServer;

/** The screens Router opens, each started as Router starts it, against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RouterScreensTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start(0);
        ApiClient.setServerUrl(server.url());
        // The user must be stored before any screen is built. blockingGet waits for the server's
        // answer, so the store is filled when setUp returns.
        UserBiz.saveUser(ApiClient.create(UserApi.class).getUserDetail("", null, null, null, null).blockingGet().data);
    }

    @After
    public void tearDown() {
        ApiClient.setServerUrl(null);
        server.stop();
    }

    /**
     * Makes up to 500 rounds, each idling the main looper and then sleeping 10 ms, so about 5 s
     * plus the idle time. The final assertTrue checks once more, so a condition that turns true in
     * the last round still passes. Otherwise the test fails with "timed out". An interrupt is
     * rethrown unchecked so that await needs no throws clause.
     */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start and resume, so its loads are already
        // under way when it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void rechargeOrdersTheChosenItemAndHandsItToThePaySdkUnpaid() {
        RechargeActivity activity = start(RechargeActivity.class, null);
        ListView list = activity.findViewById(R.id.recharge_list);
        await(() -> list.getAdapter() != null);
        assertEquals("60 gold  ¥6.00", list.getAdapter().getItem(0));

        // Clicks position 1, the second recharge item. The order amount of 3000 checked below
        // comes from that item, not from the first row shown above.
        list.performItemClick(null, 1, 1);
        // The order request answers asynchronously, so the pay screen is started only after the
        // answer arrives.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayBankActivity.class.getName(), pay.getComponent().getClassName());
        FUPayParamModel model = (FUPayParamModel) pay.getSerializableExtra("model");
        assertTrue(model.orderId.startsWith("O"));
        assertEquals(3000, model.amount);
        assertEquals("M100001", model.merchantNo);
        // The order's date must be the first eight characters of its start time.
        assertEquals(model.orderStartTime.substring(0, 8), model.orderDate);
        // nothing paid it: the screen waits for the pay SDK's result
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screensShowAndSaveWhatTheServerHas() {
        UserProfileActivity profile = start(UserProfileActivity.class,
                new Intent().putExtra(UserProfileActivity.EXTRA_USER_ID, "10002"));
        TextView name = profile.findViewById(R.id.profile_name);
        await(() -> name.length() > 0);
        assertEquals("ID: 880002", ((TextView) profile.findViewById(R.id.profile_id)).getText().toString());

        MyDynamicActivity dynamic = start(MyDynamicActivity.class, null);
        ListView blogs = dynamic.findViewById(R.id.dynamic_list);
        await(() -> blogs.getAdapter() != null);
        assertEquals(2, blogs.getAdapter().getCount());
        assertEquals("2026-12-01 19:20\nSunset by the river.", blogs.getAdapter().getItem(0));

        PriceSettingActivity price = start(PriceSettingActivity.class, null);
        RadioGroup video = price.findViewById(R.id.price_video);
        // The three rate buttons exist only once the rates have loaded, and the server's first
        // rate arrives checked.
        await(() -> video.getChildCount() == 3);
        assertTrue(((RadioButton) video.getChildAt(0)).isChecked());
        video.getChildAt(2).performClick();
        assertTrue(((RadioButton) video.getChildAt(2)).isChecked());
        // The screen saves the choice asynchronously, so the test polls the server until rate 2 is
        // selected (1) and rate 0 is cleared (0).
        await(() -> {
            List<FeeRate> rates = ApiClient.create(SettingApi.class).getVideoFeeRates().blockingGet().data;
            return rates.get(2).selected == 1 && rates.get(0).selected == 0;
        });

        SettingApi api = ApiClient.create(SettingApi.class);
        // Turns do-not-disturb on at the server before the settings screen loads, so the box
        // starts checked. The click must then save dndMode 2 and uncheck the box.
        api.setSettings(1, 1, null).blockingGet();
        CheckBox dnd = start(SettingsActivity.class, null).findViewById(R.id.settings_dnd);
        await(dnd::isChecked);
        dnd.performClick();
        await(() -> api.getSettings().blockingGet().data.getDndMode() == 2);
        assertFalse(dnd.isChecked());
    }
}

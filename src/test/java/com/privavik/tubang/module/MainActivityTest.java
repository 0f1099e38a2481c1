/*
 * Launches MainActivity against one AppServer shared by the class and checks the Mine tab: the
 * user's name and rows by gender, counters and badges, the banner, the do-not-disturb toggle and
 * tooltip messages. Before each test, RxJava's io scheduler is swapped for trampoline, so io work
 * runs on the calling thread. The stored user is also cleared, so the launch fetches the signed-in
 * user. launch builds and resumes the activity, then idles the main looper once to settle the
 * screen. A test may call launch twice, and the second call replaces controller and activity.
 * tearDown resets the RxJava plugins and restores the server URL.
 */
package com.privavik.tubang.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.cache.AppCache;
import com.dalretec.modellib.data.model.InitInfo;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.api.SettingApi;
import com.dalretec.modellib.net.api.UserApi;
import com.privavik.apppublicmodule.msg.custommsg.TooltipText;
import com.privavik.tubang.R;
import com.privavik.tubang.module.browser.BrowserActivity;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.AppServer;

/**
 * The launcher and its Mine tab against the app-server stand-in (seed: stubs/data/app-seed.json, signed-in
 * user 10001 "Lina", gender 2). io() work runs in place, so one idle of the main looper settles a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static AppServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start(0);
        ApiClient.setServerUrl(server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Trampoline runs each io task on the thread that schedules it, so the network calls
        // finish before setup() returns and no polling is needed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        UserBiz.saveUser(null); // an empty store: the start fetches the signed-in user
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // One test points ApiClient at a failing address, so the URL is put back for the next
        // test.
        ApiClient.setServerUrl(server.url());
    }

    private MainActivity launch() {
        // The single idle runs the main-thread callbacks that the loads posted during setup().
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Asks the server directly, so the check sees what was saved rather than what the box shows.
     */
    private static int serverDndMode() {
        return ApiClient.create(SettingApi.class).getSettings().blockingGet().data.getDndMode();
    }

    @Test
    public void launcherShowsTheMineTabOfTheSignedInUser() {
        launch();
        assertTrue(activity.findViewById(R.id.mine_banner).isShown());
        assertEquals("Lina", text(R.id.tv_name));
        assertEquals("10001", UserBiz.getCurrentUser().getUserId());
    }

    @Test
    public void aStoredUserIsTheSignedInUserAndGetsTheRowsOfHisGender() {
        // A user stored before launch is taken as the signed-in user instead of the one the start
        // would fetch, so the screen shows user 10002.
        UserBiz.saveUser(ApiClient.create(UserApi.class).getUserDetail("10002", null, null, null, null).blockingGet().data);
        launch();
        assertEquals("Bo", text(R.id.tv_name));
        // gender 1, vipLevel 0, no signature: VIP purchase only; earnings first, then the gold
        assertTrue(shown(R.id.btn_bug_vip));
        assertFalse(shown(R.id.tv_vip) || shown(R.id.tv_tag) || shown(R.id.videoVerifyLayout)
                || shown(R.id.dndmode) || shown(R.id.btn_price_setting));
        assertEquals("356.50", text(R.id.my_earnings_num));
        assertEquals("Gold 1280", text(R.id.my_gold));
    }

    @Test
    public void profileSummaryShowsTheUserAndTheRowsOfHerGender() throws Exception {
        launch();
        assertEquals("ID: 880001", text(R.id.tv_id));
        assertEquals("Signature: Coffee first, then the world.", text(R.id.tv_tag));
        assertEquals("Verified", text(R.id.tv_verify_status));
        assertTrue(shown(R.id.tv_vip));
        // gender 2: no VIP purchase; video verify, price setting, do-not-disturb; earnings and gold swap labels
        assertFalse(shown(R.id.btn_bug_vip));
        assertTrue(shown(R.id.videoVerifyLayout) && shown(R.id.dndmode) && shown(R.id.btn_price_setting));
        assertEquals("My gold", text(R.id.tv_my_earnings));
        // init config: beautyState 1 shows the beauty entry; the age tip is asked for by ageTipFlag
        assertTrue(shown(R.id.btn_beautyset));
        assertTrue(shown(R.id.set_age_tip_lay));
        // the init config's hideFlag 1 hides it
        Field hide = InitInfo.PriceConfig.class.getDeclaredField("hideFlag");
        hide.setAccessible(true);
        InitInfo.PriceConfig price = AppCache.getInstance().getInitInfo().getPriceConfig();
        hide.setInt(price, 1);
        try {
            launch();
            assertFalse(shown(R.id.btn_price_setting));
        } finally {
            hide.setInt(price, 0);
        }
    }

    @Test
    public void bannerShowsPosition102AndAClickOpensItsLink() {
        launch();
        // The banner's first child holds the pages. The second page's click starts BrowserActivity
        // with that page's link in EXTRA_URL.
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mine_banner)).getChildAt(0);
        assertEquals(2, pages.getChildCount());
        pages.getChildAt(1).performClick();
        assertEquals("https://service.example/activity/invite.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra(BrowserActivity.EXTRA_URL));
    }

    @Test
    public void doNotDisturbLoadsAndTheToggleSaves() {
        // Seeds dndMode 1 at the server so the box loads checked. The click must then save 2 and
        // uncheck the box.
        ApiClient.create(SettingApi.class).setSettings(1, 1, null).blockingGet();
        launch();
        CheckBox dnd = activity.findViewById(R.id.dnd_mode);
        assertTrue(dnd.isChecked());
        dnd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, serverDndMode());
        assertFalse(dnd.isChecked());
    }

    @Test
    public void doNotDisturbShowsTheCachedStateFirstWhenAskedAndAFailedSaveSaysSo() {
        ApiClient.create(SettingApi.class).setSettings(1, 1, null).blockingGet();
        // This first launch succeeds and stores dndMode 1 in the cache that the second launch
        // reads.
        launch(); // loads dndMode 1, which is cached
        // From here on, every call fails. Setting READ_CACHE in the "properties" preferences makes
        // the second launch show the cached state even though its load fails.
        ApiClient.setServerUrl("http://127.0.0.1:9");
        RuntimeEnvironment.getApplication().getSharedPreferences("properties", Context.MODE_PRIVATE).edit().putBoolean("READ_CACHE", true).commit();
        launch();
        CheckBox dnd = activity.findViewById(R.id.dnd_mode);
        assertTrue(dnd.isChecked());

        dnd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click's save fails, and the screen reports that failure in a toast.
        assertEquals("Could not set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earningsAndGoldFollowTheGender() {
        launch();
        // gender 2: the big number is the gold, the line below the earnings
        assertEquals("1280", text(R.id.my_earnings_num));
        assertEquals("Earnings 356.50", text(R.id.my_gold));
    }

    @Test
    public void countersAndTheirBadges() {
        launch();
        // Both counters come from the server's seeded counts for user 10001.
        assertEquals("2", text(R.id.guard_me_num));
        assertEquals("126", text(R.id.visitor_num));
        // no red number: no badge
        assertFalse(shown(R.id.guard_me_red) || shown(R.id.guard_me_red_num));
        // a red number without a badge style: the dot
        assertTrue(shown(R.id.follow_red));
        assertFalse(shown(R.id.follow_red_num));
        // badge style "num": the number
        assertTrue(shown(R.id.fans_red_num));
        assertFalse(shown(R.id.fans_red));
        assertEquals("3", text(R.id.fans_red_num));
    }

    @Test
    public void aNotifyMessageThroughTuikitSetsTheTooltip() {
        launch();
        TooltipText tooltip = new TooltipText();
        tooltip.cmd = "";
        tooltip.text = "Watch an ad for gold";
        // The message goes through TUIKit, not straight to the fragment, so the Mine tab must have
        // registered a listener when it started.
        TUIKit.handleNotifyMessage(new UserModel(), tooltip);
        TextView watchAd = activity.findViewById(R.id.watch_ad);
        assertEquals("Watch an ad for gold", watchAd.getText().toString());

        // a destroyed Mine tab hears no more messages
        controller.destroy();
        tooltip.text = "Later";
        // This second message must not reach the destroyed tab, so the old text stays.
        TUIKit.handleNotifyMessage(new UserModel(), tooltip);
        assertEquals("Watch an ad for gold", watchAd.getText().toString());
    }
}

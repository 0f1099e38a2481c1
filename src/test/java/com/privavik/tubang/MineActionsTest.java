/*
 * Robolectric tests that start MainActivity against an AppServer whose url() becomes ApiClient's
 * base URL. The signed-in user is fetched and saved via UserBiz before the activity is built. Each
 * test then clicks entries on the Mine tab and checks which screen each started Intent names.
 * click performs a click, drains the main looper and pops the next started Intent, failing with
 * the view's resource name when there is none. setUserField changes the stored user's fields by
 * reflection to reach other branches.
 */
package com.privavik.tubang;

import static com.privavik.tubang.RouterScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserDetail;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.api.UserApi;
import com.privavik.tubang.module.MainActivity;
import com.privavik.tubang.module.browser.BrowserActivity;
import com.privavik.tubang.module.mine.MineFragment;
import com.privavik.tubang.module.mine.beauty.BeautySetActivity;
import com.privavik.tubang.module.mine.dynamic.MyDynamicActivity;
import com.privavik.tubang.module.mine.profile.UserProfileActivity;
import com.privavik.tubang.module.mine.recharge.RechargeActivity;
import com.privavik.tubang.module.mine.setting.PriceSettingActivity;
import com.privavik.tubang.module.mine.setting.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubs.AppServer;

/** The Mine tab's actions, from the started app against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineActionsTest {
    private AppServer server;
    private MainActivity activity;
    private View tab;

    @Before
    public void setUp() {
        server = AppServer.start(0);
        ApiClient.setServerUrl(server.url());
        // Stored before the activity is built, so the tab renders this user from its first load.
        UserBiz.saveUser(ApiClient.create(UserApi.class).getUserDetail("", null, null, null, null).blockingGet().data);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty name shows the tab has loaded the user, so its entries can be clicked.
        await(() -> activity.findViewById(R.id.tv_name) != null && ((TextView) activity.findViewById(R.id.tv_name)).length() > 0);
        // All clicks go through this container, which holds the Mine tab's views.
        tab = activity.findViewById(R.id.main_content);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        ApiClient.setServerUrl(null);
        server.stop();
    }

    private static Intent next() {
        // Returns null when nothing further was started, which the tests use to show that no
        // screen opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent click(int id) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = next();
        assertTrue("nothing opened for " + activity.getResources().getResourceEntryName(id), started != null);
        return started;
    }

    private void assertOpens(int id, Class<?> screen, String title) {
        Intent started = click(id);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Only browser targets carry a title extra; a null title asserts that the extra is absent.
        if (screen == BrowserActivity.class) assertEquals(title, started.getStringExtra(BrowserActivity.EXTRA_TITLE));
    }

    @Test
    public void everyEntryOpensWhatItNames() throws Exception {
        // the signed-in user of the seed is a woman: charge shows her earnings, earnings open recharge
        assertEquals("10001", click(R.id.bar_base_info).getStringExtra(UserProfileActivity.EXTRA_USER_ID));
        assertOpens(R.id.tv_edit_profile, UserProfileActivity.class, null);
        assertOpens(R.id.btn_customer_service, BrowserActivity.class, null);
        assertOpens(R.id.btn_Chat_strategy, BrowserActivity.class, activity.getString(R.string.chat_strategy));
        assertOpens(R.id.btn_price_setting, PriceSettingActivity.class, null);
        assertOpens(R.id.btn_settings, SettingsActivity.class, null);
        assertOpens(R.id.btn_task_center, BrowserActivity.class, activity.getString(R.string.task_center));
        assertOpens(R.id.charge_rll, BrowserActivity.class, activity.getString(R.string.my_earnings));
        assertOpens(R.id.btn_my_earnings, RechargeActivity.class, null);
        // My bill opens the browser with an empty title, not with the extra missing.
        assertOpens(R.id.btn_my_bill, BrowserActivity.class, "");
        assertOpens(R.id.btn_bug_vip, BrowserActivity.class, null);
        assertOpens(R.id.btn_guard_me, BrowserActivity.class, activity.getString(R.string.guard));
        assertOpens(R.id.btn_follow, BrowserActivity.class, activity.getString(R.string.follow));
        assertOpens(R.id.btn_fans, BrowserActivity.class, activity.getString(R.string.fans));
        assertOpens(R.id.btn_visitor, BrowserActivity.class, activity.getString(R.string.visitor));
        assertOpens(R.id.btn_dynamic, MyDynamicActivity.class, null);
        assertOpens(R.id.btn_share, BrowserActivity.class, activity.getString(R.string.share));
        // not verified yet: the verify row opens the verify page
        setUserField("videoVerifyStatus", 0);
        // With videoVerifyStatus set to 0, the verify row's browser URL is
        // ApiEndpoints.videoVerify.
        assertEquals(ApiEndpoints.videoVerify, click(R.id.videoVerifyLayout).getStringExtra(BrowserActivity.EXTRA_URL));
    }

    /** Changes the signed-in user the tab holds (the one in the store). */
    private static void setUserField(String name, int value) throws Exception {
        Field field = UserDetail.class.getDeclaredField(name);
        // The field is private, so reflection must be made accessible before it can be written.
        field.setAccessible(true);
        field.setInt(UserBiz.getCurrentUser(), value);
    }

    @Test
    public void beautyOpensOnlyOnceTheCameraPermissionIsGranted() {
        // Without the permission, the started Intent is the system permission request, and no
        // screen follows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(R.id.btn_beautyset).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertNull(next());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer the request itself, so the grant is recorded first and the
        // result is handed to the activity by hand.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The screen opens from the permission callback, not from a second tap.
        assertEquals(BeautySetActivity.class.getName(), next().getComponent().getClassName());
        // granted now: asked no more
        assertOpens(R.id.btn_beautyset, BeautySetActivity.class, null);
    }

    @Test
    public void birthdayChosenInThePickerIsSavedAndTheAppTold() throws Exception {
        View tip = tab.findViewById(R.id.set_age_tip_lay);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // the tip's link: its text is left "" in the code, so the span MineFragment makes is called directly
        Method link = MineFragment.class.getDeclaredMethod("createClickableSpan", int.class);
        link.setAccessible(true);
        // The fragment is looked up by the container id; argument 0 is passed to the span factory.
        ClickableSpan ageLink = (ClickableSpan) link.invoke(activity.getSupportFragmentManager().findFragmentById(R.id.main_content), 0);

        // profile not complete: the dialog asks for it, and its button opens the profile
        setUserField("completeInfoFlag", 1);
        ageLink.onClick(tip);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserProfileActivity.class.getName(), next().getComponent().getClassName());

        setUserField("completeInfoFlag", 0);
        ageLink.onClick(tip);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1996, picker.getDatePicker().getYear()); // opened at the user's birthday
        // DatePicker months are zero-based, so 4 is the fifth month.
        assertEquals(4, picker.getDatePicker().getMonth());
        // Month 0 is the first month of the year.
        picker.updateDate(2000, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving is asynchronous; the tip hides once the update succeeds.
        await(() -> tip.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        // saved on the server as MineFragment formats it (its format string is left "")
        assertEquals("", ApiClient.create(UserApi.class).getUserDetail("", null, null, null, null).blockingGet().data.getBirthday());
    }
}

/*
 * Opens the edit-card screen the way the send-card view does, with the current user's details
 * fetched from a local app server and saved first. The main test walks the confirm button through
 * each check in order (phone, verification code, agreement box), then the code countdown, copying
 * the phone into the WeChat field, a wrong code, and finally a save that finishes the screen and
 * updates both the cached user and the server. A second test opens the screen with no user and
 * with a user without a card.
 */
package com.tencent.qcloud.tim.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalretec.modellib.data.dao.UserDao;
import com.dalretec.modellib.data.manager.UserManager;
import com.dalretec.modellib.data.model.UserDetail;
import com.dalretec.modellib.net.ApiClient;
import com.pingan.baselibs.AppContext;
import com.privavik.apppublicmodule.msg.custommsg.User_Card;
import com.privavik.apppublicmodule.provider.MsgProviderManager;
import com.privavik.tubang.AppMsgProvider;
import com.tencent.qcloud.tim.uikit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.valtaren.tim_lib.customholder.CustomMsgViewHolderSendCard;
import stubs.AppServer;

/** The edit-card screen as the card view opens it, against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCardActivityTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        server = AppServer.start(0);
        ApiClient.setServerUrl(server.url());
        // The card view is built here, so the message provider is set before it.
        MsgProviderManager.setProvider(new AppMsgProvider());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checksInOrderThenSavesAndRefreshesTheUser() throws Exception {
        UserDetail me = userFromServer();
        // The screen and the card view read the current user saved here, so its card fields
        // pre-fill the form.
        UserDao.getInstance().saveUser(me);
        User_Card card = new User_Card();
        card.info = new User_Card.Info();
        card.info.userId = me.userId;
        CustomMsgViewHolderSendCard cardView = new CustomMsgViewHolderSendCard(app);
        cardView.setData(card);
        cardView.findViewById(R.id.tv_update).performClick();
        // Clicking the card's update button starts UpdateCardActivity through the application, and
        // the activity is built from that intent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        UpdateCardActivity activity = Robolectric.buildActivity(UpdateCardActivity.class, opened).setup().get();

        EditText mobile = activity.findViewById(R.id.mobile_edit);
        EditText code = activity.findViewById(R.id.et_vert_code);
        TextView weixin = activity.findViewById(R.id.et_weixin_code);
        TextView sendCode = activity.findViewById(R.id.tv_send_code);
        assertEquals("修改我的名片", activity.getTitle().toString());
        assertEquals(me.businessCard.phone, mobile.getText().toString());
        assertEquals(me.businessCard.qq, ((EditText) activity.findViewById(R.id.et_qq_code)).getText().toString());

        // A 7-digit number fails both the confirm check and the send-code button.
        mobile.setText("1391111");
        assertConfirmSays(activity, "请输入正确的手机号码");
        sendCode.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        mobile.setText("13911112222");
        assertConfirmSays(activity, "请输入正确的验证码");
        code.setText("0000");
        // Phone and code pass, so the agreement box is next. Its layout gets an animation to draw
        // attention.
        assertConfirmSays(activity, "请勾选同意框");
        assertNotNull(activity.findViewById(R.id.card_check_layout).getAnimation());

        sendCode.performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the code is sent, the button shows a 60 s countdown and stays disabled. Idling 61
        // s of looper time brings back the send-code label.
        assertEquals("60s", sendCode.getText().toString());
        assertFalse(sendCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(app.getString(R.string.im_send_code), sendCode.getText().toString());

        activity.findViewById(R.id.card_check_layout).performClick();
        // With the box ticked, copy fills the WeChat field with the phone number.
        activity.findViewById(R.id.tv_copy_weixin).performClick();
        assertEquals("13911112222", weixin.getText().toString());
        // Reset so the wait below sees only the toast from this confirm.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The server's refusal text is shown as is, and the screen stays open.
        assertEquals("wrong verify code", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The code the server last issued for this phone.
        code.setText(server.lastCode("13911112222"));
        activity.findViewById(R.id.tv_confirm).performClick();
        waitFor(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The cached user is refreshed after the screen closes, so the test waits for it before
        // reading the server's copy.
        waitFor(() -> "13911112222".equals(UserManager.getInstance().getUser().businessCard.phone));
        UserDetail kept = userFromServer();
        assertEquals("13911112222", kept.businessCard.phone);
        assertEquals("13911112222", kept.businessCard.weixin);
    }

    /** No current user, then a user with no stored card: the screen opens with empty fields. */
    @Test
    public void opensWithoutAUserOrACard() {
        // With no saved user the screen still opens with its title.
        UserDao.getInstance().saveUser(null);
        UpdateCardActivity activity = Robolectric.buildActivity(UpdateCardActivity.class).setup().get();
        assertEquals("修改我的名片", activity.getTitle().toString());
        UserDetail me = userFromServer();
        me.businessCard = null;
        UserDao.getInstance().saveUser(me);
        activity = Robolectric.buildActivity(UpdateCardActivity.class).setup().get();
        assertEquals("", ((EditText) activity.findViewById(R.id.mobile_edit)).getText().toString());
    }

    private static UserDetail userFromServer() {
        // Fetched with blank arguments and blockingGet, so the tests get the server's current user
        // synchronously.
        return ApiClient.create(com.dalretec.modellib.net.api.UserApi.class)
                .getUserDetail("", null, null, null, null).blockingGet().data;
    }

    private static void assertConfirmSays(UpdateCardActivity activity, String toast) {
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The same bounded poll as in ReportTest: 500 rounds of idling the main looper and sleeping 20
     * ms, then a final assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}

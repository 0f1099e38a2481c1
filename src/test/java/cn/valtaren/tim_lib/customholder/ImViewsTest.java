/*
 * Robolectric tests that build each custom message view holder straight from the Application
 * context. Each one feeds a hand-made message through setData and checks the text, visibility and
 * colours of the holder's fields. setUp stores a user with id "me"; the card test relies on this,
 * since a card whose userId is me gets the edit action and any other id gets report. linkColor
 * reads a link's colour by letting its ClickableSpan paint into a fresh TextPaint.
 */
package cn.valtaren.tim_lib.customholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalretec.modellib.data.dao.UserDao;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserDetail;
import com.dalretec.modellib.data.model.gift.Gift;
import com.pingan.baselibs.AppContext;
import com.privavik.apppublicmodule.msg.custommsg.CommonTextMsg;
import com.privavik.apppublicmodule.msg.custommsg.GiftChatMsg;
import com.privavik.apppublicmodule.msg.custommsg.TipsTextMsg;
import com.privavik.apppublicmodule.msg.custommsg.User_Card;
import com.privavik.apppublicmodule.provider.MsgProviderManager;
import com.privavik.tubang.AppMsgProvider;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.ui.ReportActivity;
import com.tencent.qcloud.tim.uikit.ui.UpdateCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Each message view's output for its message, and the card's two actions. */
@RunWith(RobolectricTestRunner.class)
public class ImViewsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialized before any view is built, in every test.
        AppContext.init(app);
        MsgProviderManager.setProvider(new AppMsgProvider());
        UserDetail me = new UserDetail();
        me.userId = "me";
        UserDao.getInstance().saveUser(me);
    }

    @Test
    public void giftShowsCountReceiversAndSides() {
        GiftChatMsg msg = new GiftChatMsg();
        msg.gift = new Gift();
        msg.gift.name = "Rose";
        msg.count = 3;
        msg.receiver = new MsgUserInfo();
        msg.receiver.nickname = "Lily";
        msg.receiver.avatar = "http://127.0.0.1:1/a.png";
        // Three receivers, only the first named: the title names the first and the total, giving
        // "送给 Lily等共3人".
        msg.receivers = Arrays.asList(msg.receiver, new MsgUserInfo(), new MsgUserInfo());
        CustomMsgViewHolderGift view = new CustomMsgViewHolderGift(app);
        // As sender, the gift sits on the right with the user block on the left; setSelf(false)
        // swaps both sides.
        view.setSelf(true);
        view.setData(msg);
        assertEquals("Rose X 3", view.giftNumTextView.getText().toString());
        assertEquals("送给 Lily等共3人", view.titleTextView.getText().toString());
        assertEquals(View.VISIBLE, view.giftRight.getVisibility());
        assertEquals(View.GONE, view.giftLeft.getVisibility());
        assertEquals(View.VISIBLE, view.userLeft.getVisibility());

        // With one receiver the "等共N人" suffix is dropped.
        msg.receivers = Collections.singletonList(msg.receiver);
        // setSelf returns the view, so it chains into setData.
        view.setSelf(false).setData(msg);
        assertEquals("送给 Lily", view.titleTextView.getText().toString());
        assertEquals(View.VISIBLE, view.giftLeft.getVisibility());
        assertEquals(View.VISIBLE, view.userRight.getVisibility());

        // With no receiver the title falls back to a plain "sent a gift" text and the right user
        // block hides.
        msg.receiver = null;
        view.setData(msg);
        assertEquals("送出礼物", view.titleTextView.getText().toString());
        assertEquals(View.GONE, view.userRight.getVisibility());
    }

    @Test
    public void cardMasksHidesCopiesAndEditsOwnOrReportsOthers() {
        CustomMsgViewHolderSendCard view = new CustomMsgViewHolderSendCard(app);
        // Own card with an empty qq: the QQ row is hidden while the weixin row shows.
        view.setData(card("me", "13812345678", "bo_123", ""));
        // The phone keeps its first three and last four digits: 13812345678 shows as 138****5678.
        assertEquals("138****5678", view.tv_phone.getText().toString());
        assertEquals("bo_123", view.tv_weixin.getText().toString());
        assertEquals(View.VISIBLE, view.ll_weixin.getVisibility());
        assertEquals(View.GONE, view.ll_qq.getVisibility());
        // The copy button puts the full, unmasked number on the clipboard.
        view.phone_copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13812345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        assertEquals("修改", view.tv_update.getText().toString());
        view.tv_update.performClick();
        // getNextStartedActivity pops started intents in order, so each click is checked against
        // its own intent.
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateCardActivity.class.getName(), edit.getComponent().getClassName());

        // the same view, now showing someone else's card
        view.setData(card("other", "13900001111", "other_wx_1", "12345"));
        // On another user's card, other_wx_1 keeps its first and last three characters around four
        // stars.
        assertEquals("oth****x_1", view.tv_weixin.getText().toString());
        view.setData(card("other", "13900001111", "bo_123", "12345"));
        // The six-character bo_123 comes back whole, with nothing left between its first and last
        // three characters.
        assertEquals("bo_123", view.tv_weixin.getText().toString());
        assertEquals("12345", view.tv_qq.getText().toString());
        assertEquals("投诉", view.tv_update.getText().toString());
        view.tv_update.performClick();
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("other", report.getStringExtra("userid"));
        assertEquals("send_card", report.getStringExtra("jump_tag"));
        // The view was built on the Application context, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((report.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void textShowsContentWithClickableLinks() {
        CommonTextMsg msg = new CommonTextMsg();
        msg.content = "Read https://example.com/rules now";
        CustomMsgViewHolderText view = new CustomMsgViewHolderText(app);
        view.setData(msg);
        TextView label = view.notificationTextView;
        assertEquals(msg.content, label.getText().toString());
        // In a plain text message the link span paints in Color.BLUE.
        assertEquals(Color.BLUE, linkColor(label, "https://example.com/rules"));

        // Empty content shows the unknown_tips_msg string instead of an empty label.
        msg.content = "";
        view.setData(msg);
        assertEquals(app.getString(R.string.unknown_tips_msg), label.getText().toString());
    }

    @Test
    public void tipsStylesColourTheirText() {
        CustomMsgViewHolderTipsText view = new CustomMsgViewHolderTipsText(app);
        TipsTextMsg msg = new TipsTextMsg();
        msg.content = "Beware of https://example.com/x";
        msg.style = "warning";
        view.setData(msg);
        TextView label = view.notificationTextView;
        assertEquals(msg.content, label.getText().toString());
        // The style name picks three things: the text colour, the fill of the background drawable
        // and the link colour.
        assertEquals(app.getColor(R.color.text_warning), label.getCurrentTextColor());
        assertEquals(app.getColor(R.color.bg_warning), ((GradientDrawable) label.getBackground()).getColor().getDefaultColor());
        assertEquals(Color.parseColor("#66512c"), linkColor(label, "https://example.com/x"));

        msg.style = "danger";
        view.setData(msg);
        assertEquals(app.getColor(R.color.text_danger), label.getCurrentTextColor());
        assertEquals(app.getColor(R.color.bg_danger), ((GradientDrawable) label.getBackground()).getColor().getDefaultColor());
        assertEquals(Color.parseColor("#843534"), linkColor(label, "https://example.com/x"));

        // The info style, set on the same view, must undo what the danger style set.
        msg.style = "info";
        msg.content = "Plain info";
        view.setData(msg);
        assertEquals("Plain info", label.getText().toString());
        // on the view that last showed a danger tip: the layout's look again
        assertNull(label.getBackground());
        assertEquals(Color.parseColor("#666666"), label.getCurrentTextColor());
    }

    /**
     * Builds a card holding only the fields that setData reads in these tests.
     */
    private static User_Card card(String userId, String phone, String weixin, String qq) {
        User_Card card = new User_Card();
        card.info = new User_Card.Info();
        card.info.userId = userId;
        card.info.phone = phone;
        card.info.weixin = weixin;
        card.info.qq = qq;
        return card;
    }

    /** The colour the link span over url paints in (fails when url is no link). */
    private static int linkColor(TextView label, String url) {
        Spanned text = (Spanned) label.getText();
        // The url must occur in the text; if indexOf gave -1, the span lookup would search the
        // wrong range and the count check below would fail.
        int start = text.toString().indexOf(url);
        ClickableSpan[] spans = text.getSpans(start, start + url.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // Exactly one span, ending where the url ends, so the trailing words are not part of the
        // link.
        assertEquals(start + url.length(), text.getSpanEnd(spans[0]));
        TextPaint paint = new TextPaint();
        // updateDrawState writes the span's link colour into the paint.
        spans[0].updateDrawState(paint);
        return paint.getColor();
    }
}

/*
 * Builds four kinds of IM message holders on the Robolectric application, fills each with a
 * hand-made message and prints what it ends up showing. AppContext.init and
 * MsgProviderManager.setProvider run once, before any holder is created, so every holder sees the
 * same context and AppMsgProvider. print opens one block per holder, and collect walks that
 * holder's view tree depth first. For every visible TextView it appends the text, its colour and
 * any clickable spans, so the output shows both the wording and the styling each holder picked.
 */
package start;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.pingan.baselibs.AppContext;
import com.privavik.apppublicmodule.msg.custommsg.CommonTextMsg;
import com.privavik.apppublicmodule.msg.custommsg.GiftChatMsg;
import com.privavik.apppublicmodule.msg.custommsg.TipsTextMsg;
import com.privavik.apppublicmodule.msg.custommsg.User_Card;
import com.privavik.apppublicmodule.provider.MsgProviderManager;
import com.privavik.tubang.AppMsgProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.valtaren.tim_lib.customholder.CustomMsgViewHolderGift;
import cn.valtaren.tim_lib.customholder.CustomMsgViewHolderSendCard;
import cn.valtaren.tim_lib.customholder.CustomMsgViewHolderText;
import cn.valtaren.tim_lib.customholder.CustomMsgViewHolderTipsText;

/**
 * The IM chat list's part, played here: each message view is created, given a message of its kind,
 * and what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ImViewsExample {

    @Test
    public void showEachView() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        MsgProviderManager.setProvider(new AppMsgProvider());

        GiftChatMsg gift = new GiftChatMsg();
        gift.gift = new Gift();
        gift.gift.name = "Rose";
        gift.count = 3;
        gift.receiver = new MsgUserInfo();
        gift.receiver.nickname = "Lily";
        // Two receivers, the second with no field set, so the output shows how the holder renders
        // a list of several and an entry without a nickname.
        gift.receivers = Arrays.asList(gift.receiver, new MsgUserInfo());
        CustomMsgViewHolderGift giftView = new CustomMsgViewHolderGift(app);
        // Set before setData, so the gift is bound as a message the user sent.
        giftView.setSelf(true);
        giftView.setData(gift);
        print("gift", giftView);

        User_Card card = new User_Card();
        card.info = new User_Card.Info();
        card.info.userId = "someone";
        card.info.nickname = "Lily";
        card.info.ip = "Shanghai";
        card.info.phone = "13812345678";
        card.info.weixin = "lily_wx_2024";
        CustomMsgViewHolderSendCard cardView = new CustomMsgViewHolderSendCard(app);
        cardView.setData(card);
        print("business card", cardView);

        CommonTextMsg text = new CommonTextMsg();
        // collect prints every ClickableSpan, so the output shows whether the holder turned this
        // address into a link.
        text.content = "See https://example.com/help for help";
        CustomMsgViewHolderText textView = new CustomMsgViewHolderText(app);
        textView.setData(text);
        print("text", textView);

        // A fresh holder per style, so nothing set for one style can carry over into the next
        // print.
        for (String style : new String[]{"warning", "danger", "info"}) {
            TipsTextMsg tips = new TipsTextMsg();
            tips.content = "A " + style + " tip";
            tips.style = style;
            CustomMsgViewHolderTipsText tipsView = new CustomMsgViewHolderTipsText(app);
            tipsView.setData(tips);
            print("tips (" + style + ")", tipsView);
        }
    }

    /** Every visible TextView of the view, in layout order, with its colour. */
    private static void print(String title, View view) {
        // The title opens the block; each text found later starts its own indented line through
        // %n.
        StringBuilder out = new StringBuilder("[" + title + "]");
        collect(view, out);
        System.out.println(out);
    }

    /**
     * Depth first, children in index order, which is the order they were added to the layout.
     */
    private static void collect(View view, StringBuilder out) {
        // A hidden view drops its whole subtree, including texts inside it that are marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // & 0xFFFFFF drops the alpha byte so %06X always prints six digits; an opaque
            // 0xFF336699 prints as #336699.
            out.append(String.format("%n  %s  (colour #%06X)", text, ((TextView) view).getCurrentTextColor() & 0xFFFFFF));
            // Only Spanned text can carry spans; a plain String skips the link search.
            if (text instanceof android.text.Spanned) {
                android.text.Spanned spanned = (android.text.Spanned) text;
                // The range 0 to length covers the whole text, and URLSpan is a ClickableSpan, so
                // detected web links are listed too, each as the text it covers.
                for (Object link : spanned.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
                    out.append("  link: ").append(text.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)));
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

/*
 * Registers two IMEventListeners on TUIKit's static registry, then hands it one custom message and
 * one notify message. The custom message reaches only the first listener, because the second does
 * not override onNewCustomMessage. The notify message reaches both, in the order they were added.
 */
package com.tencent.qcloud.tim.uikit;

import static org.junit.Assert.assertEquals;

import com.privavik.apppublicmodule.msg.custommsg.BaseCustomMsg;
import com.privavik.apppublicmodule.msg.custommsg.TooltipText;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Listeners added to TUIKit receive the custom and notify messages the IM host hands over. */
public class TUIKitTest {

    @Test
    public void listenersReceiveDispatchedMessages() {
        List<String> got = new ArrayList<>();
        UserModel sender = new UserModel();
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onNewCustomMessage(UserModel senderUser, BaseCustomMsg msg) {
                super.onNewCustomMessage(senderUser, msg);
                // The identity check shows that the same sender object is passed through to the
                // listener.
                got.add("custom " + msg.cmd + (senderUser == sender ? " from sender" : ""));
            }

            @Override
            public void onRecNewNotifyMsg(UserModel senderUser, BaseCustomMsg msg) {
                super.onRecNewNotifyMsg(senderUser, msg);
                got.add("notify " + ((TooltipText) msg).text);
            }
        });
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onRecNewNotifyMsg(UserModel senderUser, BaseCustomMsg msg) {
                // This listener overrides only the notify callback, so the custom message adds
                // nothing here.
                got.add("second " + ((TooltipText) msg).text);
            }
        });

        BaseCustomMsg custom = new BaseCustomMsg();
        custom.cmd = "gift";
        TUIKit.handleCustomMessage(sender, custom);
        TooltipText tooltip = new TooltipText();
        tooltip.text = "Watch an ad";
        TUIKit.handleNotifyMessage(sender, tooltip);

        // The list order shows both the dispatch order and that each listener ran exactly once per
        // message.
        assertEquals(List.of("custom gift from sender", "notify Watch an ad", "second Watch an ad"), got);
    }
}

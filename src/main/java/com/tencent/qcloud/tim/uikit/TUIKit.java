/*
 * Keeps one static list of IM listeners that lives for the whole process, not per screen. Each
 * incoming custom or notify message is handed to every listener, in the order they were added. A
 * listener keeps receiving until it is removed.
 */
package com.tencent.qcloud.tim.uikit;

import com.privavik.apppublicmodule.msg.custommsg.BaseCustomMsg;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM kit's entry: listeners added here receive the messages the IM host hands over.
 */
public class TUIKit {
    /**
     * ArrayList allows duplicates, so a listener added twice is called twice per message, and one
     * remove drops only one of the two entries.
     */
    private static final List<IMEventListener> listeners = new ArrayList<>();

    public static void addIMEventListener(IMEventListener listener) {
        listeners.add(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * A new custom message from senderUser.
     */
    public static void handleCustomMessage(UserModel senderUser, BaseCustomMsg msg) {
        // Looping over a copy lets a listener add or remove listeners inside its callback without
        // a ConcurrentModificationException; such changes apply from the next message.
        for (IMEventListener listener : new ArrayList<>(listeners)) {
            listener.onNewCustomMessage(senderUser, msg);
        }
    }

    /**
     * A new notify message from senderUser.
     */
    public static void handleNotifyMessage(UserModel senderUser, BaseCustomMsg msg) {
        for (IMEventListener listener : new ArrayList<>(listeners)) {
            listener.onRecNewNotifyMsg(senderUser, msg);
        }
    }
}

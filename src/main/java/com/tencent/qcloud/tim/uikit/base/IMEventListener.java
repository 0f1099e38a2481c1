/*
 * Receiver for the messages TUIKit dispatches; both hooks are empty, so a hook left unoverridden
 * drops its message without effect.
 */
package com.tencent.qcloud.tim.uikit.base;

import com.privavik.apppublicmodule.msg.custommsg.BaseCustomMsg;
import com.tencent.liteav.login.UserModel;

/**
 * IM events; override the ones wanted.
 */
public abstract class IMEventListener {

    public void onNewCustomMessage(UserModel senderUser, BaseCustomMsg msg) {
    }

    public void onRecNewNotifyMsg(UserModel senderUser, BaseCustomMsg msg) {
    }
}

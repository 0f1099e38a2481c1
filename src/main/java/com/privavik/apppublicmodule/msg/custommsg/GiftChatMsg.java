/*
 * A public-field holder for a gift message: the gift, how many were sent, and the receiving users
 * as the data model's MsgUserInfo.
 */
package com.privavik.apppublicmodule.msg.custommsg;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.Gift;

import java.util.List;

/**
 * A gift sent in a chat: count of gift, to receiver (the first of receivers).
 */
public class GiftChatMsg extends BaseCustomMsg {
    public Gift gift;
    public int count;
    public MsgUserInfo receiver;
    public List<MsgUserInfo> receivers;
}

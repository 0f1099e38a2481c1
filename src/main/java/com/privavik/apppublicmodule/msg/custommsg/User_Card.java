/*
 * A contact-card message. Its nested Info holds the shared user's id, name, avatar and contact
 * details, all as strings.
 */
package com.privavik.apppublicmodule.msg.custommsg;

/**
 * A contact card sent in a chat.
 */
public class User_Card extends BaseCustomMsg {
    public Info info;

    public static class Info {
        public String userId;
        public String nickname;
        public String ip;
        public String avatar;
        public String phone;
        public String weixin;
        public String qq;
    }
}

/*
 * The avatar and nickname of a message sender, as public strings.
 */
package com.dalretec.modellib.data.model;

public class MsgUserInfo {
    public String avatar;
    public String nickname;
}

package com.tencent.liteav.login;

/**
 * The sender of an IM message.
 */
public class UserModel {
}

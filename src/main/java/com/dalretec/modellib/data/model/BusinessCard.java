/*
 * A business card holding the user's id, state, phone, weixin and qq, all as public strings.
 */
package com.dalretec.modellib.data.model;

public class BusinessCard {
    public String id;
    /** "2" selects the edit title of the card screen */
    public String state;
    public String phone;
    public String weixin;
    public String qq;
}

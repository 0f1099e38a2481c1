/*
 * Public fields that a payment call reads. amount is a long count of fen, so one yuan is 100 and
 * no rounding is involved.
 */
package com.dalretec.modellib.data.model;

/**
 * An order of the shop, with what the pay SDK needs to pay it.
 */
public class OrderInfo {
    public String merchantNo;
    public String token;
    public String orderId;
    /** yyyyMMdd */
    public String orderDate;
    /** yyyyMMddHHmmss */
    public String orderStartTime;
    public String orderEndTime;
    public String backNotifyUrl;
    public String goodsName;
    public String goodsDetail;
    public String currencyType;
    public String ver;
    /** in fen */
    public long amount;
}

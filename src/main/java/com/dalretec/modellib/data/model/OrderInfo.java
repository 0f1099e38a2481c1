package com.dalretec.modellib.data.model;

/**
 * An order of the shop, with what the pay SDK needs to pay it.
 */
public class OrderInfo {
    public String orderId;
    /** yyyyMMddHHmmss */
    public String orderTime;
    public String orderEndTime;
    public String goodsName;
    /** in fen */
    public long amount;
    public String merchantNo;
    public String token;
    public String backNotifyUrl;
    public String currencyType;
    public String ver;
}

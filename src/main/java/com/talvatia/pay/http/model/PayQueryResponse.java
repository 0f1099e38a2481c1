/*
 * Filled by Gson from the data of a pay/query reply.
 */
package com.talvatia.pay.http.model;

/**
 * 订单结果查询应答, state 为 SUCCESS 时已支付
 */
public class PayQueryResponse {
    public String state;
}

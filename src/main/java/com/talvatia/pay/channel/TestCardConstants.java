package com.talvatia.pay.channel;

/**
 * 测试卡号常量
 */
public class TestCardConstants {
    // 测试银行卡号
    public static final String bankCardNumber = "6200000000000000";
    // 测试身份证号
    public static final String idCardNumber = "110101199001010000";
    // 测试手机号
    public static final String phoneNumber = "13800000000";
    // 测试姓名
    public static final String displayName = "张三";
}

/*
 * Carries no data itself; the constants are bare names in the order PRO, UAT, DEV.
 */
package com.talvatia.pay.sdk;

/**
 * 环境类型: 决定支付服务器地址与密钥(见PayConfig)
 */
public enum EnvType {
    PRO, UAT, DEV
}

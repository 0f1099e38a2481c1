/*
 * Picks the payment SDK's per-environment settings: the environment type held by the PayManager
 * singleton selects both the API base address and the key string. Each call reads that type fresh,
 * so a change of environment takes effect on the next call.
 */
package com.talvatia.pay;

import android.os.Build;

import com.talvatia.pay.sdk.PayManager;

/**
 * 支付SDK配置管理类
 */
public final class PayConfig {

    // 微信小程序ID
    public static final String miniProgramId = "YOUR_MINI_PROGRAM_ID";

    // API基础地址
    private static final String productionBaseUrl = "https://api.payservice.example/";
    private static final String uatBaseUrl = "https://api-uat.payservice.example/";
    private static final String testBaseUrl = "https://api-test.payservice.example/";

    // ==================== 配置方法 ====================

    public static String deviceSerial = Build.SERIAL;
    public static String cachedValue = null;

    /**
     * 获取API基础地址
     */
    public static String getBaseUrl() {
        return getBaseUrlForEnv();
    }

    /**
     * 获取API基础地址（按环境）
     */
    public static String getBaseUrlForEnv() {
        // The environment type must be non-null, because a switch on a null enum throws
        // NullPointerException. A constant other than PRO, UAT or DEV falls to the empty-string
        // default.
        switch (PayManager.getInstance().getEnvType()) {
            case PRO:
                return productionBaseUrl;
            case UAT:
                return uatBaseUrl;
            case DEV:
                return testBaseUrl;
            default:
                return "";
        }
    }

    /**
     * 获取加密密钥
     */
    public static String getEncryptedKey() {
        switch (PayManager.getInstance().getEnvType()) {
            // PRO and UAT fall through to share one key string, and only DEV gets its own.
            case PRO:
            case UAT:
                return "c288K66vWKguKImNLBB9Hc2OADMmKBEUdZuLX6r6OtvHkrCYrXyu3TyPLgANRYdnnl3957UfyKSLbaY3Tj0L+M0O5d/scaMRdvQ3zWDbhle/H8pwshVppYTOBNPSfL7BqV1MQYhvdrXV7qtfnGiWk/PtUvWMT95M+MqXTS3eUeo=";
            case DEV:
                return "MqkgoHFL5/eE4Pv5dsUDOrH1E8XL17fFBibZKMIE6lfyyaeo1U3XlOspMtfcBCJQ1Ckdqv0DCgmWxu/KMTRbOhILi9XwMayCQRmYMC4e7kRYQGWCobD5yjwr3ClzNTZGdz1TupuUr/K6pjzOjNRmCoN3eyOc1iVw088VK9QhS8U=";
            default:
                return "";
        }
    }

}

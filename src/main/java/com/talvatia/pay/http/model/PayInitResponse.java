/*
 * Gson target for the pay/init data. getValue still works when a JSON null sets values to null,
 * because Gson overwrites the field initializer.
 */
package com.talvatia.pay.http.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付初始化应答: 银行渠道的 payInfo, 工行的 payData, 其余的键值(qr_code, trans_no)
 */
public class PayInitResponse {
    public String payInfo;
    public String payData;
    public Map<String, String> values = new HashMap<>();

    public String getValue(String key) {
        return values == null ? null : values.get(key);
    }
}

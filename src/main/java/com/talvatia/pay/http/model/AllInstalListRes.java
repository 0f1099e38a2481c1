/*
 * Gson target for the pre-signed card list. Each item carries its own rate list, reusing
 * RateListBean, and the items are Serializable while the wrapper is not.
 */
package com.talvatia.pay.http.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预签约银行列表
 */
public class AllInstalListRes {
    public List<InstallListItem> installList;

    public static class InstallListItem implements Serializable {
        public String logoUrl;
        // "卡号" 或 "卡号_卡类型"
        public String cardTypeAndNum;
        public String bankName;
        public String description;
        public List<AllInstalRateRes.RateListBean> rateList;
    }
}

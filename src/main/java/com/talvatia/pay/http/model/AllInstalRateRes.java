/*
 * Gson target for a bank's installment rates, one RateListBean per plan; the card and bank list
 * models reuse the same bean.
 */
package com.talvatia.pay.http.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分期费率列表
 */
public class AllInstalRateRes {
    public List<RateListBean> rateList;

    public static class RateListBean implements Serializable {
        public String name;
        public String fee;
        // 手续费首期一次性收取
        public boolean oneTime;
        public int periodCount;
        // 金额单位分
        public long periodAmount;
        public long periodFee;
        public long totalFee;
        public String selectedFlag;

        public String getName() {
            return name;
        }

        public String getFee() {
            return fee;
        }

        public boolean isOneTime() {
            return oneTime;
        }

        /**
         * Returns the same value as isOneTime; both read the oneTime flag.
         */
        public boolean isFeePaidAtFirstPeriod() {
            return oneTime;
        }

        /**
         * True only for the exact string 1, so null, empty or 0 all read as not selected;
         * setSelectedFlag changes the flag locally.
         */
        public boolean isSelected() {
            return "1".equals(selectedFlag);
        }

        public void setSelectedFlag(String selectedFlag) {
            this.selectedFlag = selectedFlag;
        }
    }
}

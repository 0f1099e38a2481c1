/*
 * Gson target for the pay method rows from bank/list, bank/other and bank/ebank, which all parse
 * into this type. ebankInfo lists online-banking banks by pay code, and installment holds a card
 * number with its rates as RateListBean. Unlike the rate beans, none of these classes is
 * Serializable.
 */
package com.talvatia.pay.http.model;

import java.util.List;

/**
 * 支付列表
 */
public class BankListModel {
    public List<BankCard> bankCards;

    public static class BankCard {
        public String payCode;
        public String payTypeCode;
        public String channelExtra;
        public String miniProgramId;
        public EbankInfo ebankInfo;
        // 列表行类型: InstalPay, AppQuickPay, EbankPay, OTHTERBANK, MOREINSTALL, MoreEbankPay ...
        public String type;
        public String name;
        public InstallmentInfo installment;
        public String description;
        public String logo;
        public String altLogo;
        public String tail;
        public String amount;
        public String bankName;
        public String logoUrl;
        public String limitDesc;
        public String cardTypeDesc;
        public String selectedFlag;

        /**
         * Selected only when selectedFlag is exactly 1; null reads as unselected.
         */
        public boolean isSelected() {
            return "1".equals(selectedFlag);
        }

        public void setSelectedFlag(String selectedFlag) {
            this.selectedFlag = selectedFlag;
        }
    }

    public static class EbankInfo {
        public List<BankItem> banks;
    }

    public static class BankItem {
        public String payCode;
    }

    public static class InstallmentInfo {
        public String cardNo;
        public List<AllInstalRateRes.RateListBean> rates;
    }
}

/*
 * Mutable row model for the online-bank list, filled by PayBankActivity from
 * BankListModel.BankCard fields.
 */
package com.talvatia.pay.lib.bank.adapter;

/**
 * 网银银行列表项
 */
public class BankTypeItem {
    public String name;
    // 卡号或"卡号_卡类型"
    public String cardTail;
    public String logoUrl;
    public String payCode;
    public String selectedFlag;

    /**
     * Only the flag "1" counts as checked; null or any other value is unchecked.
     */
    public boolean isChecked() {
        return "1".equals(selectedFlag);
    }

    public void setSelectedFlag(String selectedFlag) {
        this.selectedFlag = selectedFlag;
    }
}

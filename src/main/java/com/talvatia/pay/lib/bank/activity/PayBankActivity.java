/*
 * Cashier screen. It loads the channel list for the model extra and lets the user pick either a
 * card row, reported through the adapter's listener callbacks, or an online-bank row. On the pay
 * button it resolves the choice to an FUPayType and hands off to PayManager. The choice lives in
 * three fields: selectedEbank takes precedence over selectedCard, and selectedRate is used only
 * for installment payments. Link rows load further lists on demand or open the installment bank
 * screen.
 */
package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.channel.result.PayTypes;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpRequester;
import com.talvatia.pay.http.model.AllInstalRateRes;
import com.talvatia.pay.http.model.BankListModel;
import com.talvatia.pay.lib.bank.adapter.BankCardAdapter;
import com.talvatia.pay.lib.bank.adapter.BankListAdapter;
import com.talvatia.pay.lib.bank.adapter.BankTypeAdapter;
import com.talvatia.pay.lib.bank.adapter.BankTypeItem;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpResponse;
import com.talvatia.pay.lib.installpay.activity.InstallBankListActivity;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.FUPayType;
import com.talvatia.pay.sdk.PayManager;
import com.talvatia.pay.utils.AmountUtils;
import com.talvatia.pay.utils.PayDialogs;
import com.talvatia.pay.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台: 列出支付渠道, 选中后经PayManager支付
 */
public class PayBankActivity extends Activity implements BankCardAdapter.OnBankSelectedListener {
    private FUPayParamModel model;
    private BankCardAdapter adapter;
    private BankTypeAdapter ebankAdapter;
    private ListView otherBankList;
    private ListView ebankList;
    /**
     * Set by onBankSelected or preselected from the list response; null until one of them runs.
     */
    private BankListModel.BankCard selectedCard;
    /**
     * Last installment term reported by the card adapter.
     */
    private AllInstalRateRes.RateListBean selectedRate;
    /**
     * Online-bank row chosen in ebankList; cleared whenever a card is chosen, so only one of the
     * two choices is active.
     */
    private BankTypeItem selectedEbank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talvatia_activity_pay_bank);
        ToastUtils.init(this);
        model = (FUPayParamModel) getIntent().getSerializableExtra("model");
        ((TextView) findViewById(R.id.amountTv)).setText("￥" + AmountUtils.formatAmount(model.amount));
        otherBankList = (ListView) findViewById(R.id.otherBankList);
        ebankList = (ListView) findViewById(R.id.ebankList);
        ListView bankList = (ListView) findViewById(R.id.bankList);
        adapter = new BankCardAdapter(this, this);
        bankList.setAdapter(adapter);
        // 卡片行的点击由适配器处理, 这里只剩三种链接行
        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openLink((BankListModel.BankCard) adapter.getItem(position));
            }
        });
        ebankAdapter = new BankTypeAdapter(this);
        ebankList.setAdapter(ebankAdapter);
        ebankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ebankAdapter.setSelectedPosition(position);
                selectedEbank = (BankTypeItem) ebankAdapter.getItem(position);
            }
        });
        findViewById(R.id.payBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        HttpRequester.getInstance().requestBankList(true, model, new HttpCallback<BankListModel>() {
            @Override
            public void onResponse(HttpResponse<BankListModel> res) {
                if (!res.success) {
                    // A failed list load is final: it is reported with code "3", and the whole pay
                    // flow is closed.
                    PayDialogs.showError(PayBankActivity.this, PayManager.getInstance().getCallback(), res.msg, "3");
                    return;
                }
                adapter.setItems(res.obj.bankCards);
                // If several cards are flagged as selected, the last one wins; if none is, the
                // user must pick one before paying.
                for (BankListModel.BankCard card : res.obj.bankCards) {
                    if (card.isSelected()) {
                        selectedCard = card;
                    }
                }
            }
        });
    }

    private void openLink(BankListModel.BankCard card) {
        if (PayTypes.otherBank.equals(card.type)) {
            HttpRequester.getInstance().requestOtherBanks(true, model, new HttpCallback<BankListModel>() {
                @Override
                public void onResponse(HttpResponse<BankListModel> res) {
                    if (!res.success) {
                        ToastUtils.show(res.msg);
                        return;
                    }
                    // Each tap requests the list again and replaces the adapter, so repeated taps
                    // do not duplicate rows.
                    BankListAdapter otherAdapter = new BankListAdapter(PayBankActivity.this);
                    otherAdapter.setItems(res.obj.bankCards);
                    otherBankList.setAdapter(otherAdapter);
                    otherBankList.setVisibility(View.VISIBLE);
                }
            });
        } else if (PayTypes.moreInstall.equals(card.type)) {
            Intent intent = new Intent(this, InstallBankListActivity.class);
            intent.putExtra("payModel", model);
            startActivity(intent);
        } else if (PayTypes.moreEbankPay.equals(card.type)) {
            HttpRequester.getInstance().requestEbankBanks(true, model, new HttpCallback<BankListModel>() {
                @Override
                public void onResponse(HttpResponse<BankListModel> res) {
                    if (!res.success) {
                        ToastUtils.show(res.msg);
                        return;
                    }
                    // Copies name, tail, logo and payCode into new items; selectedFlag stays null,
                    // so no row starts checked.
                    List<BankTypeItem> items = new ArrayList<>();
                    for (BankListModel.BankCard bank : res.obj.bankCards) {
                        BankTypeItem item = new BankTypeItem();
                        item.name = bank.bankName;
                        item.cardTail = bank.tail;
                        item.logoUrl = bank.logoUrl;
                        item.payCode = bank.payCode;
                        items.add(item);
                    }
                    ebankAdapter.setItems(items);
                    ebankList.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onInstallmentSelected(AllInstalRateRes.RateListBean rate) {
        selectedRate = rate;
    }

    @Override
    public void onBankSelected(BankListModel.BankCard bankInfo) {
        selectedCard = bankInfo;
        // Clears the online-bank choice and its highlight, because pay() checks selectedEbank
        // first.
        selectedEbank = null;
        ebankAdapter.setSelectedPosition(-1);
    }

    /**
     * 网银银行按其payCode支付, 卡片按自身payCode(网银卡取其第一个银行); 绑定的卡号与分期一并带上
     */
    private void pay() {
        String payCode;
        if (selectedEbank != null) {
            payCode = selectedEbank.payCode;
        } else if (selectedCard == null) {
            ToastUtils.show("请选择支付方式");
            return;
        } else if (PayTypes.ebankPay.equals(selectedCard.type)) {
            // An online-bank card pays with the payCode of its first listed bank.
            payCode = selectedCard.ebankInfo.banks.get(0).payCode;
        } else {
            payCode = selectedCard.payCode;
        }
        // Linear search without a break: if two types shared a payCode the later one would be
        // used, and a null payCode matches nothing and ends at the unsupported toast.
        FUPayType payType = null;
        for (FUPayType type : FUPayType.values()) {
            if (type.payCode.equals(payCode)) {
                payType = type;
            }
        }
        if (payType == null) {
            ToastUtils.show("该支付方式暂不支持");
            return;
        }
        // The card number comes only from a selected card's installment info. An online-bank
        // choice, or a card without installment info, sets it to null, so no number from an
        // earlier attempt is sent.
        model.cardNo = selectedEbank == null && selectedCard.installment != null ? selectedCard.installment.cardNo : null;
        // The rate is attached only for INSTALL_PAY and cleared otherwise, so a term picked
        // earlier does not go out with another pay type.
        model.installInfo = payType == FUPayType.INSTALL_PAY ? selectedRate : null;
        PayManager.getInstance().payWithType(this, payType, model, PayManager.getInstance().getCallback(), true);
    }
}

/*
 * Loads the installment banks for the payModel extra, then loads the rate list for whichever bank
 * is tapped. On next it writes the chosen rate and card number into the model before starting
 * INSTALL_PAY through PayManager. The rate can come from two sources, the bank adapter's listener
 * and the rate list, and whichever fires last is what gets sent.
 */
package com.talvatia.pay.lib.installpay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpRequester;
import com.talvatia.pay.http.model.AllInstalListRes;
import com.talvatia.pay.http.model.AllInstalRateRes;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpResponse;
import com.talvatia.pay.lib.installpay.adapter.InstallBankAdapter;
import com.talvatia.pay.lib.installpay.adapter.InstallRateAdapter;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.FUPayType;
import com.talvatia.pay.sdk.PayManager;
import com.talvatia.pay.utils.ToastUtils;

/**
 * 预签约银行列表: 选银行与分期后回到预签约渠道(有卡号去短信验证, 无卡号去添加银行卡)
 */
public class InstallBankListActivity extends Activity {
    private FUPayParamModel model;
    private InstallBankAdapter bankAdapter;
    private InstallRateAdapter rateAdapter;
    /**
     * Its bankName keys the rate request, and its cardTypeAndNum supplies the card number.
     */
    private AllInstalListRes.InstallListItem selectedBank;
    /**
     * Required together with selectedBank before next is accepted.
     */
    private AllInstalRateRes.RateListBean selectedRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talvatia_activity_install_bank_list);
        ToastUtils.init(this);
        model = (FUPayParamModel) getIntent().getSerializableExtra("payModel");
        // The bank adapter can report a rate directly, without going through the rate list.
        bankAdapter = new InstallBankAdapter(this, new InstallBankAdapter.OnRateSelectedListener() {
            @Override
            public void onRateSelected(AllInstalRateRes.RateListBean rate) {
                selectedRate = rate;
            }
        });
        ListView bankList = (ListView) findViewById(R.id.installBankList);
        bankList.setAdapter(bankAdapter);
        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bankAdapter.setSelectedIndex(position);
                selectedBank = (AllInstalListRes.InstallListItem) bankAdapter.getItem(position);
                // Every tap, even on the bank already selected, fetches that bank's rates again.
                HttpRequester.getInstance().requestInstallRates(true, model, selectedBank.bankName, new HttpCallback<AllInstalRateRes>() {
                    @Override
                    public void onResponse(HttpResponse<AllInstalRateRes> res) {
                        if (!res.success) {
                            ToastUtils.show(res.msg);
                            return;
                        }
                        // Clearing the highlight before swapping the items keeps an old index from
                        // marking a row in the new bank's list.
                        rateAdapter.setSelectedIndex(-1);
                        rateAdapter.setItems(res.obj.rateList);
                    }
                });
            }
        });
        // Assigned after the bank click listener that uses it. This works because clicks cannot
        // arrive before onCreate returns.
        rateAdapter = new InstallRateAdapter(this);
        ListView rateList = (ListView) findViewById(R.id.rateList);
        rateList.setAdapter(rateAdapter);
        rateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rateAdapter.setSelectedIndex(position);
                selectedRate = (AllInstalRateRes.RateListBean) rateAdapter.getItem(position);
            }
        });
        findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedBank == null || selectedRate == null) {
                    ToastUtils.show("请选择分期银行及期数");
                    return;
                }
                model.installInfo = selectedRate;
                // The value is split on "_" and the first part kept, so "A_B" gives "A" and a
                // value without "_" is kept whole. An empty or null value yields "" rather than
                // null.
                model.cardNo = TextUtils.isEmpty(selectedBank.cardTypeAndNum) ? "" : selectedBank.cardTypeAndNum.split("_")[0];
                PayManager.getInstance().payWithType(InstallBankListActivity.this, FUPayType.INSTALL_PAY, model, PayManager.getInstance().getCallback(), false);
            }
        });
        // Banks are requested once, when the screen opens; a failure only toasts and leaves the
        // list empty.
        HttpRequester.getInstance().requestInstallBanks(true, model, new HttpCallback<AllInstalListRes>() {
            @Override
            public void onResponse(HttpResponse<AllInstalListRes> res) {
                if (!res.success) {
                    ToastUtils.show(res.msg);
                    return;
                }
                bankAdapter.setItems(res.obj.installList);
            }
        });
    }
}

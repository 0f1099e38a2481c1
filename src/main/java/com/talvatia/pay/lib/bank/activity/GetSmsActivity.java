/*
 * Shows the last digits of the card in the payModel extra and sends an SMS code request using the
 * name, idNo and phone extras. On confirm it submits the entered code with the same model. A
 * failed confirm leaves the user here to retry; a successful one hands over to
 * PayDialogs.checkPayResult, which queries the order and ends the pay flow.
 */
package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpRequester;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpResponse;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayManager;
import com.talvatia.pay.utils.PayDialogs;
import com.talvatia.pay.utils.ToastUtils;

/**
 * 短信验证(快捷支付): 发送验证码, 输入后确认支付, 结果经PayDialogs回调商户
 */
public class GetSmsActivity extends Activity {
    private FUPayParamModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talvatia_activity_get_sms);
        ToastUtils.init(this);
        model = (FUPayParamModel) getIntent().getSerializableExtra("payModel");
        String cardNo = model.cardNo;
        ((TextView) findViewById(R.id.cardTv)).setText("银行卡尾号" + cardNo.substring(Math.max(0, cardNo.length() - 4)));
        final EditText smsEt = (EditText) findViewById(R.id.smsEt);
        findViewById(R.id.sendBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button can be tapped repeatedly; each tap issues a new request and only
                // toasts its outcome.
                HttpRequester.getInstance().requestSms(true, model, getIntent().getStringExtra("name"),
                        getIntent().getStringExtra("idNo"), getIntent().getStringExtra("phone"), new HttpCallback<Object>() {
                    @Override
                    public void onResponse(HttpResponse<Object> res) {
                        ToastUtils.show(res.success ? "验证码已发送" : res.msg);
                    }
                });
            }
        });
        findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = smsEt.getText().toString();
                // Empty input is rejected here, so no confirm request is ever sent without a code.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                HttpRequester.getInstance().requestPayConfirm(true, model, code, new HttpCallback<Object>() {
                    @Override
                    public void onResponse(HttpResponse<Object> res) {
                        // 验证码错误时留在本页重试
                        if (!res.success) {
                            ToastUtils.show(res.msg);
                            return;
                        }
                        // A successful confirm call is not taken as payment success; the order
                        // state returned by the server decides which result reaches PayManager's
                        // callback.
                        PayDialogs.checkPayResult(GetSmsActivity.this, PayManager.getInstance().getCallback());
                    }
                });
            }
        });
    }
}

/*
 * Collects the card number, name, id number and phone, then opens the SMS step with the pay model
 * and those details as extras, and closes itself. The model must arrive as the payModel extra,
 * because onCreate reads isTest from it straight away. The card number goes into the model, while
 * the other three travel as separate extras named name, idNo and phone. A subclass can send the
 * flow to a different screen by overriding smsActivity.
 */
package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.channel.TestCardConstants;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.utils.ToastUtils;

/**
 * 添加银行卡(快捷支付): 录入卡号、姓名、身份证号、手机号后进入短信验证
 */
public class AddBankActivity extends Activity {
    private FUPayParamModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talvatia_activity_add_bank);
        ToastUtils.init(this);
        model = (FUPayParamModel) getIntent().getSerializableExtra("payModel");
        final EditText cardNoEt = (EditText) findViewById(R.id.cardNoEt);
        final EditText nameEt = (EditText) findViewById(R.id.nameEt);
        final EditText idNoEt = (EditText) findViewById(R.id.idNoEt);
        final EditText phoneEt = (EditText) findViewById(R.id.phoneEt);
        // 测试订单填入测试卡
        if (model.isTest) {
            cardNoEt.setText(TestCardConstants.bankCardNumber);
            nameEt.setText(TestCardConstants.displayName);
            idNoEt.setText(TestCardConstants.idCardNumber);
            phoneEt.setText(TestCardConstants.phoneNumber);
        }
        findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read when the button is tapped, so edits made to the test prefill are
                // kept and values pass on exactly as typed.
                model.cardNo = cardNoEt.getText().toString();
                Intent intent = new Intent(AddBankActivity.this, smsActivity());
                intent.putExtra("payModel", model);
                intent.putExtra("name", nameEt.getText().toString());
                intent.putExtra("idNo", idNoEt.getText().toString());
                intent.putExtra("phone", phoneEt.getText().toString());
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from the SMS
                // step does not return here.
                finish();
            }
        });
    }

    protected Class<?> smsActivity() {
        return GetSmsActivity.class;
    }
}

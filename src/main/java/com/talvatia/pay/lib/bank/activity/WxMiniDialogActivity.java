/*
 * Shows a placeholder text, opens the mini program with the model from the FUPayParamModel extra,
 * and relies on the lifecycle to check the order afterwards.
 */
package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayManager;
import com.talvatia.pay.utils.PayDialogs;
import com.talvatia.pay.utils.WxMiniProgramHelper;

/**
 * 微信小程序支付弹窗: 打开小程序, 用户回到本页时查询订单结果
 */
public class WxMiniDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("请在微信小程序中完成支付");
        setContentView(text);
        FUPayParamModel model = (FUPayParamModel) getIntent().getSerializableExtra("FUPayParamModel");
        WxMiniProgramHelper.openMiniProgram(this, model);
    }

    /**
     * onRestart runs only when the stopped screen returns to the foreground, so the query fires
     * after coming back from WeChat, not at first launch. It uses PayManager's model, not this
     * intent's.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        PayDialogs.checkPayResult(this, PayManager.getInstance().getCallback());
    }
}

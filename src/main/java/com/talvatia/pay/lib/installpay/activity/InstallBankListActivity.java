package com.talvatia.pay.lib.installpay.activity;

import android.app.Activity;

public class InstallBankListActivity extends Activity {
}

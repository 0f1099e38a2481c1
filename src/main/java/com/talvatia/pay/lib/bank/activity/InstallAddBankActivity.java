package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;

public class InstallAddBankActivity extends Activity {
}

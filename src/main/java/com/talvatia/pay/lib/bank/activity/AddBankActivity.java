package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;

public class AddBankActivity extends Activity {
}

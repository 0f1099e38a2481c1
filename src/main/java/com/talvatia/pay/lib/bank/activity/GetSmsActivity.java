package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;

public class GetSmsActivity extends Activity {
}

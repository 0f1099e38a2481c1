/*
 * A CountDownTimer tied to one TextView, started with start(). The text the view shows at
 * construction is saved. Each tick disables the view and shows the seconds left. onFinish enables
 * it again and restores the saved text.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a send-code button: it shows the seconds left and can't be tapped until the end,
 * then gets its own text back.
 */
public class TimeCountUtil2 extends CountDownTimer {
    private final TextView textView;
    private final CharSequence text;

    public TimeCountUtil2(Activity activity, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up: 59001 ms left shows "60s" and 1 ms shows "1s", so "0s" never appears.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(text);
    }
}

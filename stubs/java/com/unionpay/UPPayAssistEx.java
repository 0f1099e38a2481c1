// Stand-in for UnionPay's payment plug-in (UPPayAssistEx, served by no registry). startPay checks the
// transaction number and mode and, where the plug-in is installed, opens it for a result (request code 10);
// the plug-in answers through onActivityResult with the extra pay_result ("success", "fail" or "cancel").
package com.unionpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        if (tn == null || !tn.matches("\\d{10,}") || !("00".equals(mode) || "01".equals(mode))) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.unionpay.uppay", "com.unionpay.uppay.PayActivity"));
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return PLUGIN_NOT_FOUND;
        }
        activity.startActivityForResult(intent, 10);
        return PLUGIN_VALID;
    }
}

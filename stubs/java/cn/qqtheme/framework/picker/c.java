/*
 * Stand-in for AndroidPicker's date picker (cn.qqtheme.framework, not served by a registry), under the
 * obfuscated names the app calls: c is the DatePicker, c.d its year/month/day listener, a(c.d) sets
 * the listener and t() shows it. The choice is made on the platform's DatePickerDialog.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class c {

    /** Gets the chosen date as strings: the year, and the month (1-12) and day as two digits. */
    public interface d {
        void a(String year, String month, String day);
    }

    private final Activity activity;
    private int year, month, day;
    private d listener;

    public c(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    /** The date shown when the picker opens; month is 1-12. */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void a(d listener) {
        this.listener = listener;
    }

    public void t() {
        new DatePickerDialog(activity, (view, y, m, dayOfMonth) -> {
            setSelectedItem(y, m + 1, dayOfMonth);
            if (listener != null) {
                listener.a(String.valueOf(y), String.format(Locale.US, "%02d", m + 1), String.format(Locale.US, "%02d", dayOfMonth));
            }
        }, year, month - 1, day).show();
    }
}

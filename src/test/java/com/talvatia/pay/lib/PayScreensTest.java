/*
 * Drives the pay flows from their PayApi entry points: startPay opens the cashier, and payWithType
 * opens add-card or the install bank list. Each test walks the screens that get started, reading
 * each next screen's order from its "payModel" extra. click and clickRow idle the main looper
 * after every tap, so posted work runs before the next check. smsAndConfirm finishes a flow. It
 * requests a code, waits for the sent toast and fetches the code the server issued for this
 * orderId. It then confirms and expects exactly one callback result and a finishing screen.
 */
package com.talvatia.pay.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.pay.PayTestBase;
import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.channel.TestCardConstants;
import com.talvatia.pay.lib.bank.activity.AddBankActivity;
import com.talvatia.pay.lib.bank.activity.GetSmsActivity;
import com.talvatia.pay.lib.bank.activity.InstallGetSmsActivity;
import com.talvatia.pay.lib.bank.activity.PayBankActivity;
import com.talvatia.pay.lib.installpay.activity.InstallBankListActivity;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.FUPayType;
import com.talvatia.pay.sdk.PayApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The cashier, quick pay and install pay screens as PayManager starts them, against the pay-server stand-in. */
public class PayScreensTest extends PayTestBase {

    private static FUPayParamModel payModel(Intent intent) {
        return (FUPayParamModel) intent.getSerializableExtra("payModel");
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(ListView list, int position) {
        // performItemClick needs a row view, so one is made fresh from the adapter; the list's own
        // rows may not be laid out yet.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SMS code from the stand-in (the user's phone), then confirm: the order's state reaches the merchant. */
    private String smsAndConfirm(GetSmsActivity sms) throws InterruptedException {
        click(sms, R.id.sendBtn);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.smsEt)).setText(server.smsCode(model.orderId));
        click(sms, R.id.confirmBtn);
        String result = result();
        assertTrue("the flow ends", sms.isFinishing());
        return result;
    }

    /** startPay opens the cashier, which lists the stand-in's channels; a card and its rate pay through PayManager. */
    @Test
    public void cashierListsChannelsAndPaysTheChosenOne() throws Exception {
        PayApi.startPay(merchant, model, callback);
        PayBankActivity cashier = open(PayBankActivity.class);
        // The model's amount of 12000 is shown as ￥120.00.
        assertEquals("￥120.00", ((TextView) cashier.findViewById(R.id.amountTv)).getText().toString());
        ListView list = cashier.findViewById(R.id.bankList);
        // getChildAt reads only laid-out rows, so the test waits for both the 11 entries and at
        // least one laid-out child.
        waitFor(() -> list.getAdapter().getCount() == 11 && list.getChildCount() > 0);
        assertEquals("分期支付(5678)", ((TextView) list.getChildAt(0).findViewById(R.id.tv1)).getText().toString());

        // the InstalPay card, then its 6-period rate in the grid the selection shows
        list.getChildAt(0).findViewById(R.id.listLl).performClick();
        GridView grid = list.getChildAt(0).findViewById(R.id.installGridView);
        // Selecting the card shows its grid with three rates. Child 1 is the 6-period rate, which
        // the pay button passes on to InstallGetSmsActivity with the card's number and payTypeCode
        // INSTAL.
        waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == 3);
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(cashier, R.id.payBtn);
        FUPayParamModel paid = payModel(started(InstallGetSmsActivity.class));
        assertEquals("6225880012345678", paid.cardNo);
        assertEquals(6, paid.installInfo.periodCount);
        assertEquals("INSTAL", paid.payTypeCode);
    }

    /** The link rows open what they name; an ebank bank chosen there pays through its own channel. */
    @Test
    public void cashierLinkRows() throws Exception {
        PayApi.startPay(merchant, model, callback);
        PayBankActivity cashier = open(PayBankActivity.class);
        ListView list = cashier.findViewById(R.id.bankList);
        waitFor(() -> list.getAdapter().getCount() == 11);

        clickRow(list, 8); // OTHTERBANK: the other banks, each opening add-card with the order
        ListView others = cashier.findViewById(R.id.otherBankList);
        waitFor(() -> others.getVisibility() == View.VISIBLE && others.getAdapter().getCount() == 5);
        // The second of the five other banks is chosen, and add-card is started with this test's
        // order.
        others.getAdapter().getView(1, null, others).findViewById(R.id.listLl).performClick();
        assertEquals(model.orderId, payModel(started(AddBankActivity.class)).orderId);

        clickRow(list, 9); // MOREINSTALL
        assertEquals(model.orderId, payModel(started(InstallBankListActivity.class)).orderId);

        clickRow(list, 10); // MoreEbankPay: the EbankPay entry's banks; ABC chosen pays through the ABC channel
        ListView ebanks = cashier.findViewById(R.id.ebankList);
        waitFor(() -> ebanks.getVisibility() == View.VISIBLE && ebanks.getAdapter().getCount() == 3);
        clickRow(ebanks, 0);
        click(cashier, R.id.payBtn);
        // The chosen ebank bank fails through the merchant's callback with code 1, saying that its
        // bank app is not installed.
        assertEquals("false|1|未安装该银行app，请先安装", result());
    }

    /** Quick pay from add-card (a test order gets the test card) through SMS to the merchant's callback. */
    @Test
    public void quickPay() throws Exception {
        // A test order makes add-card pre-fill the TestCardConstants card and phone. The SMS
        // screen then shows that card's tail, 0000.
        model.isTest = true;
        PayApi.payWithType(merchant, FUPayType.QUICK_PAY, model, callback);
        AddBankActivity add = open(AddBankActivity.class);
        assertEquals(TestCardConstants.bankCardNumber, ((EditText) add.findViewById(R.id.cardNoEt)).getText().toString());
        assertEquals(TestCardConstants.phoneNumber, ((EditText) add.findViewById(R.id.phoneEt)).getText().toString());
        click(add, R.id.nextBtn);
        GetSmsActivity sms = open(GetSmsActivity.class);
        assertEquals("银行卡尾号0000", ((TextView) sms.findViewById(R.id.cardTv)).getText().toString());
        ((EditText) sms.findViewById(R.id.smsEt)).setText("x");
        click(sms, R.id.confirmBtn);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("a wrong code keeps the screen", results.isEmpty() && !sms.isFinishing());
        assertEquals("true|0|支付成功", smsAndConfirm(sms));
    }

    /** Install pay from the bank list (bank, then its rates) through SMS to the merchant's callback. */
    @Test
    public void installPay() throws Exception {
        PayApi.payWithType(merchant, FUPayType.INSTALL_PAY, model, callback);
        InstallBankListActivity banks = open(InstallBankListActivity.class);
        ListView bankList = banks.findViewById(R.id.installBankList);
        waitFor(() -> bankList.getAdapter().getCount() == 2);
        // Tapping next before choosing a bank and a period only shows a toast asking for both.
        click(banks, R.id.nextBtn);
        assertEquals("请选择分期银行及期数", ShadowToast.getTextOfLatestToast());
        // Choosing bank 1 and then its rate 1 passes card 6227001234567890 with 6 periods to the
        // SMS screen.
        clickRow(bankList, 1);
        ListView rates = banks.findViewById(R.id.rateList);
        waitFor(() -> rates.getAdapter().getCount() == 2);
        clickRow(rates, 1);
        click(banks, R.id.nextBtn);
        Intent next = started(InstallGetSmsActivity.class);
        assertEquals("6227001234567890", payModel(next).cardNo);
        assertEquals(6, payModel(next).installInfo.periodCount);
        // started() already consumed this intent, so the SMS screen is built from it directly;
        // open() would wait for another start.
        InstallGetSmsActivity sms = Robolectric.buildActivity(InstallGetSmsActivity.class, next).setup().get();
        assertEquals("true|0|支付成功", smsAndConfirm(sms));
    }
}

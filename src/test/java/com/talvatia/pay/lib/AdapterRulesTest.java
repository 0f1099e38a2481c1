/*
 * Builds each of the six pay adapters directly on a plain Activity and calls getView, both fresh
 * and with a recycled row. The tests check text, visibility, icons and the flags that a click
 * leaves on the items. card() and rate() build the fixtures. A card gets an installment with two
 * rates only when a card number is given. rate(false) is the per-period kind and rate(true) the
 * one-time kind. ToastUtils is initialised on the activity in setUp because an adapter reports
 * some clicks with a toast. picked gathers the rates handed to the adapters' pick callbacks.
 */
package com.talvatia.pay.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.http.model.AllInstalListRes;
import com.talvatia.pay.http.model.AllInstalRateRes;
import com.talvatia.pay.http.model.BankListModel;
import com.talvatia.pay.lib.bank.adapter.BankCardAdapter;
import com.talvatia.pay.lib.bank.adapter.BankListAdapter;
import com.talvatia.pay.lib.bank.adapter.BankTypeAdapter;
import com.talvatia.pay.lib.bank.adapter.BankTypeItem;
import com.talvatia.pay.lib.bank.adapter.InstallmentRateAdapter;
import com.talvatia.pay.lib.installpay.adapter.InstallBankAdapter;
import com.talvatia.pay.lib.installpay.adapter.InstallRateAdapter;
import com.talvatia.pay.utils.ToastUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the six adapters: row forms by type, selection flags, card tails, rate text, recycled rows. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
    private Activity activity;
    /**
     * Gathers the rates passed to the pick callbacks, so a test can assert that nothing was
     * picked.
     */
    private final List<AllInstalRateRes.RateListBean> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.init(activity);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static BankListModel.BankCard card(String type, String name, String cardNo) {
        BankListModel.BankCard card = new BankListModel.BankCard();
        card.type = type;
        card.name = name;
        card.description = "desc-" + type;
        if (cardNo != null) {
            card.installment = new BankListModel.InstallmentInfo();
            card.installment.cardNo = cardNo;
            // The per-period rate comes first, so position 1 in a rate grid is always the one-time
            // rate.
            card.installment.rates = Arrays.asList(rate(false), rate(true));
        }
        return card;
    }

    /**
     * Per-period: 3 periods of 4000, fee 84 per period, total fee 252 = 3 × 84. One-time: 12
     * periods of 1000, no fee per period, total fee 792 charged once.
     */
    private static AllInstalRateRes.RateListBean rate(boolean oneTime) {
        AllInstalRateRes.RateListBean rate = new AllInstalRateRes.RateListBean();
        rate.name = oneTime ? "12期" : "3期";
        rate.periodCount = oneTime ? 12 : 3;
        rate.periodAmount = oneTime ? 1000 : 4000;
        rate.oneTime = oneTime;
        rate.periodFee = oneTime ? 0 : 84;
        rate.totalFee = oneTime ? 792 : 252;
        return rate;
    }

    @Test
    public void bankCardRowFormsAndSelection() {
        BankCardAdapter adapter = new BankCardAdapter(activity, null);
        // Covers one card of every type: an installment card, a quick-pay card, a bank card, and
        // the three link rows at positions 3 to 5.
        adapter.setItems(Arrays.asList(card("InstalPay", "分期", "62220212345678"), card("AppQuickPay", "快捷", "12"),
                card("BANK", "x", null), card("OTHTERBANK", null, null), card("MOREINSTALL", null, null), card("MoreEbankPay", null, null)));
        View instal = adapter.getView(0, null, null);
        // While it is unselected, the installment card shows lineTv2 and keeps its rate grid
        // hidden.
        assertEquals(View.VISIBLE, visibility(instal, R.id.lineTv2));
        assertEquals(View.GONE, visibility(instal, R.id.installGridView));
        // A quick-pay card shows its name followed by the card number in parentheses. A BANK card
        // shows its description instead.
        assertEquals("快捷(12)", text(adapter.getView(1, null, null), R.id.tv1));
        assertEquals("desc-BANK", text(adapter.getView(2, null, null), R.id.tv1));
        String[] links = {"切换其他银行卡支付", "更多分期银行", "更多银行"};
        for (int i = 0; i < 3; i++) {
            View link = adapter.getView(3 + i, null, null);
            assertEquals(links[i], text(link, R.id.descTv));
            assertEquals(View.GONE, visibility(link, R.id.listLl));
            assertEquals(View.VISIBLE, visibility(link, R.id.changeOtherType));
        }

        // a tap flags the card "1" and clears the others; the selected card's grid shows its rates
        adapter.getView(2, null, null).findViewById(R.id.listLl).performClick();
        assertEquals("1", ((BankListModel.BankCard) adapter.getItem(2)).selectedFlag);
        instal.findViewById(R.id.listLl).performClick();
        assertEquals("", ((BankListModel.BankCard) adapter.getItem(2)).selectedFlag);
        // Passing the old row back as convertView redraws it with the new selection: the selected
        // icon, plus the grid holding the card's two rates.
        instal = adapter.getView(0, instal, null);
        assertEquals(R.drawable.talvatia_icon_bank_select, icon(instal, R.id.checkImg));
        assertEquals(R.drawable.talvatia_icon_pay_bank_list_choose_false, icon(adapter.getView(2, null, null), R.id.checkImg));
        GridView grid = instal.findViewById(R.id.installGridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("一次性收取", text(grid.getAdapter().getView(1, null, grid), R.id.typeTv));
    }

    @Test
    public void rateGridOfAnUnselectedCardOnlyAsks() {
        List<AllInstalRateRes.RateListBean> rates = Arrays.asList(rate(false), rate(true));
        // With false, the grid belongs to a card that is not selected. A tap only shows a toast:
        // it leaves the rate's selectedFlag null and never calls the pick callback.
        InstallmentRateAdapter adapter = new InstallmentRateAdapter(activity, false);
        adapter.prependRates(rates, rate -> picked.add(rate));
        View row = adapter.getView(0, null, null);
        assertEquals("分期收取", text(row, R.id.typeTv));
        row.performClick();
        assertEquals("请先勾选对应的分期银行", ShadowToast.getTextOfLatestToast());
        assertNull(rates.get(0).selectedFlag);
        assertEquals(0, picked.size());
    }

    @Test
    public void cardTails() {
        BankTypeAdapter types = new BankTypeAdapter(activity);
        // The tail is the part before "_", shortened to its last four characters, with shorter
        // parts kept whole. An empty part or a null tail shows the name alone. For example,
        // "6222021234_debit" gives "1234", and "12" stays "12".
        String[] tails = {"6222021234_debit", "12", "1234_", "_debit", null};
        String[] shown = {"工行(1234)", "工行(12)", "工行(1234)", "工行", "工行"};
        List<BankTypeItem> items = new ArrayList<>();
        for (String tail : tails) {
            BankTypeItem item = new BankTypeItem();
            item.name = "工行";
            item.cardTail = tail;
            items.add(item);
        }
        types.setItems(items);
        // Only the selected position shows checkImg.
        types.setSelectedPosition(1);
        for (int i = 0; i < tails.length; i++) {
            assertEquals(shown[i], text(types.getView(i, null, null), R.id.tv1));
        }
        assertEquals(View.VISIBLE, visibility(types.getView(1, null, null), R.id.checkImg));
        assertEquals(View.GONE, visibility(types.getView(0, null, null), R.id.checkImg));

        InstallBankAdapter banks = new InstallBankAdapter(activity, rate -> picked.add(rate));
        AllInstalListRes.InstallListItem cmb = new AllInstalListRes.InstallListItem();
        cmb.bankName = "招行";
        // This follows the same tail rule: "6225880012345678" before the "_" shows as "5678".
        cmb.cardTypeAndNum = "6225880012345678_信用卡";
        AllInstalListRes.InstallListItem ccb = new AllInstalListRes.InstallListItem();
        ccb.bankName = "建行";
        ccb.cardTypeAndNum = "1234_";
        cmb.rateList = Arrays.asList(rate(false), rate(true));
        banks.setItems(Arrays.asList(cmb, ccb));
        View row = banks.getView(0, null, null);
        assertEquals("招行(5678)", text(row, R.id.tv1));
        // the row recycled for a selected bank without rates: no rates left to pick
        banks.setSelectedIndex(1);
        row = banks.getView(1, row, null);
        assertEquals("建行(1234)", text(row, R.id.tv1));
        assertNull(((GridView) row.findViewById(R.id.installGridView)).getAdapter());
        assertEquals(View.GONE, visibility(row, R.id.lineTv2));
    }

    @Test
    public void installRateText() {
        InstallRateAdapter adapter = new InstallRateAdapter(activity);
        adapter.setItems(Arrays.asList(rate(false), rate(true)));
        adapter.setSelectedIndex(1);
        View perPeriod = adapter.getView(0, null, null);
        // The per-period amount 4000 shows as ￥40.00, times the 3 periods. The fee 84 shows as
        // 0.84 per period.
        assertEquals("￥40.00*3期", text(perPeriod, R.id.stagesTv));
        assertEquals("含手续费0.84元/期", text(perPeriod, R.id.rateTv));
        assertEquals(R.drawable.talvatia_install_cb_uncheck, icon(perPeriod, R.id.checkIv));
        View oneTime = adapter.getView(1, null, null);
        // The one-time total fee 792 shows as 7.92, due with the first period. Because position 1
        // is selected, its box is checked and the other is not.
        assertEquals("首期需一次性支付手续费7.92元", text(oneTime, R.id.rateTv));
        assertEquals(R.drawable.talvatia_install_cb_check, icon(oneTime, R.id.checkIv));
    }

    /** Other banks: a recycled row drops the old card-type tag. */
    @Test
    public void otherBankTagOfARecycledRow() {
        BankListAdapter adapter = new BankListAdapter(activity);
        BankListModel.BankCard credit = card("BANK", null, null);
        credit.cardTypeDesc = "信用卡";
        adapter.setItems(Arrays.asList(credit, card("BANK", null, null)));
        View row = adapter.getView(0, null, null);
        assertEquals("信用卡", text(row, R.id.tv3));
        // Recycled for a card without cardTypeDesc, the row shows "" rather than the old "信用卡".
        assertEquals("", text(adapter.getView(1, row, null), R.id.tv3));
    }
}

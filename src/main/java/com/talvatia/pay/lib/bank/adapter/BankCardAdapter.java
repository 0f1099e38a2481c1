/*
 * Backs a list of bank-card payment options, drawing each row according to its type and reporting
 * choices through OnBankSelectedListener. Three sentinel types render as a single text link.
 * Ordinary rows show a logo, label, tail, amount and check icon. Installment rows also host a grid
 * driven by a fresh InstallmentRateAdapter, whose rate picks are forwarded to
 * onInstallmentSelected. Selection lives in each BankCard's flag: setSelectedPosition rewrites
 * every flag and redraws, and getView copies the flagged row's index into selectedPosition as it
 * renders.
 */
package com.talvatia.pay.lib.bank.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.channel.result.PayTypes;
import com.talvatia.pay.http.model.AllInstalRateRes;
import com.talvatia.pay.http.model.BankListModel;
import com.talvatia.pay.lib.bank.activity.GridViewForScrollView;
import com.talvatia.pay.utils.PayLogger;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null after construction; the setters change this list in place rather than replacing
     * it.
     */
    private List<BankListModel.BankCard> items;
    /**
     * Stays -1 until a selected row is drawn or setSelectedPosition is called, and is not reset
     * when no row is flagged.
     */
    private int selectedPosition = -1;
    private OnBankSelectedListener listener;

    public BankCardAdapter(Context context,OnBankSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    /**
     * Replaces the contents in place and redraws; the adapter keeps its own list, so later changes
     * to newItems itself are not reflected.
     */
    public void setItems(List<BankListModel.BankCard> newItems) {
        this.items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Inserts the new cards ahead of the existing ones in their given order, so every earlier
     * position shifts by newItems.size().
     */
    public void addItemsToFront(List<BankListModel.BankCard> newItems) {
        items.addAll(0,newItems);
        notifyDataSetChanged();
    }

    /**
     * add item
     * @param item
     */
    public void addItem(BankListModel.BankCard item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds "name(last four digits)" from the installment's cardNo. Name "Bank" with cardNo
     * "6222001234" gives "Bank(1234)", and cardNo "12" gives "Bank(12)". Without an installment or
     * cardNo the name is used alone, and the view is hidden when the resulting text is empty or
     * null.
     */
    private void setLabelText(TextView tv,String name,BankListModel.InstallmentInfo installmentInfo){
        String resText = name;
        if(installmentInfo != null) {
            String last4Numbers = installmentInfo.cardNo;
            if(!TextUtils.isEmpty(last4Numbers)) {
                try {
                    if (last4Numbers.length() > 4) {
                        resText += "("+(last4Numbers.substring(last4Numbers.length() - 4))+")";
                    } else {
                        resText += "("+(last4Numbers)+")";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(resText)) {
            tv.setText(resText);
            tv.setVisibility(View.VISIBLE);
        }else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * findViewById runs only when a row is inflated; recycled rows reuse the holder stored as the
     * view's tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankCardViewHolder viewHolder;
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.talvatia_item_bank, null);
            viewHolder = new BankCardViewHolder();
            viewHolder.logo = (ImageView)convertView.findViewById(R.id.img);
            viewHolder.nameText = (TextView)convertView.findViewById(R.id.tv1);
            viewHolder.tailText = (TextView)convertView.findViewById(R.id.tv2);
            viewHolder.installGrid = (GridViewForScrollView)convertView.findViewById(R.id.installGridView);
            viewHolder.amountText = (TextView)convertView.findViewById(R.id.tv3);
            viewHolder.otherTypeLayout = (LinearLayout)convertView.findViewById(R.id.changeOtherType);
            viewHolder.moreLayout = (LinearLayout)convertView.findViewById(R.id.moreLl);
            viewHolder.listContainer = (LinearLayout)convertView.findViewById(R.id.listLl);
            viewHolder.descText = (TextView)convertView.findViewById(R.id.descTv);
            viewHolder.dividerView = (TextView)convertView.findViewById(R.id.lineTv);
            viewHolder.dividerView2 = (TextView)convertView.findViewById(R.id.lineTv2);
            viewHolder.checkIcon = (ImageView)convertView.findViewById(R.id.checkImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BankCardViewHolder)convertView.getTag();
        }
        final BankListModel.BankCard item = (BankListModel.BankCard) getItem(position);
        // Recycled rows keep whatever visibility the previous item set, so every toggled view is
        // reset to the ordinary-row defaults before the type-specific branches run.
        viewHolder.otherTypeLayout.setVisibility(View.GONE);
        viewHolder.installGrid.setVisibility(View.GONE);
        viewHolder.dividerView2.setVisibility(View.GONE);
        viewHolder.listContainer.setVisibility(View.VISIBLE);
        viewHolder.dividerView.setVisibility(View.VISIBLE);
        // The three sentinel types hide the card body and divider and show only the link text.
        // They are matched with equals on item.type, so an unknown type falls through to the
        // ordinary branches.
        if(PayTypes.otherBank.equals(item.type)) {//切换其他支付方式
            viewHolder.otherTypeLayout.setVisibility(View.VISIBLE);
            viewHolder.listContainer.setVisibility(View.GONE);
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.descText.setText("切换其他银行卡支付");
        }else if(PayTypes.moreInstall.equals(item.type)){//更多银行
            viewHolder.otherTypeLayout.setVisibility(View.VISIBLE);
            viewHolder.listContainer.setVisibility(View.GONE);
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.descText.setText("更多分期银行");

        }else if(PayTypes.moreEbankPay.equals(item.type)){//更多银行
            viewHolder.otherTypeLayout.setVisibility(View.VISIBLE);
            viewHolder.listContainer.setVisibility(View.GONE);
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.descText.setText("更多银行");

        }else { //其他支持方式
            if(PayTypes.installPay.equals(item.type)) {
                setLabelText(viewHolder.nameText,item.name,item.installment);
                // installPay items must carry a non-null installment, because its rates are read
                // directly here; setLabelText alone would tolerate null.
                List<AllInstalRateRes.RateListBean> rates = item.installment.rates;
                if (rates != null && rates.size() > 0) {
                    // The rate grid is shown only for the selected bank, but the second divider
                    // appears whenever rates exist.
                    if(item.isSelected()) {
                        viewHolder.installGrid.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.installGrid.setVisibility(View.GONE);
                    }
                    viewHolder.dividerView2.setVisibility(View.VISIBLE);
                    // A new rate adapter is built on every bind. Passing the row's selection state
                    // means taps in an unselected bank's grid show a toast instead of selecting a
                    // rate.
                    InstallmentRateAdapter adapter = new InstallmentRateAdapter(context, item.isSelected());
                    viewHolder.installGrid.setAdapter(adapter);
                    adapter.prependRates(rates, new InstallmentRateAdapter.OnRateClickListener() {
                        @Override
                        public void onRateSelected(AllInstalRateRes.RateListBean rate) {
                            if (rate != null && listener != null) {
                                listener.onInstallmentSelected(rate);
                            }
                        }
                    });
                }
            }else{
                if(PayTypes.appQuickPay.equals(item.type)) {
                    setLabelText(viewHolder.nameText,item.name,item.installment);
                }else if(PayTypes.ebankPay.equals(item.type)){
                    setLabelText(viewHolder.nameText,item.name,item.installment);
                }else {
                    // Any other type shows its description rather than the name-with-tail label.
                    viewHolder.nameText.setText(item.description);
                }
            }
        }

        // The last row drops its bottom divider; this runs after the sentinel branches, which
        // already hid it.
        if(position == items.size() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        }
        viewHolder.logo.setVisibility(View.VISIBLE);
        String url = item.logo;

        // These three card types draw altLogo; every other type keeps logo.
        if(PayTypes.appQuickPay.equals(item.type)||PayTypes.installPay.equals(item.type)||PayTypes.ebankPay.equals(item.type)){
           url = item.altLogo;
        }

        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false in both callbacks lets Glide finish its normal handling of the
                // target; the listener only logs failures.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PayLogger.logMessage("onLoadFailed-e:"+e);
                return false;
            }
        }).into(viewHolder.logo);
        if(TextUtils.isEmpty(item.tail)) {
            viewHolder.tailText.setVisibility(View.GONE);
        } else {
            viewHolder.tailText.setVisibility(View.VISIBLE);
            viewHolder.tailText.setText(item.tail);
        }
        // String concatenation turns amount into text before setText.
        viewHolder.amountText.setText(""+item.amount);


        // Sentinel rows hide listContainer, so this click path serves ordinary rows only. It flags
        // the row and redraws, then tells the listener.
        viewHolder.listContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                if(listener != null) {
                    listener.onBankSelected(item);
                }
            }
        });

        if(item.isSelected()) {
            // selectedPosition follows the flags as rows are drawn. After setItems with a
            // preselected card, it is correct only once that row has been bound.
            selectedPosition = position;
            viewHolder.checkIcon.setImageResource(R.drawable.talvatia_icon_bank_select);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.talvatia_icon_pay_bank_list_choose_false);
        }


        return convertView;
    }

    /**
     * Marks only location with "1", clears every other flag, then redraws. A location outside
     * 0..size-1, such as -1, clears all flags while still storing that value.
     */
    public void setSelectedPosition(int location) {
        selectedPosition = location;
        for(int i = 0; i < items.size(); i++) {
            if(location == i) {
                items.get(i).setSelectedFlag("1");
            } else {
                items.get(i).setSelectedFlag("");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中的View对应的位置
     *
     * @return
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    private class BankCardViewHolder {
        private LinearLayout listContainer;
        private LinearLayout moreLayout;
        private LinearLayout otherTypeLayout;
        private ImageView logo;
        private TextView amountText;
        private TextView nameText;
        private TextView tailText;
        private TextView descText;
        private ImageView checkIcon;
        private TextView dividerView;
        private TextView dividerView2;
        private GridViewForScrollView installGrid;
    }

    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10dip at density 2.75 is 27.5, plus 0.5 gives 28.0, which
        // casts to 28.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * onBankSelected comes from a tap on an ordinary row, and onInstallmentSelected from the rate
     * grid of an installment row.
     */
    public interface OnBankSelectedListener {
        void onInstallmentSelected(AllInstalRateRes.RateListBean rate);
        void onBankSelected(BankListModel.BankCard bankInfo);
    }
}

/*
 * Backs the grid of installment plans inside a bank row, drawing each plan's name, fee and charge
 * type and highlighting the selected one. Selection is held as flags on the rates. A tap calls
 * setSelectedPosition, which rewrites the flags and redraws, and getView then reports any rate
 * whose isSelected is true to the OnRateClickListener set by prependRates. When the adapter is
 * built with selectable false, taps only show a toast and change nothing.
 */
package com.talvatia.pay.lib.bank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.http.model.AllInstalRateRes;
import com.talvatia.pay.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InstallmentRateAdapter extends BaseAdapter{
    private Context context;
    private List<AllInstalRateRes.RateListBean> rates;
    private int selectedPosition = -1;
    /**
     * Fixed at construction; BankCardAdapter passes whether the owning bank row is selected.
     */
    private boolean selectable;

    public InstallmentRateAdapter(Context context,boolean selectable) {
        this.context = context;
        this.selectable = selectable;
        rates = new ArrayList<>();
    }

    public void setRates(List<AllInstalRateRes.RateListBean> rates) {
        this.rates.clear();
        this.rates.addAll(rates);
        notifyDataSetChanged();
    }
    /**
     * Only set through prependRates; until then, selected rates are highlighted but not reported.
     */
    private OnRateClickListener rateListener;
    public void prependRates(List<AllInstalRateRes.RateListBean> rates,OnRateClickListener rateListener) {
        // Inserts the new rates before the existing ones and replaces any earlier listener.
        this.rates.addAll(0,rates);
        this.rateListener = rateListener;
        notifyDataSetChanged();
    }

    /**
     * add item
     * @param rate
     */
    public void addRate(AllInstalRateRes.RateListBean rate) {
        this.rates.add(rate);
        notifyDataSetChanged();
    }

    public int getCount() {
        return rates == null ? 0 : rates.size();
    }

    public Object getItem(int position) {
        return rates == null ? null : rates.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        InstallmentViewHolder viewHolder;
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_install, null);
            viewHolder = new InstallmentViewHolder();
            viewHolder.container = (LinearLayout)convertView.findViewById(R.id.installLl);
            viewHolder.nameText = (TextView)convertView.findViewById(R.id.nameTv);
            viewHolder.feeText = (TextView)convertView.findViewById(R.id.feeTv);
            viewHolder.typeText = (TextView)convertView.findViewById(R.id.typeTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InstallmentViewHolder)convertView.getTag();
        }
        AllInstalRateRes.RateListBean rate = (AllInstalRateRes.RateListBean) getItem(position);
        viewHolder.nameText.setText(rate.getName());
        viewHolder.feeText.setText(rate.getFee());
        // isOneTime picks between the one-time and per-period charge labels.
        viewHolder.typeText.setText(rate.isOneTime() ? "一次性收取" : "分期收取");
        // The listener fires from rendering, not from the tap, so it is called again for the same
        // selected rate on every redraw or rebind of that cell.
        if(rate.isSelected()) {
            selectedPosition = position;
            if(rateListener != null) {
                rateListener.onRateSelected(rate);
            }
            // Both branches set every colour and background, so a recycled cell never keeps the
            // previous rate's highlight.
            viewHolder.typeText.setBackgroundResource(R.drawable.bg_type_select);
            viewHolder.typeText.setTextColor(context.getResources().getColor(R.color.talvatia_white));
            viewHolder.container.setBackgroundResource(R.drawable.bg_install_check);
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.talvatia_red_color));
            viewHolder.feeText.setTextColor(context.getResources().getColor(R.color.talvatia_red_color2));
        } else {
            viewHolder.typeText.setBackgroundResource(R.drawable.bg_type_normal);
            viewHolder.typeText.setTextColor(context.getResources().getColor(R.color.talvatia_type_red));
            viewHolder.container.setBackgroundResource(R.drawable.bg_install_normal);
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.talvatia_gray_color));
            viewHolder.feeText.setTextColor(context.getResources().getColor(R.color.talvatia_gray_color));
        }
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the owning bank is not selected, the tap shows a toast and leaves all flags
                // alone.
                if(!selectable) {
                    ToastUtils.show("请先勾选对应的分期银行");
                    return;
                }
                setSelectedPosition(position);
            }
        });
        return convertView;
    }

    /**
     * Marks only location as "1", clears every other rate, and redraws; the redraw is what
     * triggers rateListener for the new choice.
     */
    public void setSelectedPosition(int location) {
        selectedPosition = location;
        for(int i = 0; i < rates.size(); i++) {
            if(location == i) {
                rates.get(i).setSelectedFlag("1");
            } else {
                rates.get(i).setSelectedFlag("");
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

    private class InstallmentViewHolder {
        private LinearLayout container;
        private TextView nameText;
        private TextView feeText;
        private TextView typeText;
    }

    public static int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel: 8dip at density 3.0 is 24.0, plus 0.5 is 24.5, which
        // truncates to 24.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public interface OnRateClickListener{
        void onRateSelected(AllInstalRateRes.RateListBean rate);
    }
}

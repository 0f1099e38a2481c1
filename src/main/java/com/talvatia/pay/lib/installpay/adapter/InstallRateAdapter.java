/*
 * Shows installment options, one row per rate. Each row shows the per-period amount times the
 * period count, a fee line and a check icon for the single selected position. setItems,
 * addItemsToFront and addItem change the list and refresh it, and setSelectedIndex moves the
 * check. Rows are reused through the InstallRateViewHolder stored in the row's tag.
 */
package com.talvatia.pay.lib.installpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.http.model.AllInstalRateRes;
import com.talvatia.pay.utils.AmountUtils;

import java.util.ArrayList;
import java.util.List;

public class InstallRateAdapter extends BaseAdapter {
    private List<AllInstalRateRes.RateListBean> items;
    private Context context;
    /**
     * Holds a position that insertions do not move; -1 or any out-of-range value leaves every row
     * unchecked.
     */
    private int selectedIndex = -1; // -1表示没有选中任何项

    public InstallRateAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(List<AllInstalRateRes.RateListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Inserts the batch ahead of the existing rates in its own order; selectedIndex keeps the same
     * number and so may now point at a different rate.
     */
    public void addItemsToFront(List<AllInstalRateRes.RateListBean> items) {
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    public void addItem(AllInstalRateRes.RateListBean item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        return items == null ? null : items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        InstallRateViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.talvatia_item_install_rate, null);
            viewHolder = new InstallRateViewHolder();
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.installLl);
            //选择标识
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.checkIv);
            //分期期数
            viewHolder.stagesText = (TextView) convertView.findViewById(R.id.stagesTv);
            //费率信息
            viewHolder.rateText = (TextView) convertView.findViewById(R.id.rateTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InstallRateViewHolder) convertView.getTag();
        }

        AllInstalRateRes.RateListBean item = (AllInstalRateRes.RateListBean) getItem(index);
        //分期期数
        viewHolder.stagesText.setText("￥" + AmountUtils.formatAmount(item.periodAmount) + "*" + item.periodCount + "期");
        //费率信息
        String rateDesc = "";
        // The fee line depends on isFeePaidAtFirstPeriod: when true it states the total fee paid
        // once with the first period, otherwise the fee included in each period.
        if (item.isFeePaidAtFirstPeriod()) {
            rateDesc = "首期需一次性支付手续费" + AmountUtils.formatAmount(item.totalFee) + "元";
        } else {
            //手续费率
            rateDesc = "含手续费" + AmountUtils.formatAmount(item.periodFee) + "元/期";
        }
        // Set on every bind, so a reused row never keeps the previous rate's text.
        viewHolder.rateText.setText(rateDesc);

        // 设置选中状态
        if(selectedIndex == index) {
            viewHolder.checkIcon.setImageResource(R.drawable.talvatia_install_cb_check);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.talvatia_install_cb_uncheck);
        }

        return convertView;
    }

    // 设置选中的索引
    public void setSelectedIndex(int position) {
        // Redraws all rows so that only the new position shows the checked icon; -1 leaves every
        // row unchecked.
        selectedIndex = position;
        notifyDataSetChanged();
    }

    // 获取选中的索引
    public int getSelectedIndex() {
        return selectedIndex;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dp) {
        // The cast truncates after adding 0.5; with density 2.75, 8 dp gives 22.0 + 0.5 = 22.5,
        // which becomes 22 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // 在getView中复用的 容器
    private class InstallRateViewHolder {
        private LinearLayout container;
        //选择标识
        private ImageView checkIcon;
        //分期期数
        private TextView stagesText;
        //费率信息
        private TextView rateText;
    }
}

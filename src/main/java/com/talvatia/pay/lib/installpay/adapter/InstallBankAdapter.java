/*
 * Lists installment banks, each row showing a logo, a name built from the bank and card data and
 * an optional description. The selected row also shows a grid of installment rates. Data arrives
 * through setItems, addItemsToFront or addItem, and setSelectedIndex picks the one row whose check
 * icon is on and whose rate grid is visible. Each bind creates a fresh InstallmentRateAdapter for
 * the row's rates and passes a tapped rate on to the OnRateSelectedListener given to the
 * constructor. Rows are reused through the InstallBankViewHolder kept in the row's tag.
 */
package com.talvatia.pay.lib.installpay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.http.model.AllInstalListRes;
import com.talvatia.pay.http.model.AllInstalRateRes;
import com.talvatia.pay.lib.bank.adapter.InstallmentRateAdapter;
import com.talvatia.pay.lib.bank.activity.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class InstallBankAdapter extends BaseAdapter {

    private List<AllInstalListRes.InstallListItem> items;
    private Context context;
    /**
     * Holds a position, not an item: the mutators leave it unchanged, so after addItemsToFront it
     * marks whatever item now sits at that index, and a value outside 0..count-1 marks no row.
     */
    private int selectedIndex = -1; // -1表示没有选中任何项
    private OnRateSelectedListener listener; // 用于通知分期项被选中的接口
    /**
     * Receives the rate tapped inside a row's grid; the relay in getView never calls it with null.
     */
    public interface OnRateSelectedListener {
        void onRateSelected(AllInstalRateRes.RateListBean rate);
    }

    public InstallBankAdapter(Context context,OnRateSelectedListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Replaces all rows with the given list's elements in order and refreshes; the selected index
     * is kept as it was.
     */
    public void setItems(List<AllInstalListRes.InstallListItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItemsToFront(List<AllInstalListRes.InstallListItem> items) {
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    public void addItem(AllInstalListRes.InstallListItem item) {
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
        InstallBankViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.talvatia_item_bank, null);
            viewHolder = new InstallBankViewHolder();
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.img);
            //开户行名
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv1);
            //分期开户行描述
            viewHolder.subText = (TextView) convertView.findViewById(R.id.tv2);
            //单笔限额
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.tv3);

            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.checkImg);
            viewHolder.rateGrid = (GridViewForScrollView) convertView.findViewById(R.id.installGridView);
            //分割线
            viewHolder.divider = (TextView) convertView.findViewById(R.id.lineTv2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InstallBankViewHolder) convertView.getTag();
        }

        AllInstalListRes.InstallListItem item = (AllInstalListRes.InstallListItem) getItem(index);
        // A null element returns the view without binding it, so a reused row keeps the previous
        // item's content.
        if(item == null){
            return convertView;
        }

        // Returning false from both callbacks leaves Glide's own success and failure handling of
        // the ImageView in place.
        Glide.with(context)
                .load(item.logoUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        //加载失败处理
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        //加载成功处理
                        return false;
                    }
                })
                .into(viewHolder.logo);
        //设置银行卡名称
        if(!TextUtils.isEmpty(item.cardTypeAndNum)){
            // 显示为：名称(以"_"分隔的第一段的末四位)
            try {
                // With "_", the part before it supplies the digits: "12345678_X" gives cardNo
                // "12345678" and shows bankName(5678), "12_X" shows bankName(12), and "_X" has an
                // empty first part and shows only bankName.
                if(item.cardTypeAndNum.contains("_")){
                    String cardNo = item.cardTypeAndNum.split("_")[0];
                    // A value ending in "_", such as "1234_", keeps its empty second part.
                    String cardType = item.cardTypeAndNum.split("_", -1)[1];
                    if (!TextUtils.isEmpty(cardNo)) {
                        if(cardNo.length() > 4){
                            viewHolder.nameText.setText(item.bankName + "(" + cardNo.substring(cardNo.length() - 4) + ")");
                        }else{
                            viewHolder.nameText.setText(item.bankName + "(" + cardNo + ")");
                        }
                    } else {
                        viewHolder.nameText.setText(item.bankName);
                    }
                }else{
                    // Without "_", the whole value supplies the digits: "98765" shows
                    // bankName(8765) and "987" shows bankName(987).
                    if(item.cardTypeAndNum.length() > 4){
                        viewHolder.nameText.setText(item.bankName + "(" + item.cardTypeAndNum.substring(item.cardTypeAndNum.length() - 4) + ")");
                    }else{
                        viewHolder.nameText.setText(item.bankName + "(" + item.cardTypeAndNum + ")");
                    }
                }
            }catch (Exception e){
                // Any parse error falls back to the bare bank name; the value "_" alone, for
                // example, splits into no parts, so indexing [0] throws and ends up here.
                e.printStackTrace();
                viewHolder.nameText.setText(item.bankName);
            }
        }else{
            viewHolder.nameText.setText(item.bankName);
        }

        //设置描述
        if (!TextUtils.isEmpty(item.description)) {
            viewHolder.subText.setVisibility(View.VISIBLE);
            viewHolder.subText.setText(item.description);
        } else {
            // Hidden when empty, so a reused row shows no description left over from another bank.
            viewHolder.subText.setVisibility(View.GONE);
        }

        //设置分期列表
        List<AllInstalRateRes.RateListBean> rateList = item.rateList;
        // A bank with rates gets a new rate adapter on every bind, one without gets none and no
        // divider. Rate taps reach the outer listener only when both the rate and the listener
        // are non-null.
        if (rateList != null && rateList.size() > 0) {
            viewHolder.divider.setVisibility(View.VISIBLE);
            final InstallmentRateAdapter rateAdapter = new InstallmentRateAdapter(context, true);
            viewHolder.rateGrid.setAdapter(rateAdapter);
            rateAdapter.prependRates(rateList, new InstallmentRateAdapter.OnRateClickListener() {
                @Override
                public void onRateSelected(AllInstalRateRes.RateListBean rate) {
                    if (rate != null && listener != null) {
                        listener.onRateSelected(rate);
                    }
                }
            });
        } else {
            viewHolder.divider.setVisibility(View.GONE);
            // Clearing the adapter removes grid content left from a reused row that had rates.
            viewHolder.rateGrid.setAdapter(null);
        }

        // Always emptied, so this text never carries a value from an earlier bind.
        viewHolder.amountText.setText("");

        // 设置选中状态
        if(selectedIndex == index) {
            viewHolder.checkIcon.setImageResource(R.drawable.talvatia_icon_bank_select);
            viewHolder.rateGrid.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.talvatia_icon_pay_bank_list_choose_false);
            viewHolder.rateGrid.setVisibility(View.GONE);

        }
        return convertView;
    }
    // 设置选中的索引
    public void setSelectedIndex(int position) {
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
        // Rounds to the nearest pixel; with density 3.0, 1.2 dp gives 3.6 + 0.5 = 4.1, so 4 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // 在getView中复用的 容器
    private class InstallBankViewHolder {
        private ImageView  logo;
        //开户行名or儲蓄卡（快捷）或者信用卡（快捷）
        private TextView nameText;
        //分期开户行描述
        private TextView subText;
        //金额
        private TextView amountText;
        //最后一个分期开户行描述 分割线
        private TextView divider;

        //分期列表
        private GridViewForScrollView rateGrid;
        //已选择的标识图标
        private ImageView checkIcon;
    }
}

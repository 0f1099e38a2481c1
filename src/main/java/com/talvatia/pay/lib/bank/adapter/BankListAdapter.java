/*
 * Shows a list of bank cards and sends any row tap to the add-card screen. Each row has a logo
 * loaded with Glide, the bank name, optional limit text and a type tag. Callers fill the list
 * through setItems, addItemsToFront or addItem, and each of these refreshes the list view. getView
 * then binds one reused row through the BankViewHolder kept in the row's tag. The row count and
 * the last-row divider check both read the same items list.
 */
package com.talvatia.pay.lib.bank.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.talvatia.pay.http.model.BankListModel;
import com.talvatia.pay.lib.bank.activity.AddBankActivity;
import com.talvatia.pay.sdk.PayManager;
import com.talvatia.pay.utils.PayLogger;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends BaseAdapter {

    /**
     * Created empty in the constructor and never reassigned; the mutators copy elements into it,
     * so later changes to a caller's list do not show until it is passed in again.
     */
    private List<BankListModel.BankCard> items;
    private Context context;

    /**
     * Replaces every row with the given list's elements, in order; an empty list leaves the
     * adapter with no rows.
     */
    public void setItems(List<BankListModel.BankCard> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Inserts the batch at position 0 and keeps its order, e.g. [A, B] put in front of [C] gives
     * [A, B, C].
     */
    public void addItemsToFront(List<BankListModel.BankCard> items) {
        this.items.addAll(0,items);
        notifyDataSetChanged();
    }

    public void addItem(BankListModel.BankCard item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public BankListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<BankListModel.BankCard>();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        return items == null ?null: items.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when rows are inserted ahead of it.
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        BankViewHolder viewHolder = null;


        if (convertView == null) {
            convertView = View.inflate(context, R.layout.talvatia_item_pick_bank, null);
            viewHolder = new BankViewHolder();
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.img);
            //开户行名
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv1);
            //单笔限额
            viewHolder.limitText = (TextView) convertView.findViewById(R.id.tv2);
            viewHolder.tagText = (TextView) convertView.findViewById(R.id.tv3);

            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.listLl);
            //分割线
            viewHolder.divider = (TextView) convertView.findViewById(R.id.lineTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BankViewHolder) convertView.getTag();
        }

        final BankListModel.BankCard item = (BankListModel.BankCard) getItem(index);

        // A recycled row may still carry GONE from an earlier bind as the last row, so visibility
        // is reset before the last-row check hides the divider again.
        viewHolder.container.setVisibility(View.VISIBLE);
        viewHolder.divider.setVisibility(View.VISIBLE);

        viewHolder.nameText.setText(item.bankName);

        // Only the final row drops its divider; with 3 items, index 2 is the one that hides it.
        if (index == items.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        }

        viewHolder.logo.setVisibility(View.VISIBLE);

        // Both callbacks return false, so Glide keeps its own handling of the ImageView on success
        // and failure; failures are also logged.
        Glide.with(context)
                .load(item.logoUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        PayLogger.log("onLoadFailed-e:" + e);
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

        //设置单笔限额
        if (!TextUtils.isEmpty(item.limitDesc)) {
            //设置单笔限额
            viewHolder.limitText.setVisibility(View.VISIBLE);
            viewHolder.limitText.setText(item.limitDesc);

        } else {
            // Hidden when the description is null or empty, so a reused row shows no limit left
            // over from another card.
            viewHolder.limitText.setVisibility(View.GONE);
        }

        //设置银行卡类型
        if (!TextUtils.isEmpty(item.cardTypeDesc)) {
            viewHolder.tagText.setText(item.cardTypeDesc);
        } else {
            // The tag is emptied rather than hidden, which also removes text left from a reused
            // row.
            viewHolder.tagText.setText("");
        }
        // Every row opens the same add-card screen with the current order; the tapped item is not
        // passed along.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddBankActivity();
            }
        });
        return convertView;
    }

    /**
     * Starts AddBankActivity from the constructor's context, passing PayManager's current param
     * model as the "payModel" extra.
     */
    private void openAddBankActivity(){
        Intent intent = new Intent(context,AddBankActivity.class);
        intent.putExtra("payModel", PayManager.getInstance().getParamModel());
        context.startActivity(intent);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel; with density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, so 5 px, and
        // with density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // 在getView中复用的 容器
    private class BankViewHolder {
        private ImageView logo;
        //开户行名
        private TextView nameText;
        //单笔限额
        private TextView limitText;
        private TextView tagText;
        //分割线
        private TextView divider;

        private LinearLayout container;
    }
}

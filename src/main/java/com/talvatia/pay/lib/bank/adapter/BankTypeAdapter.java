/*
 * Backs a simple list of bank choices, each drawn as a logo, a name with a card tail, and a check
 * icon that is shown only for the checked item. setBankText derives the label from cardTail, which
 * may carry an underscore-separated suffix that the label ignores. Selection is stored as flags on
 * the items: setSelectedPosition rewrites them and redraws, and getView copies the checked row's
 * index into selectedPosition while rendering.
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
import com.talvatia.pay.utils.PayLogger;

import java.util.ArrayList;
import java.util.List;

public class BankTypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created empty in the constructor and only changed in place by the setters below.
     */
    private List<BankTypeItem> items;
    private int selectedPosition = -1;

    public BankTypeAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<BankTypeItem> newItems) {
        this.items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItemsToFront(List<BankTypeItem> newItems) {
        items.addAll(0,newItems);
        notifyDataSetChanged();
    }

    /**
     * add item
     * @param item
     */
    public void addItem(BankTypeItem item) {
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
     * findViewById runs only for freshly inflated rows; recycled rows reuse the holder kept as the
     * tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankTypeViewHolder viewHolder;
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.talvatia_item_bank_type, null);
            viewHolder = new BankTypeViewHolder();
            viewHolder.logo = (ImageView)convertView.findViewById(R.id.img);
            viewHolder.nameText = (TextView)convertView.findViewById(R.id.tv1);
            viewHolder.checkIcon = (ImageView)convertView.findViewById(R.id.checkImg);
            viewHolder.container = (LinearLayout)convertView.findViewById(R.id.listLl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BankTypeViewHolder)convertView.getTag();
        }
        BankTypeItem item = (BankTypeItem) getItem(position);
        setBankText(viewHolder.nameText,item.name,item.cardTail);
        viewHolder.logo.setVisibility(View.VISIBLE);
        // The listener returns false so Glide still applies its usual result to the image view;
        // failures are only logged.
        Glide.with(context).load(item.logoUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PayLogger.logMessage("onLoadFailed-e:"+e);
                return false;
            }
        }).into(viewHolder.logo);
        if(item.isChecked()) {
            // Updated during rendering, so getSelectedPosition reflects a checked item only after
            // that row has been drawn. It keeps its old value if no row is checked.
            selectedPosition = position;
            viewHolder.checkIcon.setImageResource(R.drawable.pic_icon_yellow);
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // Unchecked rows hide the icon entirely, so the image set on the next line does not
            // show.
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.checkIcon.setImageResource(R.drawable.talvatia_icon_pay_bank_list_choose_false);
        }
        return convertView;
    }

    /**
     * Appends the last four characters of the card part in parentheses. "6222001234_x" splits to
     * "6222001234" and gives "Name(1234)". "1234_" splits to just ["1234"] because split drops
     * trailing empty strings, so arr[1] throws, but last4Numbers is already set and the label is
     * still "Name(1234)". A leading underscore leaves the card part empty, and the bare name is
     * shown.
     */
    private void setBankText(TextView tv,String bankName,String cardNo){
        if(!TextUtils.isEmpty(cardNo)) {
            if(cardNo.contains("_")) {
                String last4Numbers = null;
                String typeName = null;
                try {
                    String arr[] = cardNo.split("_");
                    last4Numbers = arr[0];
                    typeName = arr[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(last4Numbers)) {
                    if(last4Numbers.length() > 4) {
                        tv.setText(bankName+"("+last4Numbers.substring(last4Numbers.length()-4)+")");
                    } else {
                        tv.setText(bankName+"("+last4Numbers+")");
                    }
                } else {
                    tv.setText(bankName);
                }

            } else {
                // Without an underscore the whole value is the card number: "98765" gives
                // "Name(8765)", and "12" gives "Name(12)".
                if(cardNo.length() > 4) {
                    tv.setText(bankName+"("+cardNo.substring(cardNo.length()-4)+")");
                } else {
                    tv.setText(bankName+"("+cardNo+")");
                }
            }
        } else {
            tv.setText(bankName);
        }
    }

    /**
     * Flags only location as "1" and clears the rest, so an out-of-range location clears all
     * flags. The redraw then moves the check icon.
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

    private class BankTypeViewHolder {
        private LinearLayout container;
        private ImageView logo;
        private TextView nameText;
        private ImageView checkIcon;
    }

    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3dip at density 1.5 is 4.5, plus 0.5 is 5.0, giving 5.
        return (int) (dip * scale + 0.5f);
    }
}

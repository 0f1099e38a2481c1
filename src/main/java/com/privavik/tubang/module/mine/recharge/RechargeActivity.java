/*
 * Fetches the shop items through PayApi.getShopItems and lists each one as name and price. A tap
 * creates an order for that item with PayApi.createOrder. The returned OrderInfo is copied field
 * by field into the pay SDK's FUPayParamModel and handed to the SDK's PayApi.startPay, which
 * reports back through a callback. The screen closes only when that callback reports success;
 * order errors are toasted, and an unsuccessful payment leaves the list open.
 */
package com.privavik.tubang.module.mine.recharge;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalretec.modellib.data.model.OrderInfo;
import com.dalretec.modellib.data.model.ShopList;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.ApiRequest;
import com.dalretec.modellib.net.api.PayApi;
import com.dalretec.modellib.net.resp.BaseSubscriber;
import com.dalretec.modellib.net.resp.RespSubscriber;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.privavik.tubang.R;
import com.talvatia.pay.sdk.FUPayParamModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The gold shop (pay/shop.php): the chosen item is ordered (pay/order.php) and the order paid with the
 * pay SDK.
 */
public class RechargeActivity extends BaseActivity {
    private ListView list;

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        setBack();
        list = findViewById(R.id.recharge_list);
    }

    @Override
    public void init() {
        ApiRequest.of(ApiClient.create(PayApi.class).getShopItems(20, 0, null)).schedule().subscribe(new BaseSubscriber<ShopList>() {
            @Override
            public void onNext(ShopList shop) {
                List<String> rows = new ArrayList<>();
                for (ShopList.Item item : shop.items) {
                    // Prices arrive in hundredths and are shown with two decimals, so 600 shows as
                    // ¥6.00; Locale.US keeps the dot as the decimal separator whatever the device
                    // locale is.
                    rows.add(String.format(Locale.US, "%s  ¥%.2f", item.name, item.price / 100.0));
                }
                list.setAdapter(new ArrayAdapter<>(RechargeActivity.this, android.R.layout.simple_list_item_1, rows));
                // Row positions match shop.items because rows was built from that list in the same
                // order, so position picks the tapped item.
                list.setOnItemClickListener((parent, view, position, id) -> order(shop.items.get(position)));
            }
        });
    }

    private void order(ShopList.Item item) {
        ApiRequest.of(ApiClient.create(PayApi.class).createOrder(item.productId, null, 1, null, null)).schedule()
                .subscribe(new RespSubscriber<OrderInfo>() {
                    @Override
                    public void onSuccess(OrderInfo order) {
                        pay(order);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.show(msg);
                    }
                });
    }

    private void pay(OrderInfo order) {
        // Every field the SDK receives comes straight from the server's order; nothing is computed
        // or checked here.
        FUPayParamModel model = new FUPayParamModel();
        model.merchantNo = order.merchantNo;
        model.token = order.token;
        model.orderId = order.orderId;
        model.orderDate = order.orderDate;
        model.orderStartTime = order.orderStartTime;
        model.orderEndTime = order.orderEndTime;
        model.amount = order.amount;
        model.backNotifyUrl = order.backNotifyUrl;
        model.goodsName = order.goodsName;
        model.goodsDetail = order.goodsDetail;
        model.currencyType = order.currencyType;
        model.ver = order.ver;
        com.talvatia.pay.sdk.PayApi.startPay(this, model, (success, code, msg) -> {
            if (success) finish();
        });
    }
}

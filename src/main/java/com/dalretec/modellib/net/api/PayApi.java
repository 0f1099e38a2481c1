package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.AccountInfo;
import com.dalretec.modellib.data.model.OrderInfo;
import com.dalretec.modellib.data.model.PrepayInfo;
import com.dalretec.modellib.data.model.QuickList;
import com.dalretec.modellib.data.model.ShopList;
import com.dalretec.modellib.net.response.ApiResponse;
import com.dalretec.modellib.net.response.CommonResult;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApi {
    /**
     * limit and offset are plain ints, so both are always present.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/pay/shop.php")
    Single<ApiResponse<ShopList>> getShopItems(@Field("limit") int limit, @Field("offset") int offset, @Field("brand") String brand);

    /**
     * 支付通知给服务器
     *
     * @param paymode     支付模式
     * @param receiptdata 收据数据
     */
    @FormUrlEncoded
    @POST("https://api.app.example/pay/notify.php")
    Single<ApiResponse<CommonResult>> notifyPayment(@Field("paymode") String paymode, @Field("receiptdata") String receiptdata);

    /**
     * 生成支付订单
     *
     * @param productid 商品ID
     * @param paymode   支付模式
     * @param quantity  数量
     * @param cardpwd   激活码
     * @param cardno    卡号
     */
    @FormUrlEncoded
    @POST("https://api.app.example/pay/order.php")
    Single<ApiResponse<OrderInfo>> createOrder(@Field("productid") String productid, @Field("paymode") String paymode,
                                           @Field("quantity") int quantity, @Field("cardpwd") String cardpwd, @Field("cardno") String cardno);

    /**
     * A null String for any field is left out of the form body, not sent empty.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/pay/quicklist.php")
    Single<ApiResponse<QuickList>> getQuickList(@Field("brand") String brand, @Field("action") String action, @Field("scene") String scene);

    /**
     * type is a free String, so no set of allowed values is checked on this side.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/pay/myaccount.php")
    Single<ApiResponse<AccountInfo>> getMyAccount(@Field("type") String type);

    /**
     * userid and type are both Strings, so a call with them swapped still compiles; the order must
     * match the keys.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/pay/withdraw.php")
    Single<ApiResponse<CommonResult>> requestWithdraw(@Field("userid") String userid, @Field("type") String type);

    /**
     * Only CommonResult comes back, so any history rows beyond its fields are not mapped.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/pay/history.php")
    Single<ApiResponse<CommonResult>> getPayHistory(@Field("type") String type);


    /**
     * 上传预充值请求
     *
     * @param request_headers  请求头部
     * @param response_headers 响应头部
     * @param body             主体数据
     * @param paymode          支付模式
     */
    @FormUrlEncoded
    @POST("https://api.app.example/pay/web_order/prepay_request.php")
    Single<ApiResponse<PrepayInfo>> requestPrepay(@Field("request_headers") String request_headers, @Field("response_headers") String response_headers,
                                               @Field("body") String body, @Field("paymode") String paymode);
}

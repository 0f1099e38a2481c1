/*
 * Declares system-level Retrofit calls: app init data, extension notices, a signed post of device
 * data, WeChat OAuth token and profile lookups, a streamed download and one lookup on a separate
 * host. Calls to the app server return the ApiResponse wrapper, while the WeChat calls return
 * their models directly.
 */
package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.BkdmInfo;
import com.dalretec.modellib.data.model.ExtNotice;
import com.dalretec.modellib.data.model.InitInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.data.model.WxTokenInfo;
import com.dalretec.modellib.net.response.ApiResponse;
import com.dalretec.modellib.net.response.CommonResult;

import io.reactivex.Single;
import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface SystemApi {
    /**
     * 初始化
     */
    @GET("https://api.app.example/sys/init.php")
    Single<ApiResponse<InitInfo>> getInit();

    @GET("https://api.app.example/sys/ext/get_new.php")
    Single<ApiResponse<ExtNotice>> getNewExt();

    @FormUrlEncoded
    @POST("https://api.app.example/sys/init/abc.php")
    Single<ApiResponse<CommonResult>> postInitAbc(@Field("device") String device, @Field("sign") String sign);


    @GET("https://api.weixin.qq.com/sns/userinfo")
    Single<WXUserInfo> getWxUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

    /**
     * appid, secret, code and grant_type all go in the query string as the caller gives them.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Single<WxTokenInfo> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

    /**
     * Returns the same WxTokenInfo shape as getWxAccessToken, so both results can be handled
     * alike.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
    Single<WxTokenInfo> refreshWxToken(@Query("appid") String appid, @Query("refresh_token") String refresh_token, @Query("grant_type") String grant_type);


    @GET
    @Streaming
    Flowable<ResponseBody> downloadFile(@Url String fileUrl);

    @GET("http://203.0.113.10/bkdm.php")
    Single<ApiResponse<BkdmInfo>> getBkdm();
}

/*
 * Declares the settings calls as Retrofit methods returning an RxJava Single of ApiResponse:
 * reading settings, sending feedback, and listing and choosing the video and audio fee rates.
 */
package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.Settings;
import com.dalretec.modellib.net.response.ApiResponse;
import com.dalretec.modellib.net.response.CommonResult;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SettingApi {
    @GET("https://api.app.example/setting/get.php")
    Single<ApiResponse<Settings>> getSettings();

    /**
     * Form-encoded POST; a null contact or info is left out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/setting/feedback.php")
    Single<ApiResponse<CommonResult>> sendFeedback(@Field("contact") String contact, @Field("info") String info);

    @GET("https://api.app.example/setting/videofeerate.php")
    Single<ApiResponse<List<FeeRate>>> getVideoFeeRates();

    /**
     * The chosen rate goes as the cid query parameter of a GET; a null cid drops the parameter
     * entirely.
     */
    @GET("https://api.app.example/setting/setvideofee.php")
    Single<ApiResponse<CommonResult>> setVideoFee(@Query("cid")String cid);

    @GET("https://api.app.example/setting/audiofeerate.php")
    Single<ApiResponse<List<FeeRate>>> getAudioFeeRates();

    /**
     * Same shape as setVideoFee, for the audio rate.
     */
    @GET("https://api.app.example/setting/setaudiofee.php")
    Single<ApiResponse<CommonResult>> setAudioFee(@Query("cid")String cid);

    /**
     * 更新配置
     */
    @FormUrlEncoded
    @POST("https://api.app.example/setting/set.php")
    Single<ApiResponse<CommonResult>> setSettings(@Field("msgaccept")Integer msgaccept, @Field("callaccept")Integer callaccept, @Field("msgcharge")Integer msgcharge);
}

/*
 * Declares the gift calls as Retrofit methods that each post a form body to an absolute URL and
 * return an RxJava Single of the server's ApiResponse wrapper.
 */
package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.UserGift;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftItem;
import com.dalretec.modellib.net.response.ApiResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GiftApi {

    /**
     * is_all is a primitive int and is always sent; a null streams_id is left out of the form.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/gift/giftshop.php")
    Single<ApiResponse<List<Gift>>> getGiftShop(@Field("is_all") int is_all, @Field("streams_id") String streams_id);

    @FormUrlEncoded
    @POST("https://api.app.example/gift/usergift.php")
    Single<ApiResponse<List<UserGift>>> getUserGifts(@Field("userid") String userid);

    /**
     * @param scene 场景
     */
    @FormUrlEncoded
    @POST("https://api.app.example/gift/giftshop/getGifts.php")
    Single<ApiResponse<List<GiftItem>>> getGifts(@Field("scene")String scene);
}

/*
 * Declares the user calls of the app server as Retrofit methods: login and registration, profiles,
 * follows, red packets, uploads, boxes, qingmi lists and the supei room flow. Each returns an
 * RxJava Single of the ApiResponse wrapper except downloadRawFile, which is a Flowable of the raw
 * body. Values such as sign, encrypt, udid and timestamp are passed in by the caller; nothing here
 * computes them. Null String or boxed values are left out of form bodies and query strings, while
 * primitive ints and longs are always sent.
 */
package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.AlbumInfo;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.BusinessCard;
import com.dalretec.modellib.data.model.FollowUser2;
import com.dalretec.modellib.data.model.GrowthInfo;
import com.dalretec.modellib.data.model.GuardInfo;
import com.dalretec.modellib.data.model.LoginResult;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.OperationResult;
import com.dalretec.modellib.data.model.QingmiList;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.ReWard;
import com.dalretec.modellib.data.model.RedPacket;
import com.dalretec.modellib.data.model.RedPacketDetails;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.SupeiInfo;
import com.dalretec.modellib.data.model.SupeiRoom;
import com.dalretec.modellib.data.model.SupeiStart;
import com.dalretec.modellib.data.model.UserDetail;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.VipRecharge;
import com.dalretec.modellib.data.model.gift.AccostResult;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.net.response.ApiResponse;
import com.dalretec.modellib.net.response.CommonResult;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserApi {
    /**
     * Both mobile and userid are form fields, and whichever the caller leaves null is dropped, so
     * this one method can send either identifier alongside the password, device data and sign.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/login.php")
    Single<ApiResponse<LoginResult>> login(@Field("encrypt") String encrypt, @Field("areacode") String areacode,
                                       @Field("mobile") String phone, @Field("userid") String userid, @Field("password") String pwd, @Field("devicetoken") String deviceToken, @Field("device") String device, @Field("sign") String sign);

    /**
     * Signs in with a logintoken instead of a password; the devicetoken, device and sign fields
     * are the same ones login sends.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/quicklogin.php")
    Single<ApiResponse<LoginResult>> quickLogin(@Field("logintoken") String logintoken, @Field("devicetoken") String devicetoken, @Field("device") String device, @Field("sign") String sign);

    /**
     * 三方登陆
     *
     * @param type 登陆类型
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/openid_login.php")
    Single<ApiResponse<LoginResult>> loginWithOpenId(@Field("type") String type, @Field("openid") String openid, @Field("unionid") String unionid, @Field("name") String name,
                                                 @Field("gender") int gender, @Field("iconurl") String iconurl, @Field("devicetoken") String devicetoken, @Field("device") String device, @Field("sign") String sign);

    /**
     * 发送验证码
     *
     * @param type 类型
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/verifycode.php")
    Single<ApiResponse<CommonResult>> sendVerifyCode(@Field("encrypt") String encrypt, @Field("type") int type, @Field("areacode") String areacode,
                                                 @Field("mobile") String phone, @Field("udid") String udid, @Field("sign") String sign);

    /**
     * 用户资料
     *
     * @param userid  被查看用户ID
     * @param roomid  房间ID
     * @param refer   访问来源
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/viewinfo.php")
    Single<ApiResponse<UserDetail>> getUserDetail(@Field("userid") String userid, @Field("username") String username, @Field("roomid") String roomid, @Field("club_roomid") String club_roomid, @Field("refer") String refer);

    /**
     * 用户资料
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/viewinfo.php")
    Single<ApiResponse<UserDetail>> getUserDetailByName(@Field("userid") String userid, @Field("username") String username);

    /**
     * 我的个人名片存储
     *
     * @param type:名片类型
     * @param code:验证码
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/user_business_card/save_card.php")
    Single<ApiResponse<BusinessCard>> saveBusinessCard(@Field("id") String id, @Field("mobile") String mobile, @Field("code") String code, @Field("wx_number") String wx_number, @Field("qq_number") String qq_number, @Field("type") int type, @Field("udid") String udid, @Field("sign") String sign);

    /**
     * encrypt, password and sign are sent exactly as passed, so any hashing or signing of them has
     * to be done before the call.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/register.php")
    Single<ApiResponse<LoginResult>> register(@Field("encrypt") String encrypt, @Field("areacode") String areacode, @Field("mobile") String phone,
                                          @Field("verifycode") String verifycode, @Field("devicetoken") String deviceToken, @Field("password") String pwd, @Field("sign") String sign);

    /**
     * Resets by phone number and verification code and sends a single passwd_one, whereas
     * resetLoginPassword sends two password entries and no phone or code.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/dating_login/reset_passwd.php")
    Single<ApiResponse<CommonResult>> resetPassword(@Field("encrypt") String encrypt, @Field("areacode") String areacode, @Field("mobile") String phone,
                                                @Field("verifycode") String verifycode, @Field("passwd_one") String passwd_one, @Field("sign") String sign);

    /**
     * Carries no user or phone field, only the two password entries.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/login/reset_passwd.php")
    Single<ApiResponse<CommonResult>> resetLoginPassword(@Field("passwd_one") String passwd_one, @Field("passwd_two") String passwd_two);

    /**
     * Follow and unfollow are GETs with the target in the query string; a null userid sends the
     * request without that parameter.
     */
    @GET("https://api.app.example/user/addfollow.php")
    Single<ApiResponse<CommonResult>> addFollow(@Query("userid") String userid);

    @GET("https://api.app.example/user/delfollow.php")
    Single<ApiResponse<CommonResult>> deleteFollow(@Query("userid") String userid);

    /**
     * timestamp is a primitive long and is always sent, next to the sign the caller built; the
     * reply is an AccostResult.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/accost.php")
    Single<ApiResponse<AccostResult>> sendAccost(@Field("userid") String userid, @Field("timestamp") long timestamp, @Field("sign") String sign);

    /**
     * goldnum and num are Strings, so the caller formats the amounts, and a null one is omitted
     * from the form rather than sent as zero.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/putpackets.php")
    Single<ApiResponse<RedPacketInfo>> putRedPackets(@Field("roomid") String roomid, @Field("goldnum") String goldnum, @Field("num") String num, @Field("remark") String remark);


    /**
     * Multipart upload of one prepared part; the reply data is a string-to-string map, so callers
     * read the result by key.
     */
    @POST("https://api.app.example/user/upload.php")
    @Multipart
    Single<ApiResponse<Map<String, String>>> uploadFile(@Part MultipartBody.Part file);

    /**
     * Same contract as uploadFile, posted to the image and video endpoint.
     */
    @POST("https://api.app.example/user/upload/image_video.php")
    @Multipart
    Single<ApiResponse<Map<String, String>>> uploadImageVideo(@Part MultipartBody.Part file);

    /**
     * Same contract again, for the dating upload endpoint.
     */
    @POST("https://api.app.example/user/dating_upload.php")
    @Multipart
    Single<ApiResponse<Map<String, String>>> uploadDatingFile(@Part MultipartBody.Part file);

    /**
     * Varargs let one request carry several log parts at once; the reply is a CommonResult, not a
     * map.
     */
    @POST("https://api.app.example/user/upload/err_log.php")
    @Multipart
    Single<ApiResponse<CommonResult>> uploadErrorLog(@Part MultipartBody.Part... file);

    @GET
    Flowable<ResponseBody> downloadRawFile(@Url String fileUrl);

    /**
     * A POST with no parameters; the generated name comes back inside OperationResult.
     */
    @POST("https://api.app.example/user/rand/randName")
    Single<ApiResponse<OperationResult>> getRandomName();

    /**
     * timestamp is an int here, while the red-packet calls take a long.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/qingmi.php ")
    Single<ApiResponse<QingmiList>> getQingmiList(@Field("offset") int offset, @Field("timestamp") int timestamp, @Field("limit") int limit);


    /**
     * Partial profile update: every field here is a String or the boxed Integer gender, so each
     * one left null is dropped and only the passed fields reach the server.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/update.php")
    Single<ApiResponse<UserUpdateResp>> update(@Field("nickname") String nickname, @Field("birthday") String birthday, @Field("gender") Integer gender,
                                           @Field("signtext") String signtext, @Field("iconurl") String iconurl, @Field("devicetoken") String devicetoken, @Field("invite") String invite);

    /**
     * pos is a primitive int, so it is always in the query string.
     */
    @GET("https://api.app.example/user/banner.php")
    Single<ApiResponse<BannerInfo>> getBanner(@Query("pos") int pos);

    @GET("https://api.app.example/ad/csj/getreward.php")
    Single<ApiResponse<ReWard>> getReward();

    /**
     * Sends the redpacket_id, timestamp and sign trio that openRedPacket also sends; timestamp is
     * a primitive long, so it is always present.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/getredpacket.php")
    Single<ApiResponse<RedPacket>> getRedPacket(@Field("redpacket_id") String redpacketid,@Field("timestamp") long timestamp,@Field("sign") String sign);

    /**
     * Here timestamp is a String, so it is omitted when null, whereas getRedPacket and
     * openRedPacket always send theirs as a long.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/getredpacket/getpacketdetails.php")
    Single<ApiResponse<RedPacketDetails>> getRedPacketDetails(@Field("redpacket_id")String redpacketid, @Field("timestamp")String timestamp, @Field("sign")String sign);


    /**
     * Same fields as getRedPacket plus scene, which is omitted when null.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/getredpacket/openpacket.php")
    Single<ApiResponse<RedPacket>> openRedPacket(@Field("redpacket_id") String redpacketid,@Field("timestamp") long timestamp,@Field("sign") String sign,@Field("scene") String scene);

    /**
     * Posts to the same endpoint as update but carries only the two media fields, so none of the
     * profile fields from update are in this form.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/update.php")
    Single<ApiResponse<UserUpdateResp>> updateMedia(@Field("video_pictures_url") String coverbase64,@Field("image_video_url") String videofile);

    /**
     * 检查宝箱是否已打开
     * @param boxid 宝箱ID
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/box/boxIsOpen")
    Single<ApiResponse<RandomBoxCheckInfo>> checkBoxOpen(@Field("boxid")String boxid);


    /**
     * Sends only boxid; checkBoxOpen takes the same id and can be called first to learn whether
     * the box was already opened.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/box/openBoxApi")
    Single<ApiResponse<RandomBoxPrizeResult>> openBox(@Field("boxid")String boxid);

    /**
     * level is a form field and is dropped from the body when null.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/pay/huiyuan.php?level= ")
    Single<ApiResponse<VipRecharge>> getVipRecharge(@Field("level")String level);

    /**
     * Removes one user by userid and answers with an OperationResult rather than CommonResult.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/qingmi/delete.php ")
    Single<ApiResponse<OperationResult>> deleteQingmi(@Field("userid")String userid);

    /**
     * Takes no parameters; the GET path sits under the qingmi endpoints.
     */
    @GET("https://api.app.example/user/qingmi/clear_unreadmsgnum.php ")
    Single<ApiResponse<OperationResult>> clearUnreadCount();

    /**
     * userid is a query parameter and is left out when null.
     */
    @GET("https://api.app.example/user/guardquery.php")
    Single<ApiResponse<GuardInfo>> getGuardInfo(@Query("userid") String userid);

    /**
     * @param offset 分页偏移量
     * @param limit 分页页面大小
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/followlist/json.php")
    Single<ApiResponse<List<MsgUserInfo>>> getFollowList(@Field("offset") String offset,@Field("limit")String limit);

    /**
     * 直播间供配停止
     * @param roomid 供配的直播房间ID
     * @param cmd 命令操作
     * @param quit 离开的供配房间
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/supei/quit_supei.php")
    Single<ApiResponse<CommonResult>> quitSupei(@Field("roomid") String roomid,@Field("cmd")String cmd,@Field("quit")String quit);

    /**
     * 开始供配
     * @param supei_id 供配ID
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/supei/start_supei.php")
    Single<ApiResponse<SupeiStart>> startSupei(@Field("supei_id") String supei_id,@Field("roomid") String roomid,@Field("cmd")String cmd,@Field("sign")String sign);

    /**
     * 直播间供配处理
     * @param roomid 供配的直播房间ID
     * @param cmd 命令操作
     * @param deal 接受 或者  拒绝
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/supei/deal_supei")
    Single<ApiResponse<CommonResult>> dealSupei(@Field("roomid") String roomid,@Field("cmd")String cmd,@Field("deal")String deal);



    /**
     * 获取关注列表
     *
     * @param offset 分页偏移量
     * @param tab    列表类型
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/followlist/json.php")
    Single<ApiResponse<List<FollowUser2>>> getFollowListPage(@Field("tab") String tab, @Field("offset") String offset, @Field("scene") String scene, @Field("limit") String limit);

    /**
     * all_album is a String sent as given; nothing in this interface limits its values.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/user/dating_album_photo/set.php")
    Single<ApiResponse<AlbumInfo>> setAlbumVisibility(@Field("all_album") String all_album);
    @POST("https://api.app.example/user/mygrowth.php")
    Single<ApiResponse<GrowthInfo>> getGrowth();

    /**
     * 创建供配房间
     */
    @GET("https://api.app.example/user/supei/createroom.php")
    Single<ApiResponse<SupeiRoom>> createSupeiRoom(@Query("supei_id") String supei_id);

    /**
     * 供配首页信息
     */
    @GET("https://api.app.example/user/supei/index.php")
    Single<ApiResponse<SupeiInfo>> getSupeiIndex();

    /**
     * 供配信息
     */
    @GET("https://api.app.example/user/supei/supei.php")
    Single<ApiResponse<SupeiInfo>> getSupei();
}

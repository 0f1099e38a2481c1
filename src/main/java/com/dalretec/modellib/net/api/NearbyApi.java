/*
 * Declares a Retrofit service in which each method maps to one HTTP call at an absolute URL. The
 * calls cover blogs, clubs, chat, live streaming, search, moderation, friends, follows, blocking,
 * reporting, call history and youth mode. Retrofit generates the implementation, and every method
 * returns an RxJava Single of ApiResponse wrapping a model type, so no request is sent until
 * subscription and the Single then emits either the parsed reply or an error. Most calls are
 * form-encoded POSTs whose @Field names are the exact wire keys. A few GETs carry @Query values or
 * nothing, and the multipart calls send files next to RequestBody text parts. The interface keeps
 * no state and imposes no call order; values such as the s or sign fields, timestamps and joined
 * id lists are built by callers and passed in unchanged.
 */
package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.CallHistoryItem;
import com.dalretec.modellib.data.model.FanUser;
import com.dalretec.modellib.data.model.FollowUser;
import com.dalretec.modellib.data.model.FollowUser2;
import com.dalretec.modellib.data.model.FriendUser;
import com.dalretec.modellib.data.model.SayHelloInfo;
import com.dalretec.modellib.data.model.BusinessCard;
import com.dalretec.modellib.data.model.ChatRoomList;
import com.dalretec.modellib.data.model.FullScreenInfo;
import com.dalretec.modellib.data.model.MessageList;
import com.dalretec.modellib.data.model.SearchResult;
import com.dalretec.modellib.data.model.SecurityMenu;
import com.dalretec.modellib.data.model.club.ClubConnectApply;
import com.dalretec.modellib.data.model.club.ClubConnectResult;
import com.dalretec.modellib.data.model.club.ClubParty;
import com.dalretec.modellib.data.model.club.ClubCreateResult;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubDetail;
import com.dalretec.modellib.data.model.club.ClubInvite;
import com.dalretec.modellib.data.model.club.ClubInviteList;
import com.dalretec.modellib.data.model.club.ClubListItem;
import com.dalretec.modellib.data.model.club.ClubSendResult;
import com.dalretec.modellib.data.model.clubroom.ClubInviteChoice;
import com.dalretec.modellib.data.model.clubroom.ClubNotice;
import com.dalretec.modellib.data.model.clubroom.ClubSessionData;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.BlogList;
import com.dalretec.modellib.data.model.dynamic.BlogComment;
import com.dalretec.modellib.data.model.dynamic.BlogDetail;
import com.dalretec.modellib.data.model.dynamic.BlogFeed;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.StartLiveResult;
import com.dalretec.modellib.data.model.live.LiveEndResult;
import com.dalretec.modellib.data.model.live.LiveRoomRecommend;
import com.dalretec.modellib.data.model.live.LiveList;
import com.dalretec.modellib.data.model.live.OnlineUserList;
import com.dalretec.modellib.data.model.live.LiveRankList;
import com.dalretec.modellib.data.model.msg.SayHelloList;
import com.dalretec.modellib.data.model.msg.ChatSendResult;
import com.dalretec.modellib.net.response.ApiResponse;
import com.dalretec.modellib.net.response.CommonResult;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every path here is a full URL, so Retrofit uses it in place of the builder's base URL, although
 * the builder still requires one. Returning Single needs an RxJava 2 call adapter on the Retrofit
 * instance, and the converter must be able to produce ApiResponse for each wrapped type.
 */
public interface NearbyApi {

    // ========== Blog / Dynamics ==========

    @GET("https://api.example/nearby/blogs/new_blogs")
    Single<ApiResponse<BlogList>> getNewBlogs();

    /**
     * Uses the same endpoint as getUserBlogs but sends no userid key. offset and limit are
     * primitive ints, so they are always sent, even when they are zero.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs.php")
    Single<ApiResponse<BlogFeed>> getBlogs(
            @Field("tab") String tab,
            @Field("offset") int offset,
            @Field("limit") int limit);

    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs.php")
    Single<ApiResponse<BlogFeed>> getUserBlogs(
            @Field("tab") String tab,
            @Field("userid") String userId,
            @Field("offset") int offset,
            @Field("limit") int limit);

    /**
     * Parses the same BlogDetail type that unlockBlog returns, so either reply can fill the same
     * detail view model.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/detail.php")
    Single<ApiResponse<BlogDetail>> getBlogDetail(@Field("blogid") String blogId);

    /**
     * pictures is a single String, so the caller must pack any list of uploaded pictures into it;
     * this interface fixes no format. A null description or videoUrl drops that key, while locked,
     * being an int, is always sent.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/add.php")
    Single<ApiResponse<CommonResult>> addBlog(
            @Field("description") String description,
            @Field("pictures") String pictures,
            @Field("video_url") String videoUrl,
            @Field("locked") int isLocked
    );

    /**
     * The reply is only a CommonResult and carries no blog data, so callers that cache blogs must
     * remove the entry themselves.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/delete.php")
    Single<ApiResponse<CommonResult>> deleteBlog(@Field("blogid") String blogId);

    /**
     * Takes only a blogid with no on/off flag, so each call sends an identical request.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/praise.php")
    Single<ApiResponse<CommonResult>> praiseBlog(@Field("blogid") String blogId);

    /**
     * The comment list arrives as a bare List inside ApiResponse. There is no wrapper object, so
     * paging state lives entirely in the caller's offset and limit.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/comments.php")
    Single<ApiResponse<List<BlogCommentInfo>>> getBlogComments(
            @Field("blogid") String blogId,
            @Field("offset") int offset,
            @Field("limit") int limit);

    /**
     * replyto_id is omitted when replyToId is null, leaving only blogid and content in the form.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/add_comments.php")
    Single<ApiResponse<CommonResult>> addBlogComment(
            @Field("blogid") String blogId,
            @Field("replyto_id") String replyToId,
            @Field("content") String content);

    /**
     * Returns BlogDetail rather than CommonResult, so the caller can refresh the unlocked blog
     * straight from the reply.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/unlock.php")
    Single<ApiResponse<BlogDetail>> unlockBlog(@Field("blogid") String blogId);

    /**
     * Takes no blog id and parses a List of BlogComment, which is a different type from the
     * BlogCommentInfo list returned by getBlogComments.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/new_comments.php")
    Single<ApiResponse<List<BlogComment>>> getNewComments(
            @Field("offset") int offset,
            @Field("limit") int limit);

    @Multipart
    @POST("https://api.example/nearby/blogs/upload.php")
    Single<ApiResponse<java.util.Map<String, String>>> uploadBlogPicture(
            @Part okhttp3.MultipartBody.Part file);

    // ========== Club / Voice Room ==========

    @FormUrlEncoded
    @POST("https://api.example/nearby/club/view_notice.php")
    Single<ApiResponse<ClubNotice>> getClubNotice(
            @Field("roomid") String roomId);

    /**
     * The only input is the room id. The reply is a bare List of ClubConnectApply.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/connect_applys.php")
    Single<ApiResponse<List<ClubConnectApply>>> getClubConnectApplies(
            @Field("roomid") String roomId);

    /**
     * A parameterless GET, so each subscription sends the same request.
     */
    @GET("https://api.example/nearby/club/club_list.php")
    Single<ApiResponse<List<ClubListItem>>> getClubList();

    /**
     * Both status values go as Strings exactly as the caller formats them. connect_id is the same
     * key that disconnectClub sends.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/av_on_off.php")
    Single<ApiResponse<CommonResult>> toggleClubAv(
            @Field("roomid") String roomId,
            @Field("connect_id") String connectId,
            @Field("audio_status") String audioStatus,
            @Field("vedio_status") String videoStatus);

    /**
     * Keyed by roomid at the club endpoint, whereas setLiveLocationLock is keyed by stream_id at a
     * separate live endpoint. location and is_lock are ints and are always sent. s is passed
     * through as given.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/location_lock.php")
    Single<ApiResponse<CommonResult>> setClubLocationLock(
            @Field("roomid") String roomId,
            @Field("location") int location,
            @Field("is_lock") int isLock,
            @Field("s") String sign);

    /**
     * limit comes before offset here, the reverse of most paging methods in this interface. Both
     * are ints, so swapped arguments still compile and silently ask for a different window.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_rank.php")
    Single<ApiResponse<LiveRankList>> getClubRank(
            @Field("roomid") String roomId,
            @Field("rank_type") String rankType,
            @Field("limit") int limit,
            @Field("offset") int offset);

    // ========== Messages / Chat ==========

    @GET("https://api.example/nearby/chatroom/rooms.php")
    Single<ApiResponse<ChatRoomList>> getChatRooms();

    /**
     * A parameterless GET with a MessageList reply.
     */
    @GET("https://api.example/nearby/fullscreen/messagelist.php")
    Single<ApiResponse<MessageList>> getMessageList();

    /**
     * A parameterless GET that parses SayHelloInfo.
     */
    @GET("https://api.example/nearby/fullscreen/say_hello.php")
    Single<ApiResponse<SayHelloInfo>> getSayHelloInfo();

    /**
     * A parameterless GET that parses FullScreenInfo.
     */
    @GET("https://api.example/nearby/fullscreen.php")
    Single<ApiResponse<FullScreenInfo>> getFullScreen();

    /**
     * Reads the say-hello list for the given userid. The reply type is SayHelloList, not
     * SayHelloInfo.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/sayhello_list.php")
    Single<ApiResponse<SayHelloList>> getSayHelloList(@Field("userid") String userId);

    /**
     * Sends only the content text and reports the outcome as a CommonResult.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/sayhello_add.php")
    Single<ApiResponse<CommonResult>> addSayHello(@Field("content") String content);

    /**
     * Deletes by the id key, which is a different key from the userid used by the list call.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/sayhello_delete.php")
    Single<ApiResponse<CommonResult>> deleteSayHello(@Field("id") String id);

    /**
     * The timestamp travels as a String and danmu as an always-sent int. The s value comes from
     * the caller and is not computed here. sendClubMessage sends the same six keys to a different
     * endpoint.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/chatroom/send.php")
    Single<ApiResponse<ChatSendResult>> sendChatMessage(
            @Field("roomid") String roomId,
            @Field("content") String content,
            @Field("timestamp") String timestamp,
            @Field("danmu") int danmu,
            @Field("forcepushlist") String forcePushList,
            @Field("s") String signature);

    /**
     * Same keys as sendChatMessage except that forcepushlist is absent. A chat-room caller moving
     * to this method therefore loses that field.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/chatroom/live_send.php")
    Single<ApiResponse<ChatSendResult>> sendLiveMessage(
            @Field("roomid") String roomId,
            @Field("content") String content,
            @Field("timestamp") String timestamp,
            @Field("danmu") int danmu,
            @Field("s") String signature);

    /**
     * A GET whose userid goes into the query string rather than a body. A null userId is omitted,
     * which leaves a URL with no query at all.
     */
    @GET("https://api.example/nearby/chatrequest.php")
    Single<ApiResponse<ChatRequest>> getChatRequest(@Query("userid") String userId);

    /**
     * Parses the same ChatRequest type as getChatRequest. All three values go in the query string
     * in the order declared.
     */
    @GET("https://api.example/nearby/chatroom/init.php")
    Single<ApiResponse<ChatRequest>> initChatRoom(
            @Query("roomid") String roomId,
            @Query("timestamp") String timestamp,
            @Query("s") String signature);

    // ========== Live Streaming ==========

    @FormUrlEncoded
    @POST("https://api.example/nearby/live/initcheck.php")
    Single<ApiResponse<LiveInitResult>> checkLiveInit(
            @Field("category") String category,
            @Field("party_roomid") String partyRoomId);

    /**
     * The party_roomid key is dropped when partyRoomId is null. The reply type is StartLiveResult,
     * distinct from LiveInitResult returned by checkLiveInit.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/start.php")
    Single<ApiResponse<StartLiveResult>> startLive(
            @Field("roomname") String roomName,
            @Field("party_roomid") String partyRoomId,
            @Field("category") String category);

    /**
     * Sends exactly the same three keys as getLiveSessionData and parses the same LiveRoomResult,
     * so only the endpoint separates joining from refreshing.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/joinroom.php")
    Single<ApiResponse<LiveRoomResult>> joinLiveRoom(
            @Field("roomid") String roomId,
            @Field("streams_id") String streamsId,
            @Field("category") String category);

    /**
     * Takes roomid and streams_id but no category, unlike the join and session calls.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/endbroadcast.php")
    Single<ApiResponse<LiveEndResult>> endLiveBroadcast(
            @Field("roomid") String roomId,
            @Field("streams_id") String streamsId);

    /**
     * Sends the same fields as joinLiveRoom and parses the same reply type.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/sessiondata.php")
    Single<ApiResponse<LiveRoomResult>> getLiveSessionData(
            @Field("roomid") String roomId,
            @Field("streams_id") String streamsId,
            @Field("category") String category);

    /**
     * The paging ints come first and the room and stream ids after, so positional callers must
     * follow this order.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/onlineusers.php")
    Single<ApiResponse<OnlineUserList>> getOnlineUsers(
            @Field("offset") int offset,
            @Field("limit") int limit,
            @Field("roomid") String roomId,
            @Field("streams_id") String streamsId);

    /**
     * Uses the key stream_id, while most live calls use streams_id; each method's spelling is what
     * goes on the wire. isroom is an int, so it is always present.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/roomrank.php")
    Single<ApiResponse<LiveRankList>> getLiveRoomRank(
            @Field("type") String type,
            @Field("offset") int offset,
            @Field("limit") int limit,
            @Field("stream_id") String streamId,
            @Field("userid") String userId,
            @Field("isroom") int isRoom);

    /**
     * Another limit-before-offset method. Its reply is parsed as LiveRankList, the same type used
     * by the rank and staff calls.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/connect.php")
    Single<ApiResponse<LiveRankList>> getLiveConnects(
            @Field("limit") int limit,
            @Field("offset") int offset);

    // ========== Search ==========

    @FormUrlEncoded
    @POST("https://api.example/nearby/search/index_top.php")
    Single<ApiResponse<List<FollowUser2>>> getTopSearch(
            @Field("offset") int offset,
            @Field("tab") String tab,
            @Field("limit") int limit);

    /**
     * The coordinates are Java floats, which keep about seven significant digits. Near a longitude
     * of 116, adjacent float values are about 0.0000076 apart, so finer precision is lost before
     * sending. gender, verified, offset, timestamp and limit are ints and are always sent.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/search.php")
    Single<ApiResponse<SearchResult>> searchNearby(
            @Field("tab") String tab,
            @Field("gender") int gender,
            @Field("verified") int verified,
            @Field("longitude") float longitude,
            @Field("latitude") float latitude,
            @Field("offset") int offset,
            @Field("timestamp") int timestamp,
            @Field("limit") int limit);

    // ========== Security / Moderation ==========

    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/freeze_action.php")
    Single<ApiResponse<CommonResult>> freezeUserAction(
            @Field("userid") String userId,
            @Field("scene") int scene,
            @Field("roomid") String roomId);

    /**
     * Sends the same userid, scene and roomid as freezeUserAction, plus the caller's s value, to a
     * different endpoint.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/freeze_user.php")
    Single<ApiResponse<CommonResult>> freezeUser(
            @Field("userid") String userId,
            @Field("scene") int scene,
            @Field("roomid") String roomId,
            @Field("s") String signature);

    /**
     * Unlike the freeze calls it sends no scene, only userid and roomid.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/unfreeze_action.php")
    Single<ApiResponse<CommonResult>> unfreezeUserAction(
            @Field("userid") String userId,
            @Field("roomid") String roomId);

    /**
     * Parameter order is roomid, streams_id, userid. All three are Strings, so a transposed call
     * compiles without complaint.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/kickout.php")
    Single<ApiResponse<CommonResult>> kickLiveUser(
            @Field("roomid") String roomId,
            @Field("streams_id") String streamsId,
            @Field("userid") String userId);

    /**
     * streams_id comes before roomid here, the reverse of kickLiveUser. Since both are Strings,
     * callers must match each method's own order.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/shut_down.php")
    Single<ApiResponse<CommonResult>> shutDownLive(
            @Field("streams_id") String streamsId,
            @Field("roomid") String roomId,
            @Field("s") String signature);

    /**
     * Takes the same parameters in the same order as shutDownLive but posts to a separate
     * endpoint.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/disabled.php")
    Single<ApiResponse<CommonResult>> disableLive(
            @Field("streams_id") String streamsId,
            @Field("roomid") String roomId,
            @Field("s") String signature);

    /**
     * Carries free-text message alongside the stream, room and user ids. A null message drops that
     * key.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/warning.php")
    Single<ApiResponse<CommonResult>> warnUser(
            @Field("streams_id") String streamsId,
            @Field("roomid") String roomId,
            @Field("userid") String userId,
            @Field("message") String message,
            @Field("s") String signature);

    /**
     * scene is a String here, whereas the freeze methods send it as an int. On the wire both
     * become text, but callers pass different Java types.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitymenu.php")
    Single<ApiResponse<SecurityMenu>> getSecurityMenu(
            @Field("roomid") String roomId,
            @Field("userid") String userId,
            @Field("scene") String scene);

    /**
     * Sends only the target userid.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/add.php")
    Single<ApiResponse<CommonResult>> addSecurityStaff(@Field("userid") String userId);

    /**
     * The counterpart of addSecurityStaff, taking the same single userid.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/del.php")
    Single<ApiResponse<CommonResult>> removeSecurityStaff(@Field("userid") String userId);

    /**
     * Sends only userid, without the scene or roomid that freezeUser carries.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/unfreeze_user.php")
    Single<ApiResponse<CommonResult>> unfreezeUser(@Field("userid") String userId);

    /**
     * A parameterless GET whose staff list is parsed as LiveRankList.
     */
    @GET("https://api.example/nearby/securitystaff.php")
    Single<ApiResponse<LiveRankList>> getSecurityStaff();

    /**
     * Five String parameters in a fixed order, so a misplaced argument is not caught by the
     * compiler.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/kickout_voice.php")
    Single<ApiResponse<CommonResult>> kickVoiceUser(
            @Field("roomid") String roomId,
            @Field("voice_id") String voiceId,
            @Field("channelid") String channelId,
            @Field("streams_id") String streamsId,
            @Field("userid") String userId);

    /**
     * Shares report.php with reportWithContent. This form carries only userid and an int type, and the
     * reply is parsed as CommonResult.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/report.php")
    Single<ApiResponse<CommonResult>> reportUser(
            @Field("userid") String userId,
            @Field("type") int type);

    // ========== Friends ==========

    @FormUrlEncoded
    @POST("https://api.example/user/friends/myfriend.php")
    Single<ApiResponse<List<FriendUser>>> getFriends(
            @Field("offset") int offset,
            @Field("limit") int limit);

    /**
     * addFriend, deleteFriend and setFriendRemarkName all parse a BusinessCard rather than a
     * CommonResult.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/friends/add.php")
    Single<ApiResponse<BusinessCard>> addFriend(@Field("userid") String userId);

    /**
     * Returns a BusinessCard, like addFriend.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/friends/del.php")
    Single<ApiResponse<BusinessCard>> deleteFriend(@Field("userid") String userId);

    /**
     * A null remarkName omits the remarkname key rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/friends/addremarkname.php")
    Single<ApiResponse<BusinessCard>> setFriendRemarkName(
            @Field("userid") String userId,
            @Field("remarkname") String remarkName);

    /**
     * userids is one String, so the caller joins several ids into it; the joining format is not
     * fixed here. The reply is a String-to-String map.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/friends/getremarkname.php")
    Single<ApiResponse<java.util.Map<String, String>>> getFriendRemarkNames(
            @Field("userids") String userIds);

    // ========== Fans / Follow ==========

    @FormUrlEncoded
    @POST("https://api.example/nearby/funs.php")
    Single<ApiResponse<List<FanUser>>> getFans(
            @Field("keyword") String keyword,
            @Field("offset") int offset,
            @Field("limit") int limit,
            @Field("lasttime") int lastTime);

    /**
     * Takes only the fan's userid.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/delfuns.php")
    Single<ApiResponse<CommonResult>> deleteFan(@Field("userid") String userId);

    /**
     * Offset-then-limit paging that returns a bare List of FollowUser.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/followlist.php")
    Single<ApiResponse<List<FollowUser>>> getFollowList(
            @Field("offset") int offset,
            @Field("limit") int limit);

    /**
     * The reply is a map of String to Integer, not a CommonResult. roomid is omitted when null.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/addfollow.php")
    Single<ApiResponse<java.util.Map<String, Integer>>> addFollow(
            @Field("userid") String userId,
            @Field("roomid") String roomId);

    /**
     * Sends only userid. Unlike addFollow there is no roomid.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/delfollow.php")
    Single<ApiResponse<CommonResult>> deleteFollow(@Field("userid") String userId);

    // ========== Block / Report ==========

    @FormUrlEncoded
    @POST("https://api.example/nearby/blocked.php")
    Single<ApiResponse<CommonResult>> blockUser(@Field("userid") String userId);

    /**
     * Counterpart of blockUser with the same single userid key.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/unblock.php")
    Single<ApiResponse<CommonResult>> unblockUser(@Field("userid") String userId);

    /**
     * Shares its endpoint with reportUser, but here type is a String and the reply is parsed as
     * BusinessCard. A null content or pictures drops that key.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/report.php")
    Single<ApiResponse<BusinessCard>> reportWithContent(
            @Field("userid") String userId,
            @Field("type") String type,
            @Field("content") String content,
            @Field("pictures") String pictures);

    /**
     * A multipart upload with the same shape as uploadBlogPicture, aimed at the report endpoint.
     */
    @Multipart
    @POST("https://api.example/nearby/report/upload.php")
    Single<ApiResponse<java.util.Map<String, String>>> uploadReportImage(
            @Part okhttp3.MultipartBody.Part file);

    // ========== Video Call ==========

    @FormUrlEncoded
    @POST("https://api.example/nearby/live/cancel_video.php")
    Single<ApiResponse<CommonResult>> cancelVideo(
            @Field("live_userid") String liveUserId,
            @Field("is_video_voice") int isVideoVoice,
            @Field("userid") String userId,
            @Field("cancel") int cancel);

    /**
     * Offset-then-limit paging. The reply is a bare List of CallHistoryItem.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/cdr/history.php")
    Single<ApiResponse<List<CallHistoryItem>>> getCallHistory(
            @Field("offset") int offset,
            @Field("limit") int limit);

    // ========== Voice Room ==========

    @FormUrlEncoded
    @POST("https://api.example/nearby/live/live_voice_room.php")
    Single<ApiResponse<CommonResult>> startLiveVoiceRoom(
            @Field("live_category") String liveCategory,
            @Field("live_userid") String liveUserId,
            @Field("userid") String userId,
            @Field("location") int location,
            @Field("is_video_voice") int isVideoVoice);

    /**
     * Shares its endpoint with addVoiceChannelSigned. This form also sends is_video_voice, isaudio
     * and isvideo, and as ints these keys are always present.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/add_voice.php")
    Single<ApiResponse<CommonResult>> addVoiceChannel(
            @Field("live_category") String liveCategory,
            @Field("location") int location,
            @Field("channelid") String channelId,
            @Field("live_userid") String liveUserId,
            @Field("userid") String userId,
            @Field("voice_id") String voiceId,
            @Field("is_video_voice") int isVideoVoice,
            @Field("isaudio") int isAudio,
            @Field("isvideo") int isVideo,
            @Field("sign") String sign);

    /**
     * Omits the three media flags that addVoiceChannel sends, and takes channelId before location.
     * liveUserId, userId and voiceId are adjacent Strings, so their order depends on the caller.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/add_voice.php")
    Single<ApiResponse<CommonResult>> addVoiceChannelSigned(
            @Field("live_category") String liveCategory,
            @Field("channelid") String channelId,
            @Field("location") int location,
            @Field("live_userid") String liveUserId,
            @Field("userid") String userId,
            @Field("voice_id") String voiceId,
            @Field("sign") String sign);

    /**
     * uid is an int and always sent. The other values are Strings and are dropped if null.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/save_voice.php")
    Single<ApiResponse<CommonResult>> saveVoice(
            @Field("live_category") String liveCategory,
            @Field("channelid") String channelId,
            @Field("live_userid") String liveUserId,
            @Field("userid") String userId,
            @Field("streams_id") String streamsId,
            @Field("uid") int uid,
            @Field("is_video_voice") int isVideoVoice,
            @Field("sign") String sign);

    /**
     * Uses stream_id, not streams_id. ban_speak is an int, so it is always present.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/ban_speak.php")
    Single<ApiResponse<CommonResult>> setBanSpeak(
            @Field("voice_id") String voiceId,
            @Field("stream_id") String streamId,
            @Field("ban_speak") int banSpeak,
            @Field("s") String signature);

    /**
     * isaudio and isvideo are Strings here but ints in addVoiceChannel. Both reach the server as
     * text, but the values callers pass are typed differently.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/toggle.php")
    Single<ApiResponse<CommonResult>> toggleLiveMedia(
            @Field("voice_id") String voiceId,
            @Field("stream_id") String streamId,
            @Field("isaudio") String isAudio,
            @Field("isvideo") String isVideo,
            @Field("s") String signature);

    /**
     * Sends only an int uid and the streams_id.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/upjoinroom.php")
    Single<ApiResponse<CommonResult>> upJoinLiveRoom(
            @Field("uid") int uid,
            @Field("streams_id") String streamsId);

    /**
     * Parses ChatSendResult, the same type returned by the live and chat send methods.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/video_room.php")
    Single<ApiResponse<ChatSendResult>> startVideoRoom(
            @Field("live_category") String liveCategory,
            @Field("live_userid") String liveUserId,
            @Field("userid") String userId);

    // ========== Live Room Recommend ==========

    @FormUrlEncoded
    @POST("https://api.example/nearby/liveroomrecommend.php")
    Single<ApiResponse<LiveRoomRecommend>> getLiveRoomRecommend(
            @Field("roomid") String roomId,
            @Field("streams_id") String streamsId);

    // ========== Live ==========

    @Multipart
    @POST("https://api.example/nearby/live/realnameauth.php")
    Single<ApiResponse<CommonResult>> submitRealNameAuth(
            @Part("truename") okhttp3.RequestBody trueName,
            @Part("idnumber") okhttp3.RequestBody idNumber,
            @Part okhttp3.MultipartBody.Part idCardFront,
            @Part okhttp3.MultipartBody.Part idCardBack
    );

    /**
     * The live-side counterpart of setClubLocationLock, keyed by stream_id instead of roomid.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/location_lock.php")
    Single<ApiResponse<CommonResult>> setLiveLocationLock(
            @Field("stream_id") String streamId,
            @Field("location") int location,
            @Field("is_lock") int isLock,
            @Field("s") String signature);

    /**
     * All four values are Strings, so a null one is omitted entirely, unlike the int-paged methods
     * where a zero is still sent.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/livelist.php")
    Single<ApiResponse<LiveList>> getLiveList(
            @Field("tab") String tab,
            @Field("offset") String offset,
            @Field("limit") String limit,
            @Field("timestamp") String timestamp);

    // ========== Club ==========

    @FormUrlEncoded
    @POST("https://api.example/nearby/club.php")
    Single<ApiResponse<ClubDetail>> getClubDetail(
            @Field("roomid") String roomId,
            @Field("timestamp") String timestamp,
            @Field("s") String signature);

    /**
     * Uses the same endpoint as createClubWithAvatar but sends only a url-encoded room_name, with
     * no image.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/create_club.php")
    Single<ApiResponse<ClubCreateResult>> createClub(@Field("room_name") String roomName);

    /**
     * Takes only roomid and parses ClubInfo, distinct from the ClubDetail returned by
     * getClubDetail.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/get_club_info.php")
    Single<ApiResponse<ClubInfo>> getClubInfo(@Field("roomid") String roomId);

    /**
     * Uses the key invite_id, while chooseClubInvite uses inviteid. Each key is sent exactly as
     * declared.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/view_invite.php")
    Single<ApiResponse<ClubInvite>> getClubInvite(@Field("invite_id") String inviteId);

    /**
     * Lists invites for one room. The reply is a ClubInviteList wrapper, not a bare List.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/invite_list.php")
    Single<ApiResponse<ClubInviteList>> getClubInviteList(@Field("roomid") String roomId);

    /**
     * status is passed through as a String; its accepted values are not defined in this interface.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/choose_club.php")
    Single<ApiResponse<ClubInviteChoice>> chooseClubInvite(
            @Field("inviteid") String inviteId,
            @Field("status") String status);

    /**
     * quitClub and quitClubV2 send the same single roomid to different endpoints.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/quit_club.php")
    Single<ApiResponse<CommonResult>> quitClub(@Field("roomid") String roomId);

    /**
     * Same input as quitClub, posted to a second endpoint.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/quit_club2.php")
    Single<ApiResponse<CommonResult>> quitClubV2(@Field("roomid") String roomId);

    /**
     * Sends only roomid and returns a CommonResult.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/disband_club.php")
    Single<ApiResponse<CommonResult>> disbandClub(@Field("roomid") String roomId);

    /**
     * Returns ClubSessionData for the given roomid.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_session_data.php")
    Single<ApiResponse<ClubSessionData>> getClubSessionData(@Field("roomid") String roomId);

    /**
     * connect_type and deal are Strings whose values are left to the caller.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/deal_ask.php")
    Single<ApiResponse<CommonResult>> dealClubConnectAsk(
            @Field("roomid") String roomId,
            @Field("connect_type") String connectType,
            @Field("userid") String userId,
            @Field("deal") String deal);

    /**
     * Returns ClubParty for one roomid.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/get_party.php")
    Single<ApiResponse<ClubParty>> getClubParty(@Field("roomid") String roomId);

    /**
     * getClubMembers and getClubActiveUsers both return a bare List of MsgUserInfo for a roomid,
     * from separate endpoints.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/get_member_list.php")
    Single<ApiResponse<List<MsgUserInfo>>> getClubMembers(@Field("roomid") String roomId);

    /**
     * Same input and reply type as getClubMembers.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/active_users.php")
    Single<ApiResponse<List<MsgUserInfo>>> getClubActiveUsers(@Field("roomid") String roomId);

    /**
     * A url-encoded update of room_name and notice. A null argument drops its key from the form.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/update_club.php")
    Single<ApiResponse<CommonResult>> updateClub(
            @Field("roomid") String roomId,
            @Field("room_name") String roomName,
            @Field("notice") String notice);

    /**
     * Posts to the same endpoint as updateClub but as multipart with only roomid and the image, so
     * no name or notice is sent in this request.
     */
    @Multipart
    @POST("https://api.example/nearby/club/update_club.php")
    Single<ApiResponse<CommonResult>> updateClubWithImage(
            @Part("roomid") okhttp3.RequestBody roomId,
            @Part okhttp3.MultipartBody.Part image);

    /**
     * The multipart form of createClub. room_name must be wrapped in a RequestBody, and the avatar
     * part carries its own name.
     */
    @Multipart
    @POST("https://api.example/nearby/club/create_club.php")
    Single<ApiResponse<ClubCreateResult>> createClubWithAvatar(
            @Part("room_name") okhttp3.RequestBody roomName,
            @Part okhttp3.MultipartBody.Part avatar);

    /**
     * Multipart even though no file is attached, so title and descript travel as RequestBody parts
     * rather than url-encoded fields.
     */
    @Multipart
    @POST("https://api.example/nearby/club/update_notice.php")
    Single<ApiResponse<CommonResult>> updateClubNotice(
            @Part("roomid") okhttp3.RequestBody roomId,
            @Part("title") okhttp3.RequestBody title,
            @Part("descript") okhttp3.RequestBody descript);

    /**
     * Same parts as updateClubNotice plus one image part, posted to the same endpoint.
     */
    @Multipart
    @POST("https://api.example/nearby/club/update_notice.php")
    Single<ApiResponse<CommonResult>> updateClubNoticeWithImage(
            @Part("roomid") okhttp3.RequestBody roomId,
            @Part("title") okhttp3.RequestBody title,
            @Part("descript") okhttp3.RequestBody descript,
            @Part okhttp3.MultipartBody.Part image);

    /**
     * askClubConnect and connectClub send identical keys. They differ only in endpoint and reply
     * type.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/connect_ask.php")
    Single<ApiResponse<CommonResult>> askClubConnect(
            @Field("roomid") String roomId,
            @Field("connect_type") String connectType,
            @Field("location") String location);

    /**
     * Parses ClubConnectResult rather than CommonResult.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_connect.php")
    Single<ApiResponse<ClubConnectResult>> connectClub(
            @Field("roomid") String roomId,
            @Field("connect_type") String connectType,
            @Field("location") String location);

    /**
     * Sends roomid and connect_type without a location, unlike the ask and connect calls.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/cancel_ask")
    Single<ApiResponse<CommonResult>> cancelClubAsk(
            @Field("roomid") String roomId,
            @Field("connect_type") String connectType);

    /**
     * connect_id is the same key used by toggleClubAv.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_disconnect.php")
    Single<ApiResponse<CommonResult>> disconnectClub(
            @Field("roomid") String roomId,
            @Field("connect_id") String connectId);

    /**
     * Sends the same six keys as sendChatMessage, with the s value supplied by the caller, and
     * parses ClubSendResult.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_send.php")
    Single<ApiResponse<ClubSendResult>> sendClubMessage(
            @Field("roomid") String roomId,
            @Field("content") String content,
            @Field("timestamp") String timestamp,
            @Field("danmu") int danmu,
            @Field("forcepushlist") String forcePushList,
            @Field("s") String signature);

    /**
     * Takes a single userid per call.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_member_unbind.php")
    Single<ApiResponse<CommonResult>> unbindClubMember(
            @Field("roomid") String roomId,
            @Field("userid") String userId);

    /**
     * Same roomid and userid pair as unbindClubMember, posted to a separate endpoint.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_member_ban.php")
    Single<ApiResponse<CommonResult>> banClubMember(
            @Field("roomid") String roomId,
            @Field("userid") String userId);

    /**
     * userids is one String holding every target, so the caller joins the ids before calling.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/kick_club.php")
    Single<ApiResponse<CommonResult>> kickClubUser(
            @Field("roomid") String roomId,
            @Field("userids") String userIds);

    /**
     * Uses the same roomid and joined userids shape as kickClubUser.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/invite_club.php")
    Single<ApiResponse<CommonResult>> inviteToClub(
            @Field("roomid") String roomId,
            @Field("userids") String userIds);

    // ========== Youth Mode ==========

    @FormUrlEncoded
    @POST("https://api.example/user/setyoung/set.php")
    Single<ApiResponse<CommonResult>> setYoungMode(@Field("status") String status);

}

/*
 * Holds the absolute URLs the client uses for its HTTP calls, grouped by feature, plus a few bare
 * host values and one on/off flag. Every URL field is a static final String literal, so callers
 * read it directly; nothing here builds, joins or checks a URL, and where a constant ends in '='
 * the caller appends the value itself. All members are static, so the class is used without
 * instances and its state is shared across the process. Only two fields can change at runtime,
 * domainName and the private enabled flag, and neither feeds into any URL constant.
 */
package com.dalretec.modellib.net;

/**
 * API接口常量统一管理
 */
public class ApiEndpoints {

    // ==================== 域名 ====================
    public static String domainName = "service.example";

    // ==================== 认证相关 ====================
    public static final String logout = "https://service.example/user/logout.php";
    /**
     * Like every URL here, this is a compile-time constant, so its text is copied into each
     * calling class when that class is compiled; an edit here reaches a caller only once that
     * caller is recompiled too.
     */
    public static final String sysInit = "https://service.example/sys/init.php";
    /**
     * A sub-path under sys/init, not the same script as sysInit; the two are separate requests and
     * cannot be swapped.
     */
    public static final String sysInitAbc = "https://service.example/sys/init/abc.php";
    public static final String extGetNew = "https://service.example/sys/ext/get_new.php";
    public static final String openIdLogin = "https://service.example/user/openid_login.php";
    public static final String verifyCode = "https://service.example/user/verifycode.php";
    public static final String register = "https://service.example/user/register.php";
    /**
     * Each URL spells out the host in full instead of being assembled from domainName, so
     * assigning a new domainName at runtime leaves login and every other constant pointing where
     * they did; moving to another host means editing the literals.
     */
    public static final String login = "https://service.example/user/login.php";
    public static final String upload = "https://service.example/user/upload.php";
    /**
     * Separate from upload above and from datingUpload and blogUpload further down; each is its
     * own server script, so choose by path, not by the word upload in the name.
     */
    public static final String uploadImageVideo = "https://service.example/user/upload/image_video.php";
    public static final String quickLogin = "https://service.example/user/quicklogin.php";
    /**
     * Lives under user/login/ while datingResetPassword below lives under user/dating_login/; the
     * two names differ only by prefix, yet they reach different scripts.
     */
    public static final String resetPassword = "https://service.example/user/login/reset_passwd.php";
    public static final String datingResetPassword = "https://service.example/user/dating_login/reset_passwd.php";

    // ==================== 用户信息 ====================
    public static final String saveBusinessCard = "https://service.example/user/user_business_card/save_card.php";
    public static final String updateUser = "https://service.example/user/update.php";
    public static final String viewInfo = "https://service.example/user/viewinfo.php";
    public static final String banner = "https://service.example/user/banner.php";
    /**
     * addFollow and deleteFollow under user/ are distinct from nearbyAddFollow and nearbyDelFollow
     * under nearby/; a change to follow handling may need both pairs checked.
     */
    public static final String addFollow = "https://service.example/user/addfollow.php";
    public static final String deleteFollow = "https://service.example/user/delfollow.php";
    public static final String guardQuery = "https://service.example/user/guardquery.php";
    /**
     * followlist/json.php is one of three follow-list scripts here, beside followlist/viewlist.php
     * in followListView and followlist.php in followList and followListUser.
     */
    public static final String followListJson = "https://service.example/user/followlist/json.php";
    public static final String youngModeSet = "https://service.example/user/setyoung/set.php";

    // ==================== 好友 ====================
    public static final String friendAdd = "https://service.example/user/friends/add.php";
    public static final String friendDelete = "https://service.example/user/friends/del.php";
    /**
     * friendAddRemarkName and friendGetRemarkName are sibling scripts in user/friends/,
     * addremarkname.php and getremarkname.php.
     */
    public static final String friendAddRemarkName = "https://service.example/user/friends/addremarkname.php";
    public static final String friendGetRemarkName = "https://service.example/user/friends/getremarkname.php";

    // ==================== 红包 ====================
    public static final String redPacket = "https://service.example/user/getredpacket.php";
    /**
     * putPackets and redPacket sit directly under user/, while openPacket and redPacketDetails use
     * the user/getredpacket/ folder named after redPacket's script.
     */
    public static final String putPackets = "https://service.example/user/putpackets.php";
    public static final String openPacket = "https://service.example/user/getredpacket/openpacket.php";
    public static final String redPacketDetails = "https://service.example/user/getredpacket/getpacketdetails.php";

    // ==================== 错误日志 ====================
    public static final String errorLogUpload = "https://service.example/user/upload/err_log.php";

    // ==================== 相亲 ====================
    public static final String datingAlbumPhotoSet = "https://service.example/user/dating_album_photo/set.php";
    public static final String datingUpload = "https://service.example/user/dating_upload.php";

    // ==================== 速配 ====================
    public static final String matchSupei = "https://service.example/user/supei/supei.php";
    /**
     * All match entries share the user/supei/ folder; matchSupei and matchIndex are separate
     * scripts from the room, start and quit entries listed after them.
     */
    public static final String matchIndex = "https://service.example/user/supei/index.php";
    public static final String matchCreateRoom = "https://service.example/user/supei/createroom.php";
    public static final String matchStart = "https://service.example/user/supei/start_supei.php";
    public static final String matchQuit = "https://service.example/user/supei/quit_supei.php";
    public static final String matchDeal = "https://service.example/user/supei/deal_supei";

    // ==================== 开宝箱 ====================
    public static final String openBox = "https://service.example/user/box/openBoxApi";
    /**
     * Paired with openBox above under user/box/; both names are copied exactly from the server
     * paths, including letter case.
     */
    public static final String boxIsOpen = "https://service.example/user/box/boxIsOpen";

    // ==================== 私聊打招呼 ====================
    public static final String accost = "https://service.example/user/accost.php";

    // ==================== 微信登录 ====================
    public static final String weixinAccessToken = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * These three point at a third-party OAuth2 host, not the app server, so domainName, hostName
     * and serverIp have no bearing on them; the token and refresh URLs share the sns/oauth2 path.
     */
    public static final String weixinRefreshToken = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
    public static final String weixinUserInfo = "https://api.weixin.qq.com/sns/userinfo";

    // ==================== 广告奖励 ====================
    public static final String adReward = "https://service.example/ad/csj/getreward.php";

    // ==================== 支付 ====================
    public static final String myAccount = "https://service.example/pay/myaccount.php";
    /**
     * Base history script; payHistoryGold and payHistoryPoints further down reuse this same path
     * with a type query already attached.
     */
    public static final String payHistory = "https://service.example/pay/history.php";
    public static final String payShop = "https://service.example/pay/shop.php";
    public static final String payOrder = "https://service.example/pay/order.php";
    public static final String payNotify = "https://service.example/pay/notify.php";
    public static final String withdraw = "https://service.example/pay/withdraw.php";
    public static final String quickList = "https://service.example/pay/quicklist.php";
    /**
     * Nested under pay/web_order/, unlike payOrder above, which sits directly under pay/; the two
     * are different scripts.
     */
    public static final String prepayRequest = "https://service.example/pay/web_order/prepay_request.php";
    public static final String vipShop = "https://service.example/pay/vipshop.php";

    // ==================== 设置 ====================
    public static final String settingGet = "https://service.example/setting/get.php";
    public static final String settingSet = "https://service.example/setting/set.php";
    /**
     * videoFeeRate and setVideoFee form a read and write pair, as do audioFeeRate and setAudioFee;
     * the read names say rate and the write names say fee, so search for both words when changing
     * either.
     */
    public static final String videoFeeRate = "https://service.example/setting/videofeerate.php";
    public static final String setVideoFee = "https://service.example/setting/setvideofee.php";
    public static final String audioFeeRate = "https://service.example/setting/audiofeerate.php";
    public static final String setAudioFee = "https://service.example/setting/setaudiofee.php";
    public static final String feedback = "https://service.example/setting/feedback.php";

    // ==================== 礼物商店 ====================
    public static final String giftShop = "https://service.example/gift/giftshop.php";
    public static final String userGifts = "https://service.example/gift/usergift.php";
    public static final String giftShopList = "https://service.example/gift/giftshop/getGifts.php";
    /**
     * Addressed by the numeric host kept in serverIp rather than by domain name; serverSysBkdm at
     * the end of the class uses the same host, and both embed it as literal text.
     */
    public static final String serverBkdm = "http://203.0.113.10/bkdm.php";

    // ==================== 动态/附近 ====================
    public static final String nearbySearch = "https://service.example/nearby/search.php";
    public static final String nearbySearchTop = "https://service.example/nearby/search/index_top.php";
    /**
     * chatroomSend, chatroomInit and chatroomRooms share nearby/chatroom/, the same folder as
     * chatroomLiveSend in the live group.
     */
    public static final String chatroomSend = "https://service.example/nearby/chatroom/send.php";
    public static final String chatroomInit = "https://service.example/nearby/chatroom/init.php";
    public static final String chatroomRooms = "https://service.example/nearby/chatroom/rooms.php";
    /**
     * Despite their place among the nearby entries, myGrowth and myFriends point into user/, not
     * nearby/.
     */
    public static final String myGrowth = "https://service.example/user/mygrowth.php";
    public static final String myFriends = "https://service.example/user/friends/myfriend.php";
    public static final String nearbyFollowList = "https://service.example/nearby/followlist.php";
    public static final String nearbyFuns = "https://service.example/nearby/funs.php";
    public static final String nearbyAddFollow = "https://service.example/nearby/addfollow.php";
    public static final String nearbyDelFollow = "https://service.example/nearby/delfollow.php";
    public static final String nearbyDelFuns = "https://service.example/nearby/delfuns.php";
    public static final String blogList = "https://service.example/nearby/blogs.php";
    public static final String blogDetail = "https://service.example/nearby/blogs/detail.php";
    public static final String blogPraise = "https://service.example/nearby/blogs/praise.php";
    /**
     * Blog uploads go to blogs/upload.php, while blogAdd in the later blog group goes to
     * blogs/add.php; these are separate scripts.
     */
    public static final String blogUpload = "https://service.example/nearby/blogs/upload.php";
    public static final String nearbyChatRequest = "https://service.example/nearby/chatrequest.php";
    public static final String nearbyReport = "https://service.example/nearby/report.php";
    public static final String nearbyReportAlt = "https://service.example/nearby/report.php";
    public static final String reportUpload = "https://service.example/nearby/report/upload.php";
    public static final String nearbyBlocked = "https://service.example/nearby/blocked.php";
    public static final String nearbyUnblock = "https://service.example/nearby/unblock.php";
    /**
     * Under nearby/fullscreen/, beside fullscreenMessages; fullscreen itself is the
     * nearby/fullscreen.php script one level up.
     */
    public static final String fullscreenSayHello = "https://service.example/nearby/fullscreen/say_hello.php";

    // ==================== 直播 ====================
    public static final String liveJoinRoom = "https://service.example/nearby/live/joinroom.php";
    /**
     * Unlike most live endpoints, liveList and liveRoomRecommend sit directly under nearby/ rather
     * than nearby/live/, so a rename of the live folder would not apply to them.
     */
    public static final String liveList = "https://service.example/nearby/livelist.php";
    public static final String liveInitCheck = "https://service.example/nearby/live/initcheck.php";
    public static final String liveRealNameAuth = "https://service.example/nearby/live/realnameauth.php";
    public static final String liveStart = "https://service.example/nearby/live/start.php";
    public static final String liveRoomRecommend = "https://service.example/nearby/liveroomrecommend.php";
    public static final String liveEndBroadcast = "https://service.example/nearby/live/endbroadcast.php";
    /**
     * Kept with the live entries but stored under nearby/chatroom/, next to chatroomSend, not
     * under nearby/live/.
     */
    public static final String chatroomLiveSend = "https://service.example/nearby/chatroom/live_send.php";
    public static final String liveVoiceRoom = "https://service.example/nearby/live/live_voice_room.php";
    public static final String liveVideoRoom = "https://service.example/nearby/live/video_room.php";
    public static final String liveAddVoice = "https://service.example/nearby/live/add_voice.php";
    public static final String liveSaveVoice = "https://service.example/nearby/live/save_voice.php";
    public static final String liveCancelVideo = "https://service.example/nearby/live/cancel_video.php";
    public static final String liveConnect = "https://service.example/nearby/live/connect.php";
    public static final String liveLocationLock = "https://service.example/nearby/live/location_lock.php";
    public static final String liveBanSpeak = "https://service.example/nearby/live/ban_speak.php";
    public static final String liveUpJoinRoom = "https://service.example/nearby/live/upjoinroom.php";
    public static final String liveToggle = "https://service.example/nearby/live/toggle.php";
    /**
     * liveSessionData and clubSessionData are parallel scripts for live rooms and clubs; likewise
     * liveConnect and clubConnect, and liveLocationLock and clubLocationLock.
     */
    public static final String liveSessionData = "https://service.example/nearby/live/sessiondata.php";
    public static final String liveRoomRank = "https://service.example/nearby/live/roomrank.php";
    public static final String liveOnlineUsers = "https://service.example/nearby/live/onlineusers.php";

    // ==================== 安全管理 ====================
    public static final String securityStaff = "https://service.example/nearby/securitystaff.php";
    public static final String securityStaffAdd = "https://service.example/nearby/securitystaff/add.php";
    public static final String securityStaffDelete = "https://service.example/nearby/securitystaff/del.php";
    public static final String securityKickout = "https://service.example/nearby/securitystaff/kickout.php";
    public static final String securityDisable = "https://service.example/nearby/securitystaff/disabled.php";
    public static final String securityWarning = "https://service.example/nearby/securitystaff/warning.php";
    public static final String securityShutDown = "https://service.example/nearby/securitystaff/shut_down.php";
    public static final String securityKickoutVoice = "https://service.example/nearby/securitystaff/kickout_voice.php";
    /**
     * Freeze and unfreeze come as action and user pairs; the four URLs differ only by the un
     * prefix and the _action or _user suffix, so pick by the exact path.
     */
    public static final String securityFreezeAction = "https://service.example/nearby/securitystaff/freeze_action.php";
    public static final String securityFreezeUser = "https://service.example/nearby/securitystaff/freeze_user.php";
    public static final String securityUnfreezeAction = "https://service.example/nearby/securitystaff/unfreeze_action.php";
    public static final String securityUnfreezeUser = "https://service.example/nearby/securitystaff/unfreeze_user.php";

    // ==================== 主机/排行/守护 ====================
    public static final String hostName = "service.example";
    /**
     * Host-only value without scheme or path. serverBkdm and serverSysBkdm repeat this host in
     * their literals rather than reading it, so all three are kept in step by hand. hostName above
     * is final and equal to domainName's initial value, but domainName is not final, so the two
     * can differ once domainName is reassigned.
     */
    public static final String serverIp = "203.0.113.10";
    public static final String topUsers = "https://service.example/user/topusers.php";
    public static final String topUsersAlt = "https://service.example/user/topusers.php";
    public static final String myGuardian = "https://service.example/user/myguardian.php";

    // ==================== 其他 ====================
    public static final String policy = "https://service.example/help/policy";
    public static final String privacyPolicy = "https://service.example/help/privacy.php";
    public static final String guardList = "https://service.example/user/guardlist.php";
    public static final String blacklist = "https://service.example/user/blacklist.php";
    public static final String medals = "https://service.example/user/medals.php";
    public static final String taskCenter = "https://service.example/user/task_center.php";
    /**
     * sayHelloList, sayHelloDelete and sayHelloAdd live under user/accost/, the folder named after
     * the accost endpoint's script.
     */
    public static final String sayHelloList = "https://service.example/user/accost/sayhello_list.php";
    public static final String sayHelloDelete = "https://service.example/user/accost/sayhello_delete.php";
    public static final String sayHelloAdd = "https://service.example/user/accost/sayhello_add.php";
    public static final String followListView = "https://service.example/user/followlist/viewlist.php";
    /**
     * Sits under nearby/ like the securitystaff family, though listed among the user pages.
     */
    public static final String securityMenu = "https://service.example/nearby/securitymenu.php";
    public static final String randomName = "https://service.example/user/rand/randName";

    // ==================== 圈子 ====================
    public static final String clubList = "https://service.example/nearby/club/club_list.php";
    /**
     * clubNearby is nearby/club.php, a script beside the nearby/club/ folder that holds every
     * other club endpoint in this group.
     */
    public static final String clubNearby = "https://service.example/nearby/club.php";
    public static final String clubSend = "https://service.example/nearby/club/club_send.php";
    public static final String clubGetParty = "https://service.example/nearby/club/get_party.php";
    public static final String clubCreate = "https://service.example/nearby/club/create_club.php";
    public static final String clubInfo = "https://service.example/nearby/club/get_club_info.php";
    public static final String clubInvite = "https://service.example/nearby/club/invite_club.php";
    public static final String clubViewInvite = "https://service.example/nearby/club/view_invite.php";
    public static final String clubChoose = "https://service.example/nearby/club/choose_club.php";
    public static final String clubKick = "https://service.example/nearby/club/kick_club.php";
    public static final String clubInviteList = "https://service.example/nearby/club/invite_list.php";
    /**
     * clubQuit and clubQuit2 further down reach quit_club.php and quit_club2.php, two separate
     * scripts.
     */
    public static final String clubQuit = "https://service.example/nearby/club/quit_club.php";
    public static final String clubDisband = "https://service.example/nearby/club/disband_club.php";
    public static final String clubUpdate = "https://service.example/nearby/club/update_club.php";
    public static final String clubMemberBan = "https://service.example/nearby/club/club_member_ban.php";
    public static final String clubMemberUnbind = "https://service.example/nearby/club/club_member_unbind.php";
    public static final String clubSessionData = "https://service.example/nearby/club/club_session_data.php";
    public static final String clubConnect = "https://service.example/nearby/club/club_connect.php";
    public static final String clubDisconnect = "https://service.example/nearby/club/club_disconnect.php";
    public static final String clubRank = "https://service.example/nearby/club/club_rank.php";
    /**
     * Field name and path differ: the server script is av_on_off.php, so search by that when
     * tracing requests.
     */
    public static final String clubAvToggle = "https://service.example/nearby/club/av_on_off.php";
    public static final String clubMemberList = "https://service.example/nearby/club/get_member_list.php";
    public static final String clubActiveUsers = "https://service.example/nearby/club/active_users.php";
    public static final String clubQuit2 = "https://service.example/nearby/club/quit_club2.php";
    public static final String clubLocationLock = "https://service.example/nearby/club/location_lock.php";
    public static final String clubUpdateNotice = "https://service.example/nearby/club/update_notice.php";
    public static final String clubViewNotice = "https://service.example/nearby/club/view_notice.php";
    /**
     * clubConnectAsk, clubConnectApplies, clubDealAsk and clubCancelAsk all work on connect asks
     * under nearby/club/; they are four distinct scripts.
     */
    public static final String clubConnectAsk = "https://service.example/nearby/club/connect_ask.php";
    public static final String clubConnectApplies = "https://service.example/nearby/club/connect_applys.php";
    public static final String clubDealAsk = "https://service.example/nearby/club/deal_ask.php";
    public static final String clubCancelAsk = "https://service.example/nearby/club/cancel_ask";

    // ==================== 动态(blog) ====================
    public static final String blogAdd = "https://service.example/nearby/blogs/add.php";
    public static final String blogDelete = "https://service.example/nearby/blogs/delete.php";
    public static final String blogUnlock = "https://service.example/nearby/blogs/unlock.php";
    /**
     * blogComments, blogAddComment and blogNewComments map to comments.php, add_comments.php and
     * new_comments.php in the same blogs/ folder.
     */
    public static final String blogComments = "https://service.example/nearby/blogs/comments.php";
    public static final String blogAddComment = "https://service.example/nearby/blogs/add_comments.php";
    public static final String blogNewComments = "https://service.example/nearby/blogs/new_comments.php";
    public static final String blogNewBlogs = "https://service.example/nearby/blogs/new_blogs";

    // ==================== 通话记录 ====================
    public static final String videoCdr = "https://service.example/video/cdr.php";
    public static final String videoCdrHistory = "https://service.example/video/cdr/history.php";
    public static final String videoStream = "https://service.example/video/stream.php";
    public static final String videoVerify = "https://service.example/video/videoverify.php";
    /**
     * videoJoin and audioJoin both sit under video/, the audio one as joinaudio.php, so audio
     * calls still go through the video folder.
     */
    public static final String videoJoin = "https://service.example/video/join.php";
    public static final String audioJoin = "https://service.example/video/joinaudio.php";
    public static final String videoSession = "https://service.example/video/session.php";
    /**
     * Despite its group and name, this resolves to session.php at the server root, not under
     * video/; it and videoSession are different scripts.
     */
    public static final String videoSessionNoPath = "https://service.example/session.php";
    /**
     * cdr_verify lives under video/session/, while videoCdr and videoCdrHistory use video/cdr.
     */
    public static final String videoSessionCdrVerify = "https://service.example/video/session/cdr_verify.php";
    public static final String videoCreateRoom = "https://service.example/video/createroom.php";

    // ==================== 其他页面 ====================
    public static final String followList = "https://service.example/user/followlist.php ";
    public static final String funsList = "https://service.example/user/funslist.php ";
    public static final String newGuide = "https://service.example/help/new_guide.php ";
    /**
     * Ends at level= so the caller appends the level; passing 3 gives a URL ending
     * huiyuan.php?level=3. The query is already open, so any further parameter must start with &.
     */
    public static final String vipLevel = "https://service.example/pay/huiyuan.php?level=";
    /**
     * Same script as payHistory with type fixed to gold here and to jifen in payHistoryPoints, so
     * neither constant can carry a different type.
     */
    public static final String payHistoryGold = "https://service.example/pay/history.php?type=gold ";
    public static final String payHistoryPoints = "https://service.example/pay/history.php?type=jifen ";
    public static final String guardHelp = "https://service.example/user/guardhelp.php";
    public static final String setPrivacy = "https://service.example/setting/setprivacy.php";
    public static final String income = "https://service.example/pay/income.php";
    public static final String qingmi = "https://service.example/user/qingmi.php ";
    /**
     * shareAlt and shareDescription both sit under pay/, the second as share/description.php.
     */
    public static final String shareAlt = "https://service.example/pay/share.php";
    public static final String qingmiDelete = "https://service.example/user/qingmi/delete.php ";
    /**
     * Ends at userid= so the caller appends the id; an id of 1024 yields a URL ending
     * guarddetail.php?userid=1024.
     */
    public static final String guardDetail = "https://service.example/user/guarddetail.php?userid=";
    public static final String qingmiClearUnread = "https://service.example/user/qingmi/clear_unreadmsgnum.php ";
    public static final String shareDescription = "https://service.example/pay/share/description.php";
    public static final String fullscreen = "https://service.example/nearby/fullscreen.php";
    public static final String fullscreenMessages = "https://service.example/nearby/fullscreen/messagelist.php";
    public static final String funsListUser = "https://service.example/user/funslist.php";
    public static final String followListUser = "https://service.example/user/followlist.php";
    public static final String charmDescription = "https://service.example/user/meili_desc.php";
    public static final String wealthDescription = "https://service.example/user/caifu_desc.php";
    /**
     * Same host as serverBkdm but one folder deeper, in sys/.
     */
    public static final String serverSysBkdm = "http://203.0.113.10/sys/bkdm.php";

    /**
     * Process-wide flag that starts false, the Java default for a static boolean, until setEnabled
     * runs. Within this class only getEnabled reads it, so it does not switch any URL above.
     */
    private static boolean enabled;

    /**
     * Plain static read without synchronization, so a value set on another thread is visible here
     * only if the callers' own code orders the two.
     */
    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * Overwrites the flag for every caller in the process; the last call wins and the earlier
     * value is not kept.
     */
    public static void setEnabled(boolean enabled) {
        // The parameter shadows the field, so the class name is needed; a bare enabled = enabled
        // would only reassign the parameter and leave the flag unchanged.
        ApiEndpoints.enabled = enabled;
    }
}

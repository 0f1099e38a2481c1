/*
 * Wraps the user endpoints into ApiRequest objects, passing null for every argument these screens
 * leave out. The current user is read from UserDao, not from the network.
 */
package com.dalretec.modellib.api;

import com.dalretec.modellib.data.dao.UserDao;
import com.dalretec.modellib.data.model.BusinessCard;
import com.dalretec.modellib.data.model.UserDetail;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.ApiRequest;
import com.dalretec.modellib.net.response.CommonResult;

/**
 * Static facade of the user calls that the IM screens make (the Retrofit interface is net.api.UserApi).
 */
public class UserApi {

    public static UserDetail getCurrentUser() {
        return UserDao.getInstance().getCurrentUser();
    }

    /** Saves the business card; code is the SMS code sent to phone. */
    public static ApiRequest<BusinessCard> updateCard(String id, String phone, String code, String weixin, String qq) {
        // Passes a fixed 1 and two nulls for the remaining saveBusinessCard arguments.
        return ApiRequest.of(api().saveBusinessCard(id, phone, code, weixin, qq, 1, null, null));
    }

    public static ApiRequest<UserDetail> requestUserInfo(String userId) {
        // userId is the only argument; the four other getUserDetail arguments stay null.
        return ApiRequest.of(api().getUserDetail(userId, null, null, null, null));
    }

    public static ApiRequest<CommonResult> sendSmsCode(int type, String phone) {
        // Only type and phone are sent; the other four sendVerifyCode arguments are null.
        return ApiRequest.of(api().sendVerifyCode(null, type, null, phone, null, null));
    }

    private static com.dalretec.modellib.net.api.UserApi api() {
        return ApiClient.create(com.dalretec.modellib.net.api.UserApi.class);
    }
}

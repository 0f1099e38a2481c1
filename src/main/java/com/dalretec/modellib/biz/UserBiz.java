/*
 * Gives the screens the stored current user through UserDao, and the birthday, banner and growth
 * requests through net.api.UserApi. Each request comes back as a Flowable subscribed on io and
 * observed on the main thread.
 */
package com.dalretec.modellib.biz;

import com.dalretec.modellib.data.dao.UserDao;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.GrowthInfo;
import com.dalretec.modellib.data.model.UserDetail;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.ApiRequest;
import com.dalretec.modellib.net.api.UserApi;

import io.reactivex.Flowable;

public class UserBiz {

    public static UserDetail getCurrentUser() {
        return UserDao.getInstance().getCurrentUser();
    }

    public static void saveUser(UserDetail user) {
        UserDao.getInstance().saveUser(user);
    }

    public static Flowable<UserUpdateResp> updateBirthday(String birthday) {
        // Only birthday is sent; the other six update arguments are null.
        return ApiRequest.of(api().update(null, birthday, null, null, null, null, null)).schedule();
    }

    /**
     * @param showLoading kept for the callers; the screen shows its own loading state
     */
    public static Flowable<BannerInfo> getBanners(int pos, boolean showLoading) {
        // pos goes straight to getBanner; showLoading has no effect here.
        return ApiRequest.of(api().getBanner(pos)).schedule();
    }

    public static Flowable<GrowthInfo> getGrowthInfo() {
        return ApiRequest.of(api().getGrowth()).schedule();
    }

    private static UserApi api() {
        return ApiClient.create(UserApi.class);
    }
}

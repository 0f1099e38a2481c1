/*
 * Fetches the account info from PayApi.getMyAccount with a null argument, as a Flowable that runs
 * on io and delivers on the main thread.
 */
package com.dalretec.modellib.biz;

import com.dalretec.modellib.data.model.AccountInfo;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.ApiRequest;
import com.dalretec.modellib.net.api.PayApi;

import io.reactivex.Flowable;

public class AccountBiz {

    public static Flowable<AccountInfo> getAccountInfo() {
        return ApiRequest.of(ApiClient.create(PayApi.class).getMyAccount(null)).schedule();
    }
}

/*
 * Wraps a Single so that every api facade returns the same handle. of unwraps the envelope's data,
 * while the constructor takes a Single that is already mapped.
 */
package com.dalretec.modellib.net;

import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.response.ApiResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One request of the api facades: schedule() gives it as a Flowable that runs on io() and reports on
 * the main thread; execute(callback) runs it into an ApiCallback.
 */
public class ApiRequest<T> {
    private final Single<T> call;

    public ApiRequest(Single<T> call) {
        this.call = call;
    }

    public static <T> ApiRequest<T> of(Single<ApiResponse<T>> call) {
        // A null data field fails the map, because RxJava 2 rejects null values, so the error
        // arrives in onError.
        return new ApiRequest<>(call.map(response -> response.data));
    }

    public Flowable<T> schedule() {
        return call.toFlowable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void execute(ApiCallback<T> callback) {
        schedule().subscribe(callback);
    }
}

/*
 * Callbacks a view implements to learn the outcome of report submission, indexed picture uploads,
 * the video-and-cover upload chain and oversized video rejection.
 */
package com.tencent.qcloud.tim.uikit.ui;

import com.pingan.baselibs.base.mvp.core.MvpView;
import com.dalretec.modellib.data.model.BusinessCard;

public interface ReportMvpView extends MvpView {

    void compressVideoFail(String msg);

    void onUploadPicFileSuccess(String picUrl, int index);

    void onUploadPicFileFail(String message, int index);

    void uploadVideoFileSuccess(String videoUrl, String picUrl);

    void reportSuccess(BusinessCard card);

    void reportFail(String message);
}

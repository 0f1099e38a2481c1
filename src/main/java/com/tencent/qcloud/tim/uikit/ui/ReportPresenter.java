package com.tencent.qcloud.tim.uikit.ui;

import com.luck.picture.lib.compress.CompressImgUtil;
import com.luck.picture.lib.compress.CompressInterface;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.FileSizeUtil;
import com.pingan.baselibs.AppContext;
import com.pingan.baselibs.base.mvp.core.BasePresenter;
import com.dalretec.modellib.api.ReportApi;
import com.dalretec.modellib.data.model.BusinessCard;
import com.dalretec.modellib.net.callback.ResultSubscriber;

import java.io.File;
import java.util.List;

public class ReportPresenter extends BasePresenter<ReportMvpView> {

    public ReportPresenter(ReportMvpView mvpView) {
        super(mvpView);
    }

    /**
     * Submits the report; the returned BusinessCard or the error message is forwarded to the view.
     */
    public void report(String userId, String content, String reason, String pics, String videoUrl) {
        addSubscribe(ReportApi.postBlog(userId, content, reason, pics, videoUrl)
                .schedule().subscribeWith(new ResultSubscriber<BusinessCard>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.postBlogFail(msg);
                    }

                    @Override
                    public void onNext(BusinessCard object) {
                        super.onNext(object);
                        mView.postBlogSuccess(object);
                    }
                }));
    }

    /**
     * Uploads one picture; index is echoed back in both callbacks so the view can match each
     * result to its slot.
     */
    public void uploadFile(String imgPath, final int index) {
        addSubscribe(ReportApi.uploadFile(imgPath)
                .schedule().subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onUploadPicFileFail(msg, index);
                    }

                    @Override
                    public void onNext(String object) {
                        super.onNext(object);
                        mView.onUploadPicFileSuccess(object, index);
                    }
                }));
    }

    /**
     * Videos of 30 MB or more are rejected before any upload starts.
     */
    public void startUploadVideoFile(final String firstPicPath, String videoUrl) {
        // 文件不能大于30m
        if (FileSizeUtil.getFileOrFilesSize(videoUrl, FileSizeUtil.SIZETYPE_MB) < 30) {
            // deleteFile is false here, so the picked local video is kept after upload.
            uploadVideoFile(videoUrl, firstPicPath, false);
        } else {
           if (mView != null) {
               mView.compressVideoFail("视频文件过大，请重新选择文件");
           }
        }
    }

    /**
     * Chain: upload the video, then compress and upload its first picture, then report both URLs.
     * A failure at either upload reaches the view as onUploadPicFileFail with index 0.
     */
    public void uploadVideoFile(final String videoUrl, final String firstPicPath, final boolean deleteFile) {
        addSubscribe(ReportApi.uploadFile(videoUrl)
                .schedule().subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onUploadPicFileFail(msg, 0);
                    }

                    @Override
                    public void onNext(String object) {
                        super.onNext(object);

                        // The local file is removed only after a successful upload, so a failed
                        // upload leaves it in place.
                        if (deleteFile) {
                            File videoFile = new File(videoUrl);
                            if (videoFile.exists()) {
                                videoFile.delete();
                            }
                        }
                        // object is the server URL of the video, carried through to
                        // uploadVideoFileSuccess.
                        compressFirstPicFile(firstPicPath, object);
                    }
                }));
    }

    public void compressFirstPicFile(final String firstPicPath, final String videoUrl) {
        CompressImgUtil.compress(AppContext.getContext(), firstPicPath, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> files) {
                // Stop if the view is gone before compression finishes.
                if (mView == null) return;
                // Only one path was passed in, so only the first entry is read.
                String compressPath = files.get(0).getCompressPath();
                uploadFirstPic(compressPath, videoUrl);
            }

            @Override
            public void onCompressError(List<LocalMedia> files, String msg) {
                if (mView == null) return;
                // A compression failure is not fatal: the original picture is uploaded instead.
                uploadFirstPic(firstPicPath, videoUrl);
            }
        }).compress();
    }

    private void uploadFirstPic(String compressPath, final String videoUrl) {
        addSubscribe(ReportApi.uploadFile(compressPath)
                .schedule().subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onUploadPicFileFail(msg, 0);
                    }

                    @Override
                    public void onNext(String object) {
                        super.onNext(object);
                        mView.uploadVideoFileSuccess(videoUrl, object);
                    }
                }));
    }
}

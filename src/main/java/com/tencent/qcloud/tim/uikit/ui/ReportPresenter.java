/*
 * Runs a report's uploads and its submission, and reports each outcome to the attached
 * ReportMvpView. Pictures upload one at a time, each tagged with a caller index. A video runs as a
 * chain: size check, video upload, cover compression, cover upload, then uploadVideoFileSuccess
 * with both server URLs. report then submits the text, the reason and the URLs, and returns the
 * saved card.
 */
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
     * Passes the five values to the report API as given; success hands the returned card to
     * reportSuccess, and failure passes the message to reportFail.
     */
    public void report(String userId, String content, String reason, String pics, String videoUrl) {
        addSubscribe(ReportApi.report(userId, content, reason, pics, videoUrl)
                .schedule().subscribeWith(new ResultSubscriber<BusinessCard>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.reportFail(msg);
                    }

                    @Override
                    public void onNext(BusinessCard card) {
                        super.onNext(card);
                        mView.reportSuccess(card);
                    }
                }));
    }

    /**
     * index plays no part in the request; it is only echoed to the success or failure callback so
     * the view can match results to picture slots.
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
                    public void onNext(String picUrl) {
                        super.onNext(picUrl);
                        mView.onUploadPicFileSuccess(picUrl, index);
                    }
                }));
    }

    /**
     * The size is compared in megabytes and must be strictly under 30, so 29.5 uploads and 30.0 is
     * rejected via compressVideoFail; the video is sent uncompressed with deleteFile false.
     */
    public void startUploadVideoFile(final String firstPicPath, String videoPath) {
        // 文件不能大于30m
        if (FileSizeUtil.getFileOrFilesSize(videoPath, FileSizeUtil.SIZETYPE_MB) < 30) {
            uploadVideoFile(videoPath, firstPicPath, false);
        } else {
           if (mView != null) {
               mView.compressVideoFail("视频文件过大，请重新选择文件");
           }
        }
    }

    /**
     * Failure here goes to onUploadPicFileFail with index 0, the same callback the cover upload
     * uses.
     */
    public void uploadVideoFile(final String videoPath, final String firstPicPath, final boolean deleteFile) {
        addSubscribe(ReportApi.uploadFile(videoPath)
                .schedule().subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onUploadPicFileFail(msg, 0);
                    }

                    @Override
                    public void onNext(String videoUrl) {
                        super.onNext(videoUrl);

                        // Deletion happens only after a successful upload and only when deleteFile
                        // is set; startUploadVideoFile passes false, so the picked file is kept.
                        if (deleteFile) {
                            File videoFile = new File(videoPath);
                            if (videoFile.exists()) {
                                videoFile.delete();
                            }
                        }
                        // videoUrl is the server URL of the video, carried through to
                        // uploadVideoFileSuccess.
                        compressFirstPicFile(firstPicPath, videoUrl);
                    }
                }));
    }

    /**
     * Either compression callback leads to one uploadFirstPic call carrying videoUrl, unless the
     * view has detached.
     */
    public void compressFirstPicFile(final String firstPicPath, final String videoUrl) {
        CompressImgUtil.compress(AppContext.getContext(), firstPicPath, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> files) {
                // A detached view stops the chain before the cover upload.
                if (mView == null) return;
                String compressPath = files.get(0).getCompressPath();
                uploadFirstPic(compressPath, videoUrl);
            }

            @Override
            public void onCompressError(List<LocalMedia> files, String msg) {
                if (mView == null) return;
                // On compression failure the uncompressed original is uploaded, so the report can
                // still proceed.
                uploadFirstPic(firstPicPath, videoUrl);
            }
        }).compress();
    }

    /**
     * Final stage: only here do the video and cover URLs reach the view together.
     */
    private void uploadFirstPic(String picPath, final String videoUrl) {
        addSubscribe(ReportApi.uploadFile(picPath)
                .schedule().subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onUploadPicFileFail(msg, 0);
                    }

                    @Override
                    public void onNext(String picUrl) {
                        super.onNext(picUrl);
                        mView.uploadVideoFileSuccess(videoUrl, picUrl);
                    }
                }));
    }
}

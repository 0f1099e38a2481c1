/*
 * Builds the report-screen requests through a NearbyApi instance created from ApiClient on each
 * call. One request sends a report whose picture and video URLs are joined into a single comma
 * list. The other uploads a local file and yields the URL the server returns for it.
 */
package com.dalretec.modellib.api;

import com.dalretec.modellib.data.model.BusinessCard;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.ApiRequest;
import com.dalretec.modellib.net.api.NearbyApi;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Static facade of the report screen's calls (nearby/report.php and its upload).
 */
public class ReportApi {

    /**
     * Reports userId with reason as the type; the video URL, when there is one, follows the picture URLs.
     */
    public static ApiRequest<BusinessCard> report(String userId, String content, String reason, String pics, String videoUrl) {
        // Examples: pics "a,b" with video "v" give "a,b,v". Empty pics with video "v" give "v". A
        // null or empty video passes pics through unchanged, even when pics is null.
        String pictures = videoUrl == null || videoUrl.isEmpty() ? pics
                : pics == null || pics.isEmpty() ? videoUrl : pics + "," + videoUrl;
        return ApiRequest.of(api().reportWithContent(userId, reason, content, pictures));
    }

    /**
     * Uploads a local file as the multipart part "file"; the value is its server URL ("url").
     */
    public static ApiRequest<String> uploadFile(String localPath) {
        File file = new File(localPath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Unlike report, this maps the envelope's data itself and reads its "url" entry as the
        // result.
        return new ApiRequest<>(api().uploadReportImage(part).map(response -> response.data.get("url")));
    }

    private static NearbyApi api() {
        return ApiClient.create(NearbyApi.class);
    }
}

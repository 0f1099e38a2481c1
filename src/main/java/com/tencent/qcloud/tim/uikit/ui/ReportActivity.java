/*
 * Runs the report form. Each pick is copied into the cache dir and uploaded through
 * ReportPresenter, whose callbacks fill picUrls and videoUrl. pendingUploads counts uploads that
 * have started and are not yet answered. submit refuses while that count is above zero. Otherwise
 * it sends the checked reason's label, the trimmed text, the comma-joined picture URLs, the video
 * URL and the "userid" extra. The presenter is created in init and detached in onDestroy.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalretec.modellib.data.model.BusinessCard;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.ImageLoader;
import com.pingan.baselibs.utils.ToastUtil;
import com.tencent.qcloud.tim.uikit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The report screen the card view opens ("userid", "jump_tag"): a reason, a text, pictures and a
 * video picked from the device. Each file is uploaded as soon as it is picked; the report is sent
 * with the URLs once no upload is pending.
 */
public class ReportActivity extends BaseActivity implements ReportMvpView {
    /**
     * Request codes for the two pickers; onActivityResult also uses them to choose the cache file
     * suffix and which branch to run.
     */
    static final int REQUEST_PICTURE = 1;
    static final int REQUEST_VIDEO = 2;

    private RadioGroup rg_reason;
    private EditText et_content;
    private LinearLayout ll_pics;
    private TextView tv_add_pic, tv_add_video, tv_submit;
    private ImageView iv_video;
    private ReportPresenter presenter;
    /**
     * Server URL of each picked picture by its index; null until its upload succeeds.
     */
    private final List<String> picUrls = new ArrayList<>();
    /**
     * URL of the uploaded video; reset to null when a new video is picked, so an earlier video's
     * URL is dropped.
     */
    private String videoUrl;
    /**
     * Raised once for each accepted pick and lowered once by each success or failure callback of
     * the presenter.
     */
    private int pendingUploads;

    @Override
    public int getContentViewId() {
        return R.layout.activity_report;
    }

    @Override
    public void initView() {
        setTitle("投诉");
        setBack();
        rg_reason = findViewById(R.id.rg_reason);
        et_content = findViewById(R.id.et_content);
        ll_pics = findViewById(R.id.ll_pics);
        tv_add_pic = findViewById(R.id.tv_add_pic);
        tv_add_video = findViewById(R.id.tv_add_video);
        iv_video = findViewById(R.id.iv_video);
        tv_submit = findViewById(R.id.tv_submit);
    }

    @Override
    public void init() {
        presenter = new ReportPresenter(this);
        tv_add_pic.setOnClickListener(v -> pick("image/*", REQUEST_PICTURE));
        tv_add_video.setOnClickListener(v -> pick("video/*", REQUEST_VIDEO));
        tv_submit.setOnClickListener(v -> submit());
    }

    private void pick(String type, int requestCode) {
        // ACTION_GET_CONTENT with a MIME filter lets a picker app return a content Uri; the Uri
        // arrives in onActivityResult under requestCode.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no Uri, changes nothing and starts no upload.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The content Uri is copied into a real file so that the presenter can be given a plain
        // path.
        File file = copyToCache(data.getData(), requestCode == REQUEST_VIDEO ? ".mp4" : ".jpg");
        // For a video the thumbnail is its first frame, read from the original Uri, and only if
        // the copy worked. For a picture the copied file is its own thumbnail. So null here means
        // either the copy or the frame failed.
        File firstPic = requestCode == REQUEST_VIDEO && file != null ? firstPicture(data.getData()) : file;
        if (firstPic == null) {
            ToastUtil.show("文件读取失败");
            return;
        }
        // Counted before the upload starts, so submit stays blocked from now until a callback
        // answers.
        pendingUploads++;
        if (requestCode == REQUEST_PICTURE) {
            ImageView picture = new ImageView(this);
            ImageLoader.getInstance().loadImage(file.getPath(), picture);
            int size = DisplayUtil.dpToPx(70);
            // Inserted at childCount - 1, so the container's last child always stays at the end,
            // after the new thumbnail.
            ll_pics.addView(picture, ll_pics.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
            // A null slot is reserved first, and its index is passed to the presenter. With two
            // pictures already picked, the third gets index 2, and onUploadPicFileSuccess stores
            // its URL there.
            picUrls.add(null);
            presenter.uploadFile(file.getPath(), picUrls.size() - 1);
        } else {
            videoUrl = null;
            ImageLoader.getInstance().loadImage(firstPic.getPath(), iv_video);
            // The thumbnail and the video go up together, and uploadVideoFileSuccess returns a URL
            // for each.
            presenter.startUploadVideoFile(firstPic.getPath(), file.getPath());
        }
    }

    private File copyToCache(Uri uri, String suffix) {
        // nanoTime in the name keeps the files from separate picks apart.
        File out = new File(getCacheDir(), "report_" + System.nanoTime() + suffix);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The video's first frame as a JPEG file, or null when it can't be read.
     */
    private File firstPicture(Uri video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, video);
            // Asks for the frame at 0 microseconds; null when no frame can be decoded.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            File out = new File(getCacheDir(), "report_" + System.nanoTime() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            return out;
        } catch (Exception e) {
            return null;
        } finally {
            // release runs on every path, and its own exception is swallowed so it cannot replace
            // the returned value.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void submit() {
        // Checked before the reason, so while an upload is still pending the user never gets the
        // reason prompt.
        if (pendingUploads > 0) {
            ToastUtil.show("文件上传中，请稍候");
            return;
        }
        int reasonId = rg_reason.getCheckedRadioButtonId();
        // RadioGroup returns -1 when no button is checked.
        if (reasonId == -1) {
            ToastUtil.show("请选择投诉原因");
            return;
        }
        String reason = ((RadioButton) findViewById(reasonId)).getText().toString();
        StringBuilder pics = new StringBuilder();
        // Failed uploads leave null slots, which are skipped; slots [a, null, b] give "a,b".
        for (String url : picUrls) {
            if (url != null) {
                pics.append(pics.length() > 0 ? "," : "").append(url);
            }
        }
        // videoUrl is null when no video was picked or its upload did not succeed.
        presenter.report(getIntent().getStringExtra("userid"), et_content.getText().toString().trim(), reason, pics.toString(), videoUrl);
    }

    @Override
    public void compressVideoFail(String msg) {
        // Ends the pending video upload and clears its thumbnail; videoUrl stays null from pick
        // time.
        pendingUploads--;
        iv_video.setImageDrawable(null);
        ToastUtil.show(msg);
    }

    @Override
    public void onUploadPicFileSuccess(String picUrl, int index) {
        pendingUploads--;
        picUrls.set(index, picUrl);
    }

    @Override
    public void onUploadPicFileFail(String message, int index) {
        pendingUploads--;
        // The slot stays null and its thumbnail stays shown; submit leaves it out.
        ToastUtil.show(message);
    }

    @Override
    public void uploadVideoFileSuccess(String videoUrl, String picUrl) {
        pendingUploads--;
        this.videoUrl = videoUrl;
        // Replaces the local first-frame thumbnail with the server copy.
        ImageLoader.getInstance().loadImage(picUrl, iv_video);
    }

    @Override
    public void reportSuccess(BusinessCard card) {
        ToastUtil.show("投诉成功");
        finish();
    }

    @Override
    public void reportFail(String message) {
        ToastUtil.show(message);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}

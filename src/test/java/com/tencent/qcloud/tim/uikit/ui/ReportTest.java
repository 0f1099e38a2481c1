/*
 * Exercises the report screen and ReportPresenter against a local app server, with a fresh server
 * started in setUp and stopped in tearDown. The screen test picks a picture and a video through
 * ACTION_GET_CONTENT results, submits too early, then submits with a reason. The presenter tests
 * plug in a ReportMvpView that records each callback as a string in events. waitFor polls these
 * events while running the main looper, because uploads finish on other threads and post their
 * callbacks back.
 */
package com.tencent.qcloud.tim.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dalretec.modellib.data.model.BusinessCard;
import com.dalretec.modellib.net.ApiClient;
import com.pingan.baselibs.AppContext;
import com.tencent.qcloud.tim.uikit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.AppServer;

/** The report screen and ReportPresenter against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private Application app;
    private AppServer server;
    /**
     * The recording view appends here; the tests compare against strings such as "pic 2 <url>" or
     * "fail 1".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialised before any screen or presenter is built; ApiClient is then pointed at this
        // test's server.
        AppContext.init(app);
        server = AppServer.start(0);
        ApiClient.setServerUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void screenReportsReasonTextPicturesAndVideo() throws Exception {
        // Extra userid 10002 names the reported user, and the server accepts reports only for that
        // user.
        Intent intent = new Intent(app, ReportActivity.class).putExtra("userid", "10002").putExtra("jump_tag", "send_card");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        pick(activity, R.id.tv_add_pic, "content://picker/pic1", "picture".getBytes());
        pick(activity, R.id.tv_add_video, "content://picker/video1", "video".getBytes());
        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting while the uploads are still running only shows the uploading toast.
        assertEquals("文件上传中，请稍候", ShadowToast.getTextOfLatestToast());
        // once the three uploads (picture, video, its first picture) are done, the reason is asked for
        waitFor(() -> {
            // Each poll submits again until the screen moves on to asking for a reason.
            activity.findViewById(R.id.tv_submit).performClick();
            return "请选择投诉原因".equals(ShadowToast.getTextOfLatestToast());
        });
        ((RadioGroup) activity.findViewById(R.id.rg_reason)).check(R.id.rb_reason_fraud);
        ((EditText) activity.findViewById(R.id.et_content)).setText("asks for money");
        activity.findViewById(R.id.tv_submit).performClick();
        // the stand-in takes a report only for a known user: the card's user, 10002
        waitFor(activity::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportNeedsAReason() throws Exception {
        ReportPresenter presenter = new ReportPresenter(view());
        // The call leaves a field empty, and the server's refusal comes back through reportFail as
        // "missing field type".
        presenter.report("10002", "spam", null, "", null);
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("postFail missing field type"), events);
    }

    @Test
    public void picturesUploadByIndex() throws Exception {
        ReportPresenter presenter = new ReportPresenter(view());
        // A successful upload reports the URL together with the caller's index, 2.
        presenter.uploadFile(file("a.jpg", 100).getPath(), 2);
        // one after the other: an unreadable file leaves OkHttp's pooled connection half-written for the next call
        waitFor(() -> events.size() == 1);
        presenter.uploadFile(new File(app.getCacheDir(), "missing.jpg").getPath(), 1);
        waitFor(() -> events.size() == 2);
        assertTrue(events.toString(), events.get(0).startsWith("pic 2 http"));
        // A file that does not exist fails through onUploadPicFileFail with its own index, 1.
        assertEquals("fail 1", events.get(1));
    }

    @Test
    public void videoOf30MbOrMoreIsRefused() throws Exception {
        ReportPresenter presenter = new ReportPresenter(view());
        // 30 << 20 is 31,457,280 bytes (30 MiB); a video of that size is refused at once, before
        // any upload.
        presenter.startUploadVideoFile(file("first.jpg", 100).getPath(), file("big.mp4", 30 << 20).getPath());
        assertEquals(List.of("compressVideoFail 视频文件过大，请重新选择文件"), events);
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, there is still only one event, so the refusal queues no further
        // work.
        assertEquals(1, events.size());
    }

    @Test
    public void videoThenFirstPictureCompressedThenBothUrls() throws Exception {
        // A 2000×1500 frame comes back as 1280×960, the same 4:3 ratio with both sides scaled by
        // 0.64.
        Bitmap frame = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        File first = new File(app.getCacheDir(), "first.jpg");
        try (FileOutputStream os = new FileOutputStream(first)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
        ReportPresenter presenter = new ReportPresenter(view());
        presenter.startUploadVideoFile(first.getPath(), file("clip.mp4", 5000).getPath());
        waitFor(() -> !events.isEmpty());
        // The event reads "video <videoUrl> pic <picUrl>", so index 1 holds the video URL and
        // index 3 the picture URL.
        String[] urls = events.get(0).split(" ");
        assertEquals(events.toString(), "video", urls[0]);
        // The video is stored byte for byte: 5000 bytes in, 5000 bytes out.
        assertEquals(5000, fetch(urls[1]).length);
        // the first picture the stand-in keeps is the compressed one
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        byte[] picture = fetch(urls[3]);
        BitmapFactory.decodeByteArray(picture, 0, picture.length, bounds);
        assertEquals(1280, bounds.outWidth);
        assertEquals(960, bounds.outHeight);
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Registers the picked content, and a 40×30 frame for the retriever so a picked video has a
     * first picture. It then clicks the button, checks that it asked for ACTION_GET_CONTENT and
     * answers that request with the URI.
     */
    private void pick(Activity activity, int button, String uri, byte[] content) {
        Uri picked = Uri.parse(uri);
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(content));
        ShadowMediaMetadataRetriever.addFrame(app, picked, 0, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * setLength grows the file to the requested size without writing, so a 30 MiB file costs no
     * loop.
     */
    private File file(String name, long size) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), running the main looper each time so posted
     * callbacks can land. The final assertion fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private ReportMvpView view() {
        return new ReportMvpView() {
            public void compressVideoFail(String msg) { events.add("compressVideoFail " + msg); }
            public void onUploadPicFileSuccess(String picUrl, int index) { events.add("pic " + index + " " + picUrl); }
            public void onUploadPicFileFail(String message, int index) { events.add("fail " + index); }
            public void uploadVideoFileSuccess(String videoUrl, String picUrl) { events.add("video " + videoUrl + " pic " + picUrl); }
            public void reportSuccess(BusinessCard card) { events.add("posted"); }
            public void reportFail(String message) { events.add("postFail " + message); }
        };
    }
}

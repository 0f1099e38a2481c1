// Stand-in for the picture compressor com.luck.picture.lib.compress.CompressImgUtil (not served by
// a registry). compress() decodes the picture, scales it to at most MAX_SIDE pixels a side, writes it
// as a JPEG of QUALITY into the app's cache folder and reports the new path; a picture that can't be
// read or written is reported as an error.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class CompressImgUtil implements CompressInterface {
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 60;

    private final Context context;
    private final LocalMedia media;
    private final CompressListener listener;

    private CompressImgUtil(Context context, String path, CompressListener listener) {
        this.context = context;
        this.media = new LocalMedia(path);
        this.listener = listener;
    }

    public static CompressInterface compress(Context context, String path, CompressListener listener) {
        return new CompressImgUtil(context, path, listener);
    }

    @Override
    public void compress() {
        List<LocalMedia> images = Collections.singletonList(media);
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath());
        if (bitmap == null) {
            listener.onCompressError(images, "can't read " + media.getPath());
            return;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (Exception e) {
            listener.onCompressError(images, e.getMessage());
            return;
        }
        media.setCompressPath(out.getAbsolutePath());
        listener.onCompressSuccess(images);
    }
}

/*
 * A shared singleton loads a URL into an ImageView through Glide, tied to the view's context. It
 * can also crop the image with rounded corners, whose dp radius DisplayUtil converts to pixels.
 */
package com.pingan.baselibs.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads images into views with Glide.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * @param radius corner radius in dp
     */
    public void loadAvatar(String url, ImageView imageView, int radius) {
        Glide.with(imageView.getContext()).load(url).transform(new RoundedCorners(DisplayUtil.dpToPx(radius))).into(imageView);
    }
}

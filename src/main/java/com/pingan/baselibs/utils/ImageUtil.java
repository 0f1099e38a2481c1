/*
 * A singleton wrapping Glide with two loads. One fills an ImageView with rounded corners. The
 * other loads a drawable, scales it to a fixed height while keeping its aspect ratio, and sets it
 * as the TextView's left compound drawable. When Glide clears that request, the drawable is
 * removed again.
 */
package com.pingan.baselibs.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads images with rounded corners, or as a text view's leading drawable.
 */
public class ImageUtil {
    private static final ImageUtil instance = new ImageUtil();

    public static ImageUtil getInstance() {
        return instance;
    }

    /**
     * @param radius corner radius in dp
     */
    public void loadImage(String url, ImageView imageView, int radius) {
        // The radius is given in dp, and DisplayUtil turns it into the pixel radius that
        // RoundedCorners expects.
        Glide.with(imageView.getContext()).load(url).transform(new RoundedCorners(DisplayUtil.dpToPx(radius))).into(imageView);
    }

    /**
     * Shows the image at the start of the text, sizeDp high.
     */
    public void loadTextDrawable(String url, final TextView textView, final int sizeDp) {
        Glide.with(textView.getContext()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The width keeps the aspect ratio in integer math: a 200x100 image at a height of
                // 48 px gets 48*200/100 = 96. An intrinsic height of 0 or less falls back to a
                // square.
                int height = DisplayUtil.dpToPx(sizeDp);
                int width = resource.getIntrinsicHeight() > 0
                        ? height * resource.getIntrinsicWidth() / resource.getIntrinsicHeight() : height;
                // setCompoundDrawables draws the drawable with the bounds it already has, so the
                // bounds must be set before the call.
                resource.setBounds(0, 0, width, height);
                textView.setCompoundDrawables(resource, null, null, null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Removes the drawable so the view stops referencing a resource that Glide has
                // released.
                textView.setCompoundDrawables(null, null, null, null);
            }
        });
    }
}

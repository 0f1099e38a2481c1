// Stand-in for com.youth.banner 1.x (banner library, not served by a registry): the image loader the banner shows its items through.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Unlike the library's ImageLoader, this stub implements no ImageLoaderInterface and has no
 * createImageView, which in the library returns a new ImageView for each item.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

// Stand-in for com.youth.banner 1.x (banner library, not served by a registry), under the obfuscated
// chained names the app calls: b(int) indicator gravity, d(int) banner style, b(List) images, a() start.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Shows one image view per item (each drawn by the loader) and, in the circle style, one dot per item. */
public class Banner extends FrameLayout {
    private final LinearLayout pages;
    private final LinearLayout indicator;
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerClickListener listener;
    private int style;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        indicator = new LinearLayout(context);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Indicator gravity: 5 left, 6 center, 7 right. */
    public Banner b(int gravity) {
        indicator.setGravity(gravity == 5 ? Gravity.LEFT : gravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        return this;
    }

    /** Banner style: 1 is the circle indicator; any other shows none. */
    public Banner d(int style) {
        this.style = style;
        return this;
    }

    public Banner b(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * All pages sit side by side at once and nothing moves on its own, unlike Banner 1.x, whose
     * start pages through the images in a looping ViewPager with autoplay on by default.
     */
    public Banner a() {
        pages.removeAllViews();
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView page = new ImageView(getContext());
            final int position = i + 1;
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(position);
                }
            });
            pages.addView(page, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            imageLoader.displayImage(getContext(), images.get(i), page);
            if (style == 1) {
                TextView dot = new TextView(getContext());
                dot.setText("\u2022");
                indicator.addView(dot);
            }
        }
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
        return this;
    }
}

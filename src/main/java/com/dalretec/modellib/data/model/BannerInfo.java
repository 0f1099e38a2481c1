/*
 * The banner list for one position; EMPTY is a shared instance whose banners list is null.
 */
package com.dalretec.modellib.data.model;

import java.util.List;

public class BannerInfo {
    /** stands for "no banner" when the request fails */
    public static final BannerInfo EMPTY = new BannerInfo();

    private List<BannerItem> banners;

    public List<BannerItem> getBanners() {
        return banners;
    }
}

/*
 * One banner with its image and link strings, read only through getters.
 */
package com.dalretec.modellib.data.model;

public class BannerItem {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}

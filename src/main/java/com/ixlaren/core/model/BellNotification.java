package com.ixlaren.core.model;

/**
 * One entry of the bell notification popup: a short title, a description and an optional image
 * path (null or empty means no image).
 */
public class BellNotification {

    private String title, subTitle, imagePath;

    public BellNotification(String title, String subTitle, String imagePath) {
        this.title = title;
        this.subTitle = subTitle;
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImagePath() {
        return imagePath;
    }
}

/*
 * Plain holder for one share request; content, title, url and imagePath have getters and setters,
 * while shareMode and shareType are only set, and no value is checked, so nulls pass through
 * unchanged.
 */
package com.android.mk.gamesdk.entity;

/**
 * One WeChat share through the MK platform.
 */
public class MKShareParmas {

    private String content;
    private int shareMode;
    private int shareType;
    private String title;
    private String url;
    /**
     * Stored apart from url; both may be set on the same request.
     */
    private String imagePath;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}

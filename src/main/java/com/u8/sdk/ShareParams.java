/*
 * Mutable bean holding one share request: a mode and a type number, a class name, a file path, and
 * the text, title and link to share. U8Platform.share hands it unchanged to the user plugin's
 * share method on the UI thread.
 */
package com.u8.sdk;

/**
 * One share request: mode 0/1 goes through the MK platform, other modes to video sharing.
 */
public class ShareParams {

    /**
     * 0 when never set, which puts an unset request in the 0/1 group.
     */
    private int shareMode;
    private int shareType;
    /**
     * Stored only; nothing here checks that the class exists.
     */
    private String backClassName;
    private String filePath;
    private String content;
    private String title;
    private String url;

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getBackClassName() {
        return backClassName;
    }

    public void setBackClassName(String backClassName) {
        this.backClassName = backClassName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}

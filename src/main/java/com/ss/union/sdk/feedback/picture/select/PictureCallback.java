/*
 * Abstract listener for the stages of a picture pick. Every method has an empty body, so a
 * subclass overrides only the stages it needs. PicturePicker calls these on the main thread.
 */
package com.ss.union.sdk.feedback.picture.select;

import android.support.annotation.Nullable;

import java.io.File;

public abstract class PictureCallback {

    /**
     * 拍照或者相册选择接口成功返回，回调图片本地路径
     */
    public void onPictureReady(File pictureFile) {
    }

    /**
     * 图片加载完成
     */
    public void onLoaded() {
    }

    /**
     * 图片压缩完成
     */
    public void onCompleted() {
    }

    /**
     * Glide加载失败异常
     */
    public void onException(Throwable exception) {
    }

    /**
     * 压缩后的图片文件
     */
    public void onFileSaved(File pictureFile) {
    }

    /**
     * 压缩或存储失败
     */
    public void onFailed(Throwable throwable) {
    }

    /**
     * 过程中发生错误
     *
     * @param message   错误消息
     * @param throwable 错误堆栈
     */
    public void onError(String message, @Nullable Throwable throwable) {
    }
}

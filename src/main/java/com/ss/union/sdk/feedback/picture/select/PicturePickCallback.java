/*
 * Receives the user's choice between taking a new photo and picking one from the album.
 */
package com.ss.union.sdk.feedback.picture.select;

public interface PicturePickCallback {
    void onTakePhoto();

    void onPickFromAlbum();
}

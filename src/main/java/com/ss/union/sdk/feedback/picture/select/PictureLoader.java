/*
 * Starts a Glide load of a path straight into the same ImageView that scopes the request.
 */
package com.ss.union.sdk.feedback.picture.select;

import android.widget.ImageView;

import com.ss.union.glide.Glide;

public class PictureLoader {
    public static void loadImage(ImageView view, String path) {
        Glide.with(view).load(path).into(view);
    }
}

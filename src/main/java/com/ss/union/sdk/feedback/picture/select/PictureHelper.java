package com.ss.union.sdk.feedback.picture.select;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.ss.union.gamecommon.callback.CompressCallback;
import com.ss.union.glide.Glide;
import com.ss.union.glide.RequestBuilder;

import java.io.File;

public class PictureHelper {
    public static RequestBuilder<Drawable> loadUri(ImageView view, Uri uri) {
        return Glide.with(view).load(uri);
    }

    public static RequestBuilder<Drawable> loadPath(ImageView view, String path) {
        return Glide.with(view).load(path);
    }

    public static void compress(Context context, File file, CompressCallback callback) {
        // TODO(C): onComplete() first, then on a background thread JPEG q80, longer side <= 1280 px,
        // into getPictureDir -> onSuccess(newFile) / onFailure(t)
    }

    public static File getPictureDir(Context context) {
        return new File(context.getCacheDir(), "lg_picture");
    }
}

/*
 * Stand-in for the image loader's RequestBuilder: into() decodes the model with the platform,
 * sets it into the ImageView and calls the listener.
 */
package com.ss.union.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ss.union.glide.load.DataSource;
import com.ss.union.glide.load.engine.GlideException;
import com.ss.union.glide.request.RequestListener;
import com.ss.union.glide.request.target.Target;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder<TranscodeType> {
    private final Object model;
    private RequestListener<TranscodeType> listener;

    RequestBuilder(Object model) {
        this.model = model;
    }

    // thumbnail: kept, ignored
    public RequestBuilder<TranscodeType> a(RequestBuilder<TranscodeType> thumbnail) {
        return this;
    }

    public RequestBuilder<TranscodeType> a(RequestListener<TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    // an option with no effect here
    public RequestBuilder<TranscodeType> i() {
        return this;
    }

    // Local models (path, file:, content:) are decoded at once; http(s) on a background thread,
    // delivered on the main thread.
    public Target<TranscodeType> into(final ImageView view) {
        // Unlike Glide, nothing is cached or scaled to the view: every call decodes the whole
        // image again.
        final Target<TranscodeType> target = new Target<TranscodeType>() {
        };
        final String text = model == null ? "" : model.toString();
        if (text.startsWith("http://") || text.startsWith("https://")) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Each remote load starts its own thread, and an earlier request on the same view is
            // not cancelled, where Glide clears it before loading.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    String error;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(text).openConnection();
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(15000);
                        try (InputStream in = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            connection.disconnect();
                        }
                        error = "cannot decode " + text;
                    } catch (Exception e) {
                        error = e.toString();
                    }
                    final Bitmap result = bitmap;
                    final String message = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(view, target, result, message, DataSource.REMOTE);
                        }
                    });
                }
            }, "glide-stand-in").start();
            return target;
        }
        Bitmap bitmap = null;
        String error = "cannot decode " + text;
        try {
            if (model instanceof Uri || text.startsWith("file:") || text.startsWith("content:")) {
                Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(text);
                try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
                    bitmap = in == null ? null : BitmapFactory.decodeStream(in);
                }
            } else if (new File(text).isFile()) {
                bitmap = BitmapFactory.decodeFile(text);
            } else {
                error = "no such file " + text;
            }
        } catch (Exception e) {
            error = e.toString();
        }
        deliver(view, target, bitmap, error, DataSource.LOCAL);
        return target;
    }

    @SuppressWarnings("unchecked")
    private void deliver(ImageView view, Target<TranscodeType> target, Bitmap bitmap, String error, DataSource source) {
        // A failure leaves the view's image as it was, where Glide replaces it with the error
        // drawable or none.
        if (bitmap == null) {
            if (listener != null) {
                listener.onLoadFailed(new GlideException(error), model, target, true);
            }
            return;
        }
        Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        if (listener == null || !listener.onResourceReady((TranscodeType) drawable, model, target, source, true)) {
            view.setImageDrawable(drawable);
        }
    }
}

/*
 * Builds Glide image-load requests and shrinks a picture file into a JPEG under the app cache.
 * compress reports the start through the callback, then runs compressToJpeg on a named background
 * thread. compressToJpeg reads the image bounds, picks a power-of-two sample size, decodes, scales
 * the longer side down to MAX_SIDE if it is still larger, and writes a new temp file into
 * getPictureDir. The two load helpers return a request with no target, so the caller still chooses
 * options and calls into.
 */
package com.ss.union.sdk.feedback.picture.select;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.ss.union.gamecommon.callback.CompressCallback;
import com.ss.union.glide.Glide;
import com.ss.union.glide.RequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PictureHelper {
    public static RequestBuilder<Drawable> loadUri(ImageView view, Uri uri) {
        return Glide.with(view).load(uri);
    }

    public static RequestBuilder<Drawable> loadPath(ImageView view, String path) {
        return Glide.with(view).load(path);
    }

    /**
     * Pixel limit for the longer side of the output. Both the sample-size loop and the final scale
     * use it.
     */
    private static final int MAX_SIDE = 1280;

    // onComplete() says compression begins; the new JPEG (quality 80, longer side at most 1280 px)
    // is written into getPictureDir on a background thread, then onSuccess or onFailure.
    public static void compress(final Context context, final File file, final CompressCallback callback) {
        callback.onComplete();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any Throwable, including decode errors and OutOfMemoryError, reaches
                    // onFailure instead of ending the thread unreported.
                    callback.onSuccess(compressToJpeg(context, file));
                } catch (Throwable t) {
                    callback.onFailure(t);
                }
            }
        }, "lg-compress").start();
    }

    private static File compressToJpeg(Context context, File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. If the file
        // cannot be read as an image the longer side is not positive, and the check below turns
        // that into an IOException.
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= 0) {
            throw new IOException("cannot decode " + file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while the halved image would still reach MAX_SIDE. Example: a
        // 5000x3000 file gives inSampleSize 2, because 5000/4 = 1250 < 1280 stops the loop, and it
        // decodes to about 2500x1500.
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            // Continuing the example, side 2500 gives scale 0.512 and a 1280x768 bitmap. An image
            // at or under 1280 is kept as decoded.
            float scale = MAX_SIDE / (float) side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File dir = getPictureDir(context);
        dir.mkdirs();
        // createTempFile adds a unique part between the prefix and suffix, so repeated
        // compressions never overwrite each other. mkdirs above creates the cache subfolder first.
        File out = File.createTempFile("lg_compress_", ".jpg", dir);
        try (OutputStream stream = new FileOutputStream(out)) {
            // Quality is 80 of 100. A false return from compress becomes an IOException, and
            // try-with-resources closes the stream either way.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                throw new IOException("cannot encode " + out);
            }
        }
        return out;
    }

    public static File getPictureDir(Context context) {
        return new File(context.getCacheDir(), "lg_picture");
    }
}

/*
 * Picks an image from the gallery or the camera for a bound ImageView, shows it there through
 * Glide, and then compresses it. Each pick writes the image to the local file at picturePath,
 * reports that file, and loads the image into the view. Once the file is written and the image has
 * loaded, the file goes to PictureHelper.compress. On the gallery path the copy runs on a
 * background thread while Glide loads, so saveIfReady joins the two. On the camera path the file
 * already exists, so compression starts from the load listener. Every outcome reaches the
 * registered PictureCallbacks through notify methods that post to the main thread.
 */
package com.ss.union.sdk.feedback.picture.select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ss.union.gamecommon.activityresult.ActivityResult;
import com.ss.union.gamecommon.activityresult.ActivityResultHelper;
import com.ss.union.gamecommon.activityresult.ActivityResultRequest;
import com.ss.union.gamecommon.callback.CompressCallback;
import com.ss.union.gamecommon.util.ContextUtils;
import com.ss.union.gamecommon.util.FileUtils;
import com.ss.union.glide.RequestBuilder;
import com.ss.union.glide.load.DataSource;
import com.ss.union.glide.load.engine.GlideException;
import com.ss.union.glide.request.RequestListener;
import com.ss.union.glide.request.target.Target;
import com.ss.union.sdk.base.ui.MainThreadExecutor;
import com.ss.union.sdk.common.LGCommonFileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description 选择拍照或者文件夹
 */
public class PicturePicker {

    /**
     * Resolved once from the view's context when the view is bound. openGallery and takePhoto
     * refuse to start while this is null or finishing.
     */
    private Activity activity;
    /**
     * Held weakly and read again on each result. If the view is gone by then, only onException
     * fires and nothing gets compressed.
     */
    private WeakReference<ImageView> imageViewRef;
    /**
     * Starts empty and is filled on the first pick by createTempFilePath. Later picks by the same
     * picker reuse it, so each pick overwrites the same file. It stays empty if the temp file
     * could not be created.
     */
    private String picturePath;
    private RequestBuilder<Drawable> requestBuilder;

    /**
     * Notified in registration order. Every notification loops over this list on the main thread.
     */
    private final List<PictureCallback> callbacks = new ArrayList<>();
    /**
     * While false, compressImage returns without compressing and fires no callback.
     */
    private boolean saveEnabled = true;
    /**
     * Set by the gallery copy thread once the file is written. Cleared by saveIfReady.
     */
    private boolean fileSaved = false;
    /**
     * Set by the gallery Glide listener once the image has loaded. Cleared by saveIfReady.
     */
    private boolean imageLoaded = false;

    /**
     * Single entry point. The picker binds to the view and to the view's activity before any pick
     * can start.
     */
    public static PicturePicker from(ImageView imageView) {
        return new PicturePicker().bindView(imageView);
    }

    private PicturePicker bindView(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
        activity = ContextUtils.getActivity(imageView.getContext());
        return this;
    }

    /**
     * Null is ignored. The same callback added twice is notified twice.
     */
    public PicturePicker addCallback(PictureCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
        return this;
    }

    /**
     * Starts the document picker. The result goes to onGalleryResult, and a cancel or failure goes
     * to onActivityFailure.
     */
    public void openGallery() {
        if (activity == null || activity.isFinishing()) {
            notifyError("activity is null or finished", new NullPointerException("activity is null or finished"));
            return;
        }
        // Captured so the result callback uses the activity that started the request.
        final Activity currentActivity = activity;
        ActivityResultHelper.startForResult(currentActivity, createGalleryIntent(), new ActivityResultRequest.Callback() {
            @Override
            public void onSuccess(ActivityResult result) {
                onGalleryResult(currentActivity, result);
            }

            @Override
            public void onFailure(ActivityResult result) {
                onActivityFailure(result);
            }
        });
    }

    /**
     * Called from both the copy thread and the Glide listener. Whichever finishes second starts
     * compression, once; the flags are cleared for the next pick.
     */
    private synchronized void saveIfReady(Activity currentActivity) {
        // Example: the copy finishes first, which sets fileSaved, but imageLoaded is still false,
        // so nothing happens. When Glide finishes, both flags are true, so they are reset and
        // compression runs exactly once.
        if (fileSaved && imageLoaded) {
            fileSaved = false;
            imageLoaded = false;
            compressImage(currentActivity, new File(picturePath));
        }
    }

    private void onGalleryResult(final Activity currentActivity, ActivityResult result) {
        Intent intent = result.getData();
        // A content URI is required, because both the copy and the Glide load read from it.
        if (intent == null || intent.getData() == null) {
            notifyError("intent or data is null", new IllegalStateException("intent or data is null"));
            return;
        }
        if (currentActivity == null || currentActivity.isFinishing()) {
            notifyError("activity is null or finishing", new IllegalStateException("activity is null or finishing"));
            return;
        }
        final Uri uri = intent.getData();
        // Reading the content stream is I/O, so it runs on a separate thread while the Glide load
        // below starts at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = currentActivity.getContentResolver().openInputStream(uri);
                    if (in == null) {
                        notifyError("fail to open Image inputStream", new IllegalStateException("fail to open Image inputStream"));
                        return;
                    }
                    // The first pick creates the target file. A later pick overwrites that same
                    // path.
                    if (TextUtils.isEmpty(picturePath)) {
                        picturePath = createTempFilePath(currentActivity);
                    }
                    File file = new File(picturePath);
                    FileUtils.writeToFile(in, file, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyError(e.getMessage(), e);
                    return;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
                // Runs only after the stream is closed, so the file is complete before it is
                // reported and joined.
                File file = new File(picturePath);
                notifyPictureSaved(file);
                fileSaved = true;
                saveIfReady(currentActivity);
            }
        }).start();

        // Glide loads from the original URI, not from the copy, so the view can show the image
        // before the copy is done.
        if (imageViewRef != null && imageViewRef.get() != null) {
            final ImageView imageView = imageViewRef.get();
            final RequestBuilder<Drawable> loader = PictureHelper.loadUri(imageView, uri);
            if (requestBuilder != null) {
                loader.a(requestBuilder);
            }
            loader.a(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    notifyException(e);
                    // Returning false lets Glide's default failure handling reach the target.
                    // imageLoaded stays false, so this pick is never compressed.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    notifyLoaded();
                    imageLoaded = true;
                    saveIfReady(currentActivity);
                    // Returning false lets the target still receive and display the drawable.
                    return false;
                }
            }).into(imageView);
        } else {
            // Without a view, imageLoaded is never set, so a gallery pick stops after the file is
            // saved.
            notifyException(new Exception("imageView not exist"));
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns a URI that openInputStream can read. The
     * type filter limits the choice to images.
     */
    private Intent createGalleryIntent() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        return intent;
    }

    /**
     * Asks a camera app to write a full-size photo straight into picturePath. The result goes to
     * onCameraResult.
     */
    public void takePhoto() {
        if (activity == null || activity.isFinishing()) {
            notifyError("activity is null or finished", new NullPointerException("activity is null or finished"));
            return;
        }
        final Activity currentActivity = activity;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Fails early with an error when no app can handle the capture intent.
        if (intent.resolveActivity(currentActivity.getPackageManager()) == null) {
            notifyError("no activity handle capture intent", new ActivityNotFoundException("no activity handle capture intent"));
            return;
        }
        if (TextUtils.isEmpty(picturePath)) {
            picturePath = createTempFilePath(currentActivity);
        }
        // createTempFilePath returns an empty string when file creation fails.
        if (TextUtils.isEmpty(picturePath)) {
            notifyError("empty picture path", new IllegalArgumentException("empty picture path"));
            return;
        }
        File file = new File(picturePath);
        // The file is shared through a content URI whose authority is the package name plus
        // ".LGCommonFileProvider". That authority must match the provider declared for this app.
        Uri uri = LGCommonFileProvider.getUriForFile(currentActivity,
                currentActivity.getPackageName() + ".LGCommonFileProvider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        //优先使用系统自带的相机应用
        try {
            // Any failure here leaves the intent implicit, so the system's normal app resolution
            // applies.
            setCameraComponent(currentActivity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityResultHelper.startForResult(currentActivity, intent, new ActivityResultRequest.Callback() {
            @Override
            public void onSuccess(ActivityResult result) {
                onCameraResult(currentActivity, result);
            }

            @Override
            public void onFailure(ActivityResult result) {
                onActivityFailure(result);
            }
        });
    }

    /**
     * Pins the intent to the first resolver whose application carries FLAG_SYSTEM. Example: with a
     * third-party camera listed first and a system camera second, the system camera is chosen. If
     * there is no system resolver, the intent is left unchanged.
     */
    private void setCameraComponent(Context context, @NonNull Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        if (list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info == null) {
                continue;
            }
            //只选择系统自带组件
            int flags = info.activityInfo.applicationInfo.flags;
            if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            String packageName = info.activityInfo.packageName;
            String className = info.activityInfo.name;
            intent.setComponent(new ComponentName(packageName, className));
            return;
        }
    }

    /**
     * A user cancel maps to PickerException with an empty message, so a callback can tell a cancel
     * apart from other failures by its type. Other failures pass on the result's own error.
     */
    private void onActivityFailure(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            notifyError("", new PickerException(""));
        } else {
            notifyError("", result.getError());
        }
    }

    /**
     * The camera writes into picturePath itself, so a missing or empty file means no photo was
     * saved.
     */
    private void onCameraResult(final Activity currentActivity, ActivityResult result) {
        final File file = new File(picturePath);
        if (!file.exists() || file.length() <= 0) {
            notifyError("picture file not exists or length <= 0 ",
                    new IllegalStateException("picture file not exists or length <= 0 "));
            return;
        }
        notifyPictureSaved(file);
        if (imageViewRef != null && imageViewRef.get() != null) {
            final ImageView imageView = imageViewRef.get();
            final RequestBuilder<Drawable> loader = PictureHelper.loadPath(imageView, picturePath);
            if (requestBuilder != null) {
                loader.a(requestBuilder);
            }
            loader.a(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    notifyException(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    notifyLoaded();
                    // The file already exists at this point, so compression starts as soon as the
                    // image has loaded, with no join.
                    compressImage(currentActivity, file);
                    return false;
                }
            }).into(imageView);
        } else {
            notifyException(new Exception("imageView not exist"));
        }
    }

    /**
     * Returns silently, with no callback, when the activity is gone or saving is turned off.
     */
    private void compressImage(final Activity currentActivity, File file) {
        if (currentActivity == null || currentActivity.isFinishing() || !saveEnabled) {
            return;
        }
        // The compression callbacks map to onCompleted, onFileSaved and onFailed.
        PictureHelper.compress(currentActivity, file, new CompressCallback() {
            @Override
            public void onComplete() {
                notifyCompressed();
            }

            @Override
            public void onSuccess(File compressedFile) {
                notifyFileSaved(compressedFile);
            }

            @Override
            public void onFailure(Throwable t) {
                notifyFailure(t);
            }
        });
    }

    private void notifyPictureSaved(final File file) {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The try wraps the whole loop, so an exception from one callback skips the
                // callbacks after it for this notification. The same applies to every notify
                // method below.
                try {
                    for (PictureCallback callback : callbacks) {
                        callback.onPictureReady(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyError(final String message, final Throwable throwable) {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : callbacks) {
                        callback.onError(message, throwable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyException(final Throwable throwable) {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : callbacks) {
                        callback.onException(throwable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyLoaded() {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : callbacks) {
                        callback.onLoaded();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyCompressed() {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : callbacks) {
                        callback.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyFileSaved(final File file) {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : callbacks) {
                        callback.onFileSaved(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyFailure(final Throwable throwable) {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : callbacks) {
                        callback.onFailed(throwable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The name is "lg_", then a yyyyMMdd_HHmmss timestamp, then "_", then random digits added by
     * createTempFile, then ".png". Two calls in the same second still get different files.
     */
    private String createTempFilePath(Activity currentActivity) {
        String tmpPrefix = "lg_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date()) + "_";
        String tmpSuffix = ".png";
        File tempDir = PictureHelper.getPictureDir(currentActivity);
        if (!tempDir.exists()) {
            // The result of mkdirs is ignored. If the directory still does not exist,
            // createTempFile throws and this method returns an empty string.
            tempDir.mkdirs();
        }
        String path = "";
        try {
            File tmpFile = File.createTempFile(tmpPrefix, tmpSuffix, tempDir);
            path = tmpFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Signals a user cancel to the callbacks. It carries no message of its own.
     */
    static class PickerException extends Exception {
        public PickerException(String message) {
            super(message);
        }
    }

}

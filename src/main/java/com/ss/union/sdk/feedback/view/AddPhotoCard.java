/*
 * Manages a row of square image slots, up to maxPhotoCount, for attaching pictures to feedback.
 * The last slot with no loaded picture acts as an "add" placeholder: tapping it opens the picker,
 * while tapping a loaded slot opens the picture wall. Each pick drives one ImageInfo through the
 * picker callbacks: original file, shown (a new placeholder is appended), compression started,
 * then saved or failed. getCompressResult aggregates the per-slot flags, and the outcome reaches
 * CompressListeners on the main thread. When the wall closes, it reports the kept paths to
 * onResult, which rebuilds the slots from them.
 */
package com.ss.union.sdk.feedback.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ss.union.gamecommon.util.ActivityUtils;
import com.ss.union.gamecommon.util.LogUtils;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.sdk.article.base.app.AppUtil;
import com.ss.union.sdk.base.dispatch.OperationDispatch;
import com.ss.union.sdk.base.ui.MainThreadExecutor;
import com.ss.union.sdk.base.ui.ToastManager;
import com.ss.union.sdk.feedback.picture.select.PictureCallback;
import com.ss.union.sdk.feedback.picture.select.PicturePickCallback;
import com.ss.union.sdk.feedback.picture.select.PicturePicker;
import com.ss.union.sdk.feedback.picture.wall.PictureResultListener;
import com.ss.union.sdk.feedback.picture.wall.PictureWallArgs;
import com.ss.union.sdk.views.KeyboardUtils;
import com.ss.union.vapp.buoy.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class AddPhotoCard extends CardView implements PictureResultListener {

    /**
     * Default cap, replaced by the maxPhotoCount XML attribute when one is set.
     */
    protected static final int MAX_PHOTO_COUNT = 3;

    /**
     * In dp; setMarginStart converts it to pixels.
     */
    protected static final int MARGIN_START_OF_PHOTO = 8;


    protected int maxPhotoCount = MAX_PHOTO_COUNT;

    protected LinearLayout mllContainer;

    /**
     * Copy-on-write, so the loops over slots run on a snapshot and are not disturbed by picker
     * callbacks adding or removing slots meanwhile.
     */
    private List<ImageInfo> imageInfos = new CopyOnWriteArrayList<>();

    /**
     * Dispatch iterates over an array copy, so the wrappers from asyncWaitCompressResult can
     * remove themselves during a callback.
     */
    private List<CompressListener> compressResultListeners = new ArrayList<>();


    public AddPhotoCard(Context context) {
        this(context, null);
    }

    public AddPhotoCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddPhotoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Any failure resolving the styleable leaves the default of 3. The typed array is recycled
     * whenever it was obtained.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                int[] styleable = ResourceManager.getInstance().getStyleableArray("styleable", "AddPhotoCard");
                typedArray = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
                maxPhotoCount = typedArray.getInt(ResourceManager.getInstance().getStyleableIndex("styleable", "AddPhotoCard_maxPhotoCount"), MAX_PHOTO_COUNT);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

    /**
     * For each slot, prefers the compressed file and falls back to the original. Slots with
     * neither file, such as the placeholder, are skipped.
     */
    private ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageInfo item : imageInfos) {
            if (item.compressedFile != null) {
                paths.add(item.compressedFile.getAbsolutePath());
            } else if (item.originalFile != null) {
                paths.add(item.originalFile.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * Compares by identity and returns 0 when the slot is not found, so the wall then opens on its
     * first page.
     */
    private int getImageInfoIndex(ImageInfo info) {
        for (int i = 0; i < imageInfos.size(); i++) {
            if (imageInfos.get(i) == info) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Hides the keyboard first. A loaded slot opens the wall with delete enabled and this card as
     * the result listener. Any other slot opens the choice between album and camera.
     */
    private void onImageInfoClick(final ImageInfo info) {
        View rootView = getRootView();
        if (rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;
            KeyboardUtils.hideKeyboard(getContext(), vg.getFocusedChild());
        }
        if (info.loaded) {
            ArrayList<String> paths = getPaths();
            if (paths.isEmpty()) {
                ToastManager.getInstance().showText("请先选择图片");
                return;
            }
            PictureWallArgs args = new PictureWallArgs();
            args.picturePaths = paths;
            args.initPosition = getImageInfoIndex(info);
            args.showDelete = true;
            Activity activity = ActivityUtils.getActivity(getContext());
            if (activity != null) {
                OperationDispatch.Operations.showPictureWall(activity, args, this);
            }
        } else {
            Activity activity = ActivityUtils.getActivity(getContext());
            // Each choice builds a new PicturePicker bound to this slot, so the results land in
            // this slot's ImageInfo.
            OperationDispatch.Operations.showPicturePicker(activity, new PicturePickCallback() {
                @Override
                public void onPickFromAlbum() {
                    createPicker(info).openGallery();
                }

                @Override
                public void onTakePhoto() {
                    createPicker(info).takePhoto();
                }
            });
        }
    }

    private void logFeedback(String msg) {
        LogUtils.log("feedback", msg);
    }


    /**
     * The picker binds to the slot's ImageView. The overrides record each stage on the ImageInfo;
     * compression results also re-check the overall state via checkCompressFinished.
     */
    private PicturePicker createPicker(final ImageInfo info) {
        return PicturePicker.from(info.imageView)
                .addCallback(new PictureCallback() {

                    @Override
                    public void onPictureReady(File file) {
                        super.onPictureReady(file);
                        info.originalFile = file;
                        logFeedback("加载原图成功:" + file.getAbsolutePath());

                    }

                    @Override
                    public void onError(String msg, @Nullable Throwable e) {
                        super.onError(msg, e);
                        if (!TextUtils.isEmpty(msg)) {
                            ToastManager.getInstance().showText(msg);
                        }
                        logFeedback("加载原图失败:" + msg);
                    }

                    @Override
                    public void onLoaded() {
                        super.onLoaded();
                        // Marking the slot loaded makes it count in getCompressResult and switches
                        // its click to the wall. addPhotoView then appends a new placeholder while
                        // below the cap. For example, with a cap of 3, a third loaded picture adds
                        // no slot.
                        info.loaded = true;
                        addPhotoView();
                        logFeedback("展示图片成功:");

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        ToastManager.getInstance().showText(throwable.getMessage());
                        logFeedback("展示图片失败:" + throwable.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        // Set before the super call, so getCompressResult reports COMPRESSING from
                        // this point on.
                        info.compressing = true;
                        super.onCompleted();
                        logFeedback("压缩开始:");
                    }

                    @Override
                    public void onFileSaved(File file) {
                        super.onFileSaved(file);
                        info.compressedFile = file;
                        info.compressing = false;
                        info.compressed = true;
                        logFeedback("压缩成功:" + file.getAbsolutePath());
                        checkCompressFinished();
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        info.compressing = false;
                        info.compressed = false;
                        info.compressError = throwable;
                        logFeedback("压缩失败:");
                        checkCompressFinished();
                    }
                });
    }


    /**
     * Runs after each slot's compression result, not only the last one; listeners hear only once
     * no slot is still compressing.
     */
    private void checkCompressFinished() {
        CompressResult compressResult = getCompressResult();
        if (compressResult == CompressResult.SUCCESS) {
            onCompressSuccess(getCompressFiles());
        } else if (compressResult == CompressResult.FAIL) {
            onCompressFail(getCompressExceptions());
        }
    }

    /**
     * Rebinds every slot's click listener through antiShake. Exceptions thrown while handling a
     * click are caught and printed.
     */
    private void notifyDataChanged() {
        for (int i = 0; i < imageInfos.size(); i++) {
            final ImageInfo info = imageInfos.get(i);
            info.imageView.setOnClickListener(antiShake(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onImageInfoClick(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
        }
    }

    /**
     * If the last slot was loaded, no placeholder existed, so one is added after the removal. The
     * new first slot's start margin is reset to 0.
     */
    private void removePhotoView(ImageInfo info) {
        mllContainer.removeView(info.container);
        boolean lastLoaded = false;
        if (imageInfos.size() > 0 && imageInfos.get(imageInfos.size() - 1).loaded) {
            lastLoaded = true;
        }
        imageInfos.remove(info);
        if (imageInfos.size() > 0) {
            setMarginStart(imageInfos.get(0).container, 0);
        }
        if (lastLoaded) {
            addPhotoView();
        }
    }

    /**
     * Converts dp to pixels. It does nothing when the view is null or its params lack margins.
     */
    protected void setMarginStart(View container, int dp) {
        if (container != null) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMarginStart(DensityUtils.dpToPx(dp));
                container.setLayoutParams(lp);
            }
        }
    }

    /**
     * Appends a placeholder while below the cap. The first slot gets no start margin and later
     * ones get 8 dp. All click listeners are then rebound.
     */
    private void addPhotoView() {
        if (imageInfos.size() < maxPhotoCount) {
            final int imageIndex = imageInfos.size();
            final ImageView customView = getImageView(getContext(), true);
            if (imageIndex != 0) {
                setMarginStart(customView, MARGIN_START_OF_PHOTO);
            }
            final ImageInfo imageInfo = new ImageInfo(customView);
            imageInfos.add(imageInfo);
            mllContainer.addView(customView);
            notifyDataChanged();
        }
    }

    @Override
    public void initData() {
        super.initData();
        imageInfos = new CopyOnWriteArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        mllContainer = findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_feedback_photo_container"));
        addPhotoView();
    }


    class ImageInfo {

        private File originalFile;

        private File compressedFile;

        private boolean compressing = false;

        private boolean compressed = false;

        private boolean loaded = false;

        private Throwable compressError = null;

        private View container;

        private ImageView imageView;

        /**
         * The root passed in is the ImageView itself, so container and imageView refer to the same
         * view.
         */
        ImageInfo(View root) {
            this.container = root;
            this.imageView = (ImageView) root;
        }
    }


    @Override
    public String getLayoutName() {
        return "lg_feedback_card_add_photo";
    }

    enum CompressResult {
        COMPRESSING,
        SUCCESS,
        FAIL,
    }

    /**
     * Ignores slots that are not loaded. Any loaded slot still compressing gives COMPRESSING.
     * Otherwise the result is SUCCESS if at least one slot compressed and FAIL if none did, which
     * includes the case of no loaded slots. For example, one compressed slot and one failed slot
     * give SUCCESS.
     */
    public CompressResult getCompressResult() {
        boolean compressed = false;
        for (ImageInfo info : imageInfos) {
            if (!info.loaded) {
                continue;
            }
            if (info.compressing) {
                return CompressResult.COMPRESSING;
            }
            compressed |= info.compressed;
        }
        if (compressed) {
            return CompressResult.SUCCESS;
        } else {
            return CompressResult.FAIL;
        }
    }


    public List<File> getCompressFiles() {
        List<File> files = new ArrayList<>();
        CompressResult compressResult = getCompressResult();
        if (compressResult == CompressResult.SUCCESS) {
            for (ImageInfo info : imageInfos) {
                if (!info.loaded) {
                    continue;
                }
                if (info.compressed) {
                    files.add(info.compressedFile);
                } else {
                    // An uncompressed loaded slot contributes its original only when it is under 5
                    // × 1024 × 1024 = 5,242,880 bytes; otherwise it is left out.
                    if (info.originalFile != null && info.originalFile.length() < 5 * 1024 * 1024) {
                        files.add(info.originalFile);
                    }
                }
            }
        }
        return files;
    }


    public List<Throwable> getCompressExceptions() {
        List<Throwable> exceptions = new ArrayList<>();
        CompressResult compressResult = getCompressResult();
        if (compressResult == CompressResult.FAIL) {
            for (ImageInfo info : imageInfos) {
                if (!info.loaded) {
                    continue;
                }
                if (!info.compressed && !info.compressing) {
                    // compressError stays null for a loaded slot whose compression never reported
                    // a failure.
                    exceptions.add(info.compressError);
                }
            }
        }
        return exceptions;
    }


    public void addCompressListener(CompressListener listener) {
        if (listener != null) {
            compressResultListeners.add(listener);
        }
    }

    public boolean containsPicture() {
        for (ImageInfo item : imageInfos) {
            if (item != null && item.loaded) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posted to the main thread. The empty list clears every slot, and updateData then adds one
     * fresh placeholder.
     */
    public void reset() {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                updateData(new ArrayList<ImageInfo>());
            }
        });
    }

    /**
     * When compression has already settled, the listener is called at once on the caller's thread.
     * Otherwise a wrapper is registered; it removes itself on its first callback and is called
     * later on the main thread.
     */
    public void asyncWaitCompressResult(@NonNull final CompressListener listener) {
        CompressResult compressResult = getCompressResult();
        if (compressResult == CompressResult.SUCCESS) {
            listener.onSuccess(getCompressFiles());
        } else if (compressResult == CompressResult.FAIL) {
            listener.onFailure(getCompressExceptions());
        } else {
            addCompressListener(new CompressListener() {
                @Override
                public void onSuccess(List<File> files) {
                    try {
                        compressResultListeners.remove(this);
                    } catch (Exception ignored) {
                    }
                    listener.onSuccess(files);
                }

                @Override
                public void onFailure(List<Throwable> exception) {
                    try {
                        compressResultListeners.remove(this);
                    } catch (Exception ignored) {
                    }
                    listener.onFailure(exception);
                }
            });
        }
    }

    /**
     * Posts to the main thread and iterates over a snapshot array. An exception from one listener
     * ends the loop silently.
     */
    public void onCompressSuccess(final List<File> files) {
        MainThreadExecutor.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CompressListener[] listeners = compressResultListeners.toArray(new CompressListener[0]);
                            for (CompressListener listener : listeners) {
                                listener.onSuccess(files);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
        );
    }

    public void onCompressFail(final List<Throwable> exceptions) {
        MainThreadExecutor.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CompressListener[] listeners = compressResultListeners.toArray(new CompressListener[0]);
                            for (CompressListener listener : listeners) {
                                listener.onFailure(exceptions);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
        );
    }

    /**
     * An empty deletePaths means nothing was removed, so the slots are left unchanged. Otherwise a
     * slot is kept when its original or compressed path is among the remaining paths; a missing
     * file compares as an empty string.
     */
    @Override
    public void onResult(List<String> paths, List<String> deletePaths) {
        List<ImageInfo> remains = new CopyOnWriteArrayList<>();
        if (paths == null || deletePaths.isEmpty()) {
            return;
        }
        for (ImageInfo item : imageInfos) {
            String originPath = "", compressedPath = "";
            if (item.originalFile != null) {
                originPath = item.originalFile.getAbsolutePath();
            }

            if (item.compressedFile != null) {
                compressedPath = item.compressedFile.getAbsolutePath();
            }
            if (paths.contains(originPath) || paths.contains(compressedPath)) {
                remains.add(item);
            }
        }
        updateData(remains);
    }


    /**
     * Replaces the slot list, clears the row and re-adds the kept slot views with a 0 dp first
     * margin and 8 dp after that. Both branches end with addPhotoView, which adds a placeholder
     * while below the cap. For example, deleting one picture from 3 full slots leaves 2 slots plus
     * a new placeholder.
     */
    private void updateData(List<ImageInfo> remains) {
        imageInfos = remains;
        mllContainer.removeAllViews();
        if (remains != null && !remains.isEmpty()) {
            for (int i = 0; i < imageInfos.size(); i++) {
                ImageInfo info = imageInfos.get(i);
                if (i == 0) {
                    setMarginStart(info.container, 0);
                } else {
                    setMarginStart(info.container, MARGIN_START_OF_PHOTO);
                }
                mllContainer.addView(info.container);
            }
            addPhotoView();
        } else {
            addPhotoView();
        }
    }

    public interface CompressListener {

        void onSuccess(List<File> files);

        void onFailure(List<Throwable> exceptions);
    }

    /**
     * Builds a 59 dp square, center-cropped BorderImageView. With showDefaultImage it gets the add
     * drawable as background; otherwise showBorder is called.
     */
    public ImageView getImageView(Context context, boolean showDefaultImage) {
        BorderImageView imageView = new BorderImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.dpToPx(context, 59.0F), AppUtil.dpToPx(context, 59.0F));
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (showDefaultImage) {
            imageView.setBackgroundResource(ResourceManager.getInstance().getDrawableId("lg_feedback_image_add"));
        } else {
            imageView.showBorder();
        }
        return imageView;
    }

}

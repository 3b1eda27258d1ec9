/*
 * Read-only row of photo thumbnails for a feedback entry. setData copies at most MAX_PHOTO_COUNT
 * paths into mPaths and rebuilds the container, hiding the whole card when there is nothing to
 * show. Each thumbnail opens the picture wall at its own index with deletion turned off, passing
 * the same mPaths list.
 */
package com.ss.union.sdk.feedback.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ss.union.gamecommon.util.ActivityUtils;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.sdk.base.dispatch.OperationDispatch;
import com.ss.union.sdk.feedback.picture.select.PictureLoader;
import com.ss.union.sdk.feedback.picture.wall.PictureWallArgs;

import java.util.ArrayList;
import java.util.List;

@Keep
public class FlowPhotoCard extends AddPhotoCard {
    private ArrayList<String> mPaths = new ArrayList<>();

    public FlowPhotoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public FlowPhotoCard(Context context) {
        this(context, null);
    }

    public FlowPhotoCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    public void initView() {
        mllContainer = findViewById(ResourceManager.getInstance().getResourceId("id", "lg_feedback_photo_container"));
    }

    public void setData(List<String> paths) {
        // The incoming paths are copied into mPaths rather than kept, so a subList view from
        // clipData never aliases the caller's list. For example, with a limit of 3 and five paths,
        // mPaths ends up holding the first three.
        mPaths.clear();
        List<String> clipped = clipData(paths);
        if (clipped != null) {
            mPaths.addAll(clipped);
        }
        updateData(mPaths);
    }

    /**
     * 图片最多只展示3张
     *
     * @param paths 原始的图片list
     * @return 裁剪后的图片list
     */
    public List<String> clipData(List<String> paths) {
        // Null, empty or short enough lists are returned unchanged, as the same object the caller
        // passed.
        if (paths == null || paths.isEmpty() || paths.size() <= MAX_PHOTO_COUNT) {
            return paths;
        }
        return paths.subList(0, MAX_PHOTO_COUNT);
    }

    private void updateData(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            mllContainer.removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mllContainer.removeAllViews();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            ImageView imageView = getImageView(getContext(), false);
            // Copied into a final local so the anonymous listener captures this thumbnail's index.
            final int position = i;
            imageView.setOnClickListener(antiShake(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToDetail(position);
                }
            }));
            PictureLoader.loadImage(imageView, path);
            // Only thumbnails after the first get a start margin, so three photos produce two gaps
            // and none before the first.
            if (i != 0) {
                setMarginStart(imageView, MARGIN_START_OF_PHOTO);
            }
            mllContainer.addView(imageView);
        }
    }

    /**
     * 进入图片详情浏览页面，该页面图片不能删除
     *
     * @param position 图片下标
     */
    private void jumpToDetail(int position) {
        PictureWallArgs args = new PictureWallArgs();
        args.picturePaths = mPaths;
        args.initPosition = position;
        args.showDelete = false;
        // The picture wall needs an Activity; when the context doesn't resolve to one, the tap
        // does nothing.
        Activity activity = ActivityUtils.getActivity(getContext());
        if (activity != null) {
            OperationDispatch.Operations.showPictureWall(activity, args, this);
        }
    }
}

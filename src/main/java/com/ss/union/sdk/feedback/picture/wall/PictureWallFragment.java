/*
 * Shows a list of picture paths, taken from the fragment arguments, as swipeable full-screen pages
 * with a "current/total" indicator, a back button and an optional delete button. onCreate reads
 * the arguments and closes the wall at once when there are no paths. initViews wires the pager to
 * PictureAdapter, whose setPrimaryItem records the current page view and position. Delete and
 * status-bar tinting both read those recorded values. Deleting moves the page's tagged path from
 * picturePaths to deletedPaths, and onDestroy hands both lists to every registered result
 * listener.
 */
package com.ss.union.sdk.feedback.picture.wall;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.union.gamecommon.util.DisplayUtils;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.glide.Glide;
import com.ss.union.glide.RequestBuilder;
import com.ss.union.glide.load.DataSource;
import com.ss.union.glide.load.engine.GlideException;
import com.ss.union.glide.request.RequestListener;
import com.ss.union.glide.request.target.Target;
import com.ss.union.sdk.base.dialog.BaseFragment;
import com.ss.union.vapp.buoy.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureWallFragment extends BaseFragment {

    /**
     * View-tag key found by resource lookup when the class loads. Each page's ImageView stores its
     * path under this key, so a delete can tell which path the current page shows.
     */
    private static final int pictureIdKey;

    static {
        pictureIdKey = ResourceManager.getInstance().getIdentifier("id", "lg_feedback_picture_wall_picture_id");
    }

    private View indicatorBar;

    private TextView indicatorText;

    private ViewPager viewPager;

    private View backButton;

    private PictureAdapter adapter;

    private View deleteButton;

    private boolean showDelete = false;

    /**
     * Set by the adapter's setPrimaryItem to the page object, which in this adapter is the
     * inflated item view itself.
     */
    private Object currentItemView;

    /**
     * Replaced in onCreate by the argument list. The adapter is given this same list instance, so
     * removals made here are what the adapter counts.
     */
    private List<String> picturePaths = new ArrayList<>();

    private List<String> deletedPaths = new ArrayList<>();

    public static PictureWallFragment newInstance(Bundle bundle) {
        PictureWallFragment fragment = new PictureWallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Stays null when the arguments carry no "status_color"; setupStatusBar then leaves the bar's
     * inflated background alone.
     */
    private Integer statusColor = null;

    private int initialPosition = 0;

    /**
     * The pending delayed height check, kept so the next page change can cancel it before it runs.
     */
    private Runnable statusBarCheck = null;

    /**
     * Stays -1 until the adapter first calls setPrimaryItem.
     */
    private int currentPosition = -1;

    private List<PictureResultListener> resultListeners = new ArrayList<>();

    public void addResultListener(PictureResultListener listener) {
        resultListeners.add(listener);
    }

    /**
     * Passes the live lists. An exception from one listener ends the loop, so later listeners are
     * not called.
     */
    public void notifyResultListeners() {
        try {
            for (PictureResultListener listener : resultListeners) {
                listener.onResult(picturePaths, deletedPaths);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            finishWall();
            return;
        }
        picturePaths = arguments.getStringArrayList("picture_paths");
        if (picturePaths == null || picturePaths.isEmpty()) {
            finishWall();
            return;
        }
        if (arguments.containsKey("status_color")) {
            // The white fallback is used only when the key exists but does not hold an int.
            statusColor = arguments.getInt("status_color", Color.parseColor("#ffffff"));
        }
        initialPosition = arguments.getInt("init_position", 0);
        showDelete = arguments.getBoolean("show_delete", false);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return ResourceManager.getInstance().getLayoutId("lg_feedback_fragment_picture_wall");
    }


    @Override
    protected String getStatusBarColor() {
        // Black at alpha 0xB2, about 70% opacity, which is the same value setStatusBarTranslucent
        // applies.
        return "#B2000000";
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_picture_wall_viewpager"));
        indicatorBar = findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_picture_wall_indicator_bar"));
        backButton = findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_feedback_wall_back"));
        deleteButton = findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_feedback_wall_delete"));
        indicatorText = findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_feedback_wall_tv_indicator"));
        adapter = new PictureAdapter(picturePaths);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (indicatorBar.getParent() instanceof ViewGroup) {
            setupStatusBar((ViewGroup) indicatorBar.getParent());
        }
        // Set directly because selecting the page the pager already shows, such as 0, does not
        // report a page change.
        updateIndicator(initialPosition);
        viewPager.setCurrentItem(initialPosition);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrentPicture();
            }
        });
        deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }

    /**
     * Removes the first entry equal to the current page's tag and records it as deleted. If no
     * paths remain, the wall closes. Otherwise the indicator is recomputed with the new size; for
     * example, deleting on page 1 of 3 shows "1/2". The adapter is then refreshed, and because
     * getItemPosition returns POSITION_NONE, every page is rebuilt.
     */
    private void deleteCurrentPicture() {
        // 删除当前图片
        if (currentItemView instanceof View) {
            try {
                View view = (View) currentItemView;
                ItemHolder holder = new ItemHolder(view);
                if (holder.imageView == null) {
                    return;
                }
                String tag = (String) holder.imageView.getTag(pictureIdKey);
                picturePaths.remove(tag);
                deletedPaths.add(tag);
                if (picturePaths == null || picturePaths.isEmpty()) {
                    finishWall();
                } else {
                    if (currentPosition != -1) {
                        updateIndicator(currentPosition);
                    }
                    adapter.updatePaths(picturePaths);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateIndicator(int position) {
        // The position is zero-based, so position 0 with 3 paths shows "1/3".
        indicatorText.setText((position + 1) + "/" + picturePaths.size());
    }

    /**
     * Reads the page image height 200 ms after the request and cancels any earlier pending check,
     * so only the latest page decides. If the image height plus 100 dp is below the screen height,
     * the bar goes opaque black; otherwise it goes translucent. For example, on a 1920 px screen
     * at density 3, a 1500 px image gives 1500 + 300 < 1920, so the bar is black.
     */
    private void updateStatusBar(final View view) {
        if (view != null) {
            if (statusBarCheck != null) {
                view.removeCallbacks(statusBarCheck);
            }
            statusBarCheck = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Cleared first, so a later call does not try to remove a run that has
                        // already fired.
                        statusBarCheck = null;
                        ItemHolder holder = new ItemHolder(view);
                        boolean fitsOnScreen = holder.getImageHeight() + DensityUtils.dpToPx(100.0F) < DisplayUtils.getScreenHeight(getContext());
                        if (fitsOnScreen) {
                            setStatusBarBlack();
                        } else {
                            setStatusBarTranslucent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            view.postDelayed(statusBarCheck, 200);
        }
    }

    private void setStatusBarBlack() {
        indicatorBar.setBackgroundColor(Color.parseColor("#000000"));
    }

    private void setStatusBarTranslucent() {
        indicatorBar.setBackgroundColor(Color.parseColor("#B2000000"));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWall();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * Only closes the host. Result listeners are notified later, from onDestroy.
     */
    private void finishWall() {
        dismissParent();
    }

    /**
     * Applies the base class's top padding to the bar's container, then the argument color if one
     * was given.
     */
    private void setupStatusBar(ViewGroup bar) {
        applyTopPadding(bar);
        if (statusColor != null) bar.setBackgroundColor(statusColor);
    }

    /**
     * Each page inflates a fresh item view, tags its image with the path and loads it with Glide.
     * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged destroys and recreates
     * all pages instead of moving them.
     */
    private class PictureAdapter extends PagerAdapter {

        private List<String> paths;

        public PictureAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int layoutId = ResourceManager.getInstance().getLayoutId("lg_feedback_picture_wall_item");
            View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
            // The view is both added here and returned as the page key; isViewFromObject then
            // matches them by identity.
            container.addView(view);
            bindItem(view, paths.get(position));
            return view;
        }

        /**
         * A failed load shows the reload overlay, and tapping the overlay hides it and retries the
         * same path. A successful load hides the overlay. Both callbacks return false, so Glide
         * still delivers the result to the ImageView target as usual.
         */
        private void loadImage(final ItemHolder holder, final String path) {
            ((RequestBuilder<Drawable>) Glide.with(holder.imageView).load(path).i()).a(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.container.setVisibility(View.GONE);
                            loadImage(holder, path);
                        }
                    });
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.container.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.imageView);

        }

        private void bindItem(View view, String path) {
            ItemHolder holder = new ItemHolder(view);
            holder.imageView.setTag(pictureIdKey, path);
            loadImage(holder, path);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        /**
         * ViewPager calls this on every populate pass, not just on swipes. Each call re-records
         * the current page and reposts the status-bar check, and that check cancels the previous
         * one.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentItemView = object;
            currentPosition = position;
            if (object instanceof View) {
                updateStatusBar((View) object);
            }
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        public void updatePaths(List<String> paths) {
            this.paths = paths;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Looks the views up again on every construction instead of caching them. getImageHeight
     * returns 0 until the image has been laid out.
     */
    private static class ItemHolder {

        private ImageView imageView;

        private RelativeLayout container;

        ItemHolder(View view) {
            imageView = view.findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_feedback_wall_iv_detail"));
            container = view.findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_container_reload"));
        }


        public int getImageHeight() {
            return imageView.getHeight();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super, whether the wall closed through back, through the last delete or
        // otherwise, so listeners get the final kept and deleted lists.
        notifyResultListeners();
    }
}

/*
 * Header bar for the feedback screens: a title, a back button, a close button, and a record entry
 * with a red dot. The title is resolved in the constructor, from the titleText attribute or else
 * the default string resource. It is applied in initView once the child views are found. initView
 * runs from onFinishInflate when the header is inflated from XML, and directly from the
 * constructor when it is built in code. Hosts then toggle the record entry and its dot and attach
 * click listeners, each wrapped through antiShake.
 */
package com.ss.union.sdk.feedback.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.gamecommon.util.ViewUtils;

@Keep
public class FeedbackHeaderView extends CardView {
    private ImageView mIvBack;
    private TextView mTvClose;
    private View mTvRecord;
    private View mRecordDot;
    private TextView mTvTitle;
    private String mTitleStr;

    public FeedbackHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public FeedbackHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must come before initView in the code-built path, since initView writes mTitleStr
        // into the title view.
        init(context, attrs, defStyleAttr);
        if (attrs == null) { // built in code: onFinishInflate, which runs initView, does not come
            initView();
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attrs (built in code) the default title is used.
        if (attrs == null) {
            mTitleStr = ResourceManager.getInstance().getString("lg_user_feedback_title");
            return;
        }
        // Declared outside the try so the finally block can recycle it even when obtaining or
        // reading the attributes throws.
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, ResourceManager.getInstance().getStyleable("styleable", "FeedbackHeaderView"), defStyleAttr, 0);
            mTitleStr = typedArray.getString(ResourceManager.getInstance().getStyleableIndex("styleable", "FeedbackHeaderView_titleText"));
            // An attribute that is missing or set to an empty string falls back to the same
            // default title that code-built headers get.
            if (TextUtils.isEmpty(mTitleStr)) {
                mTitleStr = ResourceManager.getInstance().getString("lg_user_feedback_title");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null)
                typedArray.recycle();
        }
    }

    @Override
    public void initView() {
        super.initView();
        mIvBack = findViewById(ResourceManager.getInstance().getResourceId("id", "lg_user_feedback_back"));
        mTvClose = findViewById(ResourceManager.getInstance().getResourceId("id", "lg_user_feedback_close"));
        mTvRecord = findViewById(ResourceManager.getInstance().getResourceId("id", "lg_user_feedback_record"));
        mRecordDot = findViewById(ResourceManager.getInstance().getResourceId("id", "lg_user_feedback_record_reddot"));
        mTvTitle = findViewById(ResourceManager.getInstance().getResourceId("id", "lg_user_feedback_title"));
        mTvTitle.setText(mTitleStr);
        // The record entry and its dot start hidden whatever the layout says; showRecord and
        // showRecordRedDot turn them on.
        mTvRecord.setVisibility(GONE);
        mRecordDot.setVisibility(GONE);
        ViewUtils.expandClickArea(mIvBack, 5);
    }

    /**
     * Relies on initView having found the views; both record toggles act on fields that are null
     * until then.
     */
    public void showRecord(boolean visibility) {
        if (visibility) {
            mTvRecord.setVisibility(VISIBLE);
        } else {
            mTvRecord.setVisibility(GONE);
        }
    }

    public void showRecordRedDot(boolean visibility) {
        if (visibility) {
            mRecordDot.setVisibility(VISIBLE);
        } else {
            mRecordDot.setVisibility(GONE);
        }
    }

    /**
     * Before initView has run the view fields are null, so these listen methods then attach
     * nothing.
     */
    public void listenBack(OnClickListener onClickListener) {
        if (mIvBack != null) {
            mIvBack.setOnClickListener(antiShake(onClickListener));
        }
    }

    public void listenClose(OnClickListener onClickListener) {
        if (mTvClose != null) {
            mTvClose.setOnClickListener(antiShake(onClickListener));
        }
    }

    public void listenJumpFeedbackRecord(OnClickListener onClickListener) {
        if (mTvRecord != null) {
            mTvRecord.setOnClickListener(antiShake(onClickListener));
        }
    }

    @Override
    public String getLayoutName() {
        return "lg_feedback_header";
    }
}

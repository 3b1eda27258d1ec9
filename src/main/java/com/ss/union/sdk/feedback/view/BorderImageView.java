/*
 * Shows an image with a thin grey rounded border while it holds image content, and drops the
 * border when a background is set instead. Each image setter calls showBorder before handing the
 * image to RoundedImageView, and each background setter calls hideBorder first. So whichever kind
 * of content was set last decides whether the border is drawn.
 */
package com.ss.union.sdk.feedback.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Keep;
import android.util.AttributeSet;

import com.ss.union.gamecommon.roundedimageview.RoundedImageView;
import com.ss.union.sdk.article.base.app.AppUtil;

@Keep
public class BorderImageView extends RoundedImageView {
    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackground(Drawable background) {
        hideBorder();
        super.setBackground(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        hideBorder();
        super.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundColor(int color) {
        hideBorder();
        super.setBackgroundColor(color);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable background) {
        hideBorder();
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        showBorder();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        showBorder();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        showBorder();
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        showBorder();
        super.setImageURI(uri);
    }

    /**
     * Calls super.setBackgroundDrawable rather than this class's override, because the override
     * calls hideBorder and would undo the border being set here. The border is 0.5dp wide with 6dp
     * corners, converted to pixels for the current screen.
     */
    public void showBorder() {
        super.setBackgroundDrawable(null);
        setBorderColor(Color.parseColor("#D4D4D4"));
        setBorderWidth(AppUtil.dpToPx(getContext(), 0.5f));
        setCornerRadius(AppUtil.dpToPx(getContext(), 6f));
        mutateBackground(true);
    }

    /**
     * Zero width and zero radius leave the background unframed and square.
     */
    public void hideBorder() {
        setBorderWidth(0f);
        setCornerRadius(0);
    }
}

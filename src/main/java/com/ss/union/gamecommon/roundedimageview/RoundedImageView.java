package com.ss.union.gamecommon.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// ImageView drawn clipped to a rounded rect with a border stroke.
public class RoundedImageView extends ImageView {
    private int borderColor;
    private float borderWidth;
    private float cornerRadius;
    private boolean mutateBackground;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void mutateBackground(boolean mutate) {
        mutateBackground = mutate;
        invalidate();
    }

    // TODO(C): onDraw clipping the drawable (and the background when mutateBackground) to cornerRadius, border stroke
}

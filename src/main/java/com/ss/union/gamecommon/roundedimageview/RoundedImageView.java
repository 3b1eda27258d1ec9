/*
 * Clips an ImageView's content, and optionally its background, to a rounded rectangle sized to the
 * view, then strokes a border on top. Each setter stores its value and calls invalidate so the
 * next frame uses it. draw and onDraw both build the clip through roundedPath, which reuses the
 * shared clipPath and rect fields instead of allocating new ones each frame.
 */
package com.ss.union.gamecommon.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

// ImageView drawn clipped to a rounded rect with a border stroke.
public class RoundedImageView extends ImageView {
    private int borderColor;
    private float borderWidth;
    private float cornerRadius;
    private boolean mutateBackground;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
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

    // The background is drawn by draw() before onDraw(), so it is clipped here when mutated.
    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the background and then calls onDraw, so with mutateBackground on, the
        // canvas is clipped twice by the same shape; with a radius of 0 nothing is clipped.
        if (mutateBackground && cornerRadius > 0) {
            int save = canvas.save();
            canvas.clipPath(roundedPath());
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            int save = canvas.save();
            canvas.clipPath(roundedPath());
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
        // The border is drawn after restoreToCount, so the clip does not cut it; a radius of 0
        // gives square corners.
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            float half = borderWidth / 2f;
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // view: width 4 on a 100x100 view gives 2,2,98,98, which covers 0 to 100.
            rect.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }
    }

    private Path roundedPath() {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        return clipPath;
    }
}

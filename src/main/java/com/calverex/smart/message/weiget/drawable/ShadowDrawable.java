/*
 * The Builder collects colours, radii, offsets and margins, and the private constructor fixes them
 * into two paints. The shadow paint fills with the background colour and carries the shadow layer;
 * the background paint fills the same shape again on top. onBoundsChange shrinks the bounds into
 * the card rectangle, leaving room for the blur and the offset, and draw paints over that
 * rectangle with both paints in turn. setShadowDrawable is a shortcut that builds a drawable
 * without margins and installs it on a view. Alpha and colour filters are applied to both paints
 * alike.
 */
package com.calverex.smart.message.weiget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A rounded card background with a drop shadow (drawn with a shadow layer, so its view draws in
 * software).
 */
public class ShadowDrawable extends Drawable {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int mShapeRadius;

    private final int mShadowRadius;

    private final int mOffsetX;

    private final int mOffsetY;

    private final int mMarginLeft;

    private final int mMarginRight;

    private final int mMarginBottom;

    /**
     * The card rectangle inside the bounds; it is null until the first bounds change, and draw
     * does nothing until then.
     */
    private RectF mRect;

    private ShadowDrawable(Builder builder) {
        mShapeRadius = builder.shapeRadius;
        mShadowRadius = builder.shadowRadius;
        mOffsetX = builder.offsetX;
        mOffsetY = builder.offsetY;
        mMarginLeft = builder.marginLeft;
        mMarginRight = builder.marginRight;
        mMarginBottom = builder.marginBottom;
        mShadowPaint.setColor(builder.bgColor);
        // The shadow layer produces the shadow itself: blur of mShadowRadius, shifted by the
        // offsets, in shadowColor; this paint's own fill is then covered by mBgPaint.
        mShadowPaint.setShadowLayer(mShadowRadius, mOffsetX, mOffsetY, builder.shadowColor);
        mBgPaint.setColor(builder.bgColor);
    }

    /** Gives the view a shadowed background of the given colours, radii and offsets. */
    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor,
            int shadowRadius, int offsetX, int offsetY) {
        if (view == null) {
            return;
        }
        // No margins are set on this path, so all three stay 0.
        ShadowDrawable drawable = new Builder().setBgColor(bgColor).setShapeRadius(shapeRadius)
                .setShadowColor(shadowColor).setShadowRadius(shadowRadius).setOffsetX(offsetX)
                .setOffsetY(offsetY).builder();
        // The layer type stays on the view even if its background is later replaced, and it
        // applies to the whole view, not just this drawable.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(drawable);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Each side is inset by the shadow radius so the blur fits, shifted against the offset so
        // the moved shadow stays inside, and inset by that side's margin: bounds 0,0,100,60 with
        // shadow 8, offset 0,4 and no margins give 8,4,92,48.
        mRect = new RectF(bounds.left + mShadowRadius - mOffsetX + mMarginLeft,
                bounds.top + mShadowRadius - mOffsetY,
                bounds.right - mShadowRadius - mOffsetX - mMarginRight,
                bounds.bottom - mShadowRadius - mOffsetY - mMarginBottom);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRect == null) {
            return;
        }
        // The shadow is drawn first and the plain fill second on the same rectangle, so only the
        // blur beyond the card's edge stays visible.
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mShadowPaint.setAlpha(alpha);
        mBgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mShadowPaint.setColorFilter(colorFilter);
        mBgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners and the shadow edges let what lies behind show
        // through.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int bgColor;
        private int shapeRadius;
        private int shadowColor;
        private int shadowRadius;
        private int offsetX;
        private int offsetY;
        private int marginLeft;
        private int marginRight;
        private int marginBottom;

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setShapeRadius(int shapeRadius) {
            this.shapeRadius = shapeRadius;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public Builder setMarginRight(int marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        /**
         * Each call returns a new drawable; any field left unset stays 0.
         */
        public ShadowDrawable builder() {
            return new ShadowDrawable(this);
        }
    }
}

/*
 * A RelativeLayout that, after drawing its children, paints its corners outside a rounded
 * rectangle in backgroundColor. dispatchDraw works in an offscreen layer: it fills the whole layer
 * with the color and then clears a rounded rect using a CLEAR xfermode. Compositing that layer
 * leaves the children visible only inside the rounded area. setBackgroundColor stores the color
 * for this mask instead of calling the superclass.
 */
package com.zenlanex.smart.gzlminiapp.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * paint, contentRect and xfermode are assigned in the three-argument constructor, which every
 * constructor reaches.
 */
class MiniAppFrameLayout  extends RelativeLayout {

    public Paint paint;
    public RectF contentRect;
    /**
     * Stays 0 until setBackgroundColor is called; drawing color 0 over the children leaves them
     * unchanged, so no corners show.
     */
    public int backgroundColor;
    public PorterDuffXfermode xfermode;
    public int cornerRadius;
    /**
     * Not used in this class; MiniAppFrameLayout$1 adds it to its clamped outline radius.
     */
    public int outlineOffset;

    public MiniAppFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        contentRect = new RectF();
        xfermode = new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR);
    }

    /** The pop-up's mask: the corners outside the rounded content rect keep the background. */
    public MiniAppFrameLayout(Context context) {
        this(context, null, 0);
    }

    /**
     * Affects only the drawn mask; the radius held by MiniAppFrameLayout$1 is set when that
     * provider is created and is not changed here.
     */
    public void setRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // 1. 重置画笔颜色和线宽
        paint.setColor(0);               // 颜色归零
        paint.setStrokeWidth(0);       // 线宽归零

        if (cornerRadius <= 0) {
            return;
        }

        // 2. 获取画布尺寸
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        canvas.save();
        // Shifting by the scroll offset keeps the mask fixed to the visible bounds when the layout
        // is scrolled.
        canvas.translate(getScrollX(), getScrollY());

        // 3. 计算圆角矩形
        // strokeWidth = 0，因此 halfStroke 为 0
        float halfStroke = paint.getStrokeWidth() / 2;
        contentRect.set(halfStroke, halfStroke, width - halfStroke, height - halfStroke);

        // 4. 执行裁切
        if (cornerRadius > 0) {
            int saveFlags = Canvas.ALL_SAVE_FLAG;
            // The separate layer is what confines CLEAR to the mask; on the main canvas it would
            // also erase the children drawn by super.dispatchDraw.
            int saveCount = canvas.saveLayer(0, 0, width, height, null, saveFlags);

            // 全屏填充背景色
            canvas.drawColor(backgroundColor);

            // 填充样式
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            // The xfermode stays on the shared paint after this draw; later calls set the color
            // again, and the style and xfermode stay the same.
            paint.setXfermode(xfermode);
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, paint);

            // Compositing the layer puts the colored corners over the children, while the cleared
            // rounded rect leaves the children showing through.
            canvas.restoreToCount(saveCount);
        }

        canvas.restore();
    }

    @Override
    public final void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }
    
}

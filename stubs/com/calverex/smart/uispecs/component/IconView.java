// Stand-in for the maker's UI kit widget IconView (a drawn icon); called members only.
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class IconView extends android.view.View {
    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The marks the view can draw. */
    public enum IconType { CLOSE, TICK, WARN }

    private IconType iconType;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setData(IconType type, int color) {
        iconType = type;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (iconType == null) {
            return;
        }
        float w = getWidth(), h = getHeight();
        paint.setStrokeWidth(Math.max(2f, w / 8f));
        if (iconType == IconType.CLOSE) {
            canvas.drawLine(w * 0.25f, h * 0.25f, w * 0.75f, h * 0.75f, paint);
            canvas.drawLine(w * 0.75f, h * 0.25f, w * 0.25f, h * 0.75f, paint);
        } else if (iconType == IconType.WARN) {
            canvas.drawLine(w * 0.5f, h * 0.2f, w * 0.5f, h * 0.6f, paint);
            canvas.drawPoint(w * 0.5f, h * 0.8f, paint);
        } else {
            canvas.drawLine(w * 0.2f, h * 0.5f, w * 0.42f, h * 0.72f, paint);
            canvas.drawLine(w * 0.42f, h * 0.72f, w * 0.8f, h * 0.3f, paint);
        }
    }
}

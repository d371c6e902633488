/*
 * Draws the pile icon centred on its map position. When the map state manager reports a non-zero
 * state for this layer's map id, it first draws a filled warning circle with a dashed outline
 * underneath the icon. setPilePosition supplies the position and circle settings as a map; the
 * circle paints are built lazily on the first draw and dropped whenever new circle settings
 * arrive. release recycles the icon bitmap.
 */
package com.calverex.reactnativesweeper.view.laserMap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.facebook.react.uimanager.PixelUtil;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.laserMap.MatrixUtils;
import com.calverex.smart.android.common.utils.L;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 充电桩
 */
public class PileLayer extends LaserBaseLayer {

    private Bitmap pileIcon;
    private PointF pilePointF;
    private static final int PILE_LAYER_LEVEL = 5;
    private Paint mPaint;
    private Paint mBorderPaint;
    private boolean hidden = false;
    private float radius = 0;
    private float preScale = 1;
    private String borderColor;
    private String bgColor;

    public PileLayer() {
        super(PILE_LAYER_LEVEL);
    }

    public void setScale(float scale) {

    }


    @Override
    public void draw(Canvas canvas, Matrix totalMap, Matrix baseMap) {
        if (!isInit()) {
            L.w("LaserMapView", "Not init PileLayer draw nothing");
            return;
        }
        if (pilePointF == null || pileIcon == null) {
            return;
        }
        // The origin offset is added, then the point is mapped through the total matrix into
        // screen space; the icon is only positioned, never scaled.
        float[] point = new float[]{pilePointF.x + getOriginPoint().x, pilePointF.y + getOriginPoint().y};
        totalMap.mapPoints(point);
        // Subtracting integer halves of the bitmap size centres the icon; for example, a
        // 41-pixel-wide icon shifts left by 20.
        float moveX = point[0] - pileIcon.getWidth() / 2;
        float moveY = point[1] - pileIcon.getHeight() / 2;
        Matrix global = new Matrix();
        global.postTranslate(moveX, moveY);
        // The circle is drawn before the bitmap so the icon stays on top. Its radius scales with
        // zoom, so radius 10 at scale 2.5 draws 25.
        if (!TextUtils.isEmpty(getMapId()) && SweeperMapStateManager.getInstance().getState(getMapId()) != 0) {
            //绘制警示圆
            float scale = MatrixUtils.getScaleX(totalMap);
            float radius = this.radius * scale;
            drawWarnCircle(canvas, point[0], point[1], radius);
        }
        canvas.drawBitmap(pileIcon, global, null);
    }

    private void drawWarnCircle(Canvas canvas, float cx, float cy, float radius) {
        // Any of these conditions leaves only the icon visible.
        if (hidden || radius == 0 || TextUtils.isEmpty(bgColor) || TextUtils.isEmpty(borderColor)) {
            return;
        }
        initPaint();
        canvas.drawCircle(cx, cy, radius, mPaint);
        canvas.drawCircle(cx, cy, radius, mBorderPaint);
    }

    private void initPaint() {
        // Paints are made once and rebuilt after new circle settings.
        if (mPaint != null && mBorderPaint != null) {
            return;
        }
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor(bgColor));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.parseColor(borderColor));
        mBorderPaint.setStrokeWidth(PixelUtil.b(1));

        // The outline dash pattern is 20 on, 10 off.
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{20, 10, 20, 10}, 0));
    }

    public void setPileIcon(Bitmap icon) {
        pileIcon = icon;
    }

    @Deprecated
    public void setPilePosition(PointF point) {
        pilePointF = point;
    }

    /**
     * A null map or a missing x or y clears the position, after which draw shows nothing. x and y
     * must be Double values and are narrowed to float through BigDecimal.
     */
    public void setPilePosition(HashMap<String, Object> value) {
        if (value == null) {
            pilePointF = null;
            return;
        }

        if (value.get("x") == null || value.get("y") == null) {
            pilePointF = null;
            return;
        }

        BigDecimal bigDecimalX = new BigDecimal((Double) value.get("x"));
        BigDecimal bigDecimalY = new BigDecimal((Double) value.get("y"));
        pilePointF = new PointF();
        pilePointF.x = bigDecimalX.floatValue();
        pilePointF.y = bigDecimalY.floatValue();
        // Circle settings change only when a hidden key is present, and radius must then be a
        // Double as well; otherwise the earlier settings stay.
        if (value.containsKey("hidden")) {
            boolean hidden = (Boolean) value.get("hidden");
            this.hidden = hidden;
            float radius = new BigDecimal((Double) value.get("radius")).floatValue();
            this.radius = radius;
            String borderColor = (String) value.get("borderColor");
            this.borderColor = borderColor;
            String bgColor = (String) value.get("bgColor");
            this.bgColor = bgColor;
            // Dropping the paints makes the next warning circle rebuild them with the new colors.
            mPaint = null;
            mBorderPaint = null;
        }
    }

    @Override
    public void release() {
        // Once recycled, the null icon makes draw return early until a new icon is set.
        if (pileIcon != null && !pileIcon.isRecycled()) {
            pileIcon.recycle();
            pileIcon = null;
        }
    }

}

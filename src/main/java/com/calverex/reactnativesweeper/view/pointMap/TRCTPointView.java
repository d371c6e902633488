/*
 * Draws a grid point map into offscreen bitmaps and shows them in a PinchImageView as one
 * four-layer LayerDrawable: stroke outlines, points, a pile icon and a marker icon. Grid
 * coordinates become pixels by multiplying by the cell pitch radius*2+space. The radius, space,
 * point type and stroke width setters only store values, which take effect on the next drawPoints
 * or refresh. setWidth, setHeight, setPileIcon and clearData call setBitmap, which replaces every
 * bitmap and drops what was drawn. drawPointsInternal redraws all points, sets pan limits, applies
 * a pending zoom and redraws the marker and pile.
 */
package com.calverex.reactnativesweeper.view.pointMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.rnplugin.trctpointmap.R;

import java.util.ArrayList;
import java.util.List;

public class TRCTPointView extends RelativeLayout {

    private static final String TAG = TRCTPointView.class.getSimpleName();
    private PinchImageView ivPoint;
    private Paint paint = new Paint();
    private Paint stokePaint = new Paint();
    /**
     * Bitmap size in pixels; setWidth and setHeight change it and rebuild the bitmaps.
     */
    private float bitmapWidth = 768;
    private float bitmapHeight = 768;
    private Canvas canvas;
    private Bitmap pointMap;
    private Bitmap strokeMap;
    private Canvas strokeCanvas;
    private Drawable bottom;
    private List<PointInfo> pointDatas = new ArrayList<>();
    /**
     * Pending zoom. transX and transY are in grid units, and scaleMap applies the zoom only when
     * both are above 0.
     */
    private float scaleRatio = 1;
    private int transX = 0, transY = 0;
    private float radius = 1, space = 0;
    private String pointType = "circle";
    private LayerDrawable layerDrawable;
    private float strokeWidth = 0;
    private String strokeColor;
    private String pointColor;
    /**
     * Set true after the first zoom is applied. No method here resets it, so later scale calls
     * store values but do not zoom again.
     */
    private boolean isScale = false;
    /**
     * 1x1 placeholders give setBitmap and drawMarker icon sizes before real icons are set.
     */
    private Bitmap markerIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private int markerX = -1, markerY = -1;
    private Bitmap pileIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    /**
     * -1 means no pile; drawPile skips any negative pixel position.
     */
    private int pileX = -1, pileY = -1;
    private Drawable pile;
    private Bitmap pileMap;
    private Drawable marker;
    private Bitmap markerMap;
    private int limitPointNum;

    public TRCTPointView(Context context) {
        this(context, null);
    }

    public TRCTPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }




    /**
     * Inflates the layout into this view, then builds the bitmaps at the default size.
     */
    public TRCTPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.panel_rl_point_map, this);
        ivPoint = view.findViewById(R.id.iv_point_map);
        setBitmap();
    }

    private void drawPointsInternal() {
        if (pointDatas == null || pointDatas.size() == 0) {
            return;
        }
        canvas = new Canvas(pointMap);
        // drawPoint with this width and the cap from getStrokeCap draws a dot about one diameter
        // wide. For example, radius 2 gives 4.1 pixels.
        paint.setStrokeWidth(radius * 2 + 0.1f);
        paint.setStrokeCap(getStrokeCap());


        strokeCanvas = new Canvas(strokeMap);
        if (strokeWidth > 0) {
            // The outline is wider by strokeWidth on each side, so radius 2 and strokeWidth 1 give
            // 6.1. It is drawn in a lower layer, so it shows as a ring around the point.
            stokePaint.setStrokeWidth(radius * 2 + 0.1f + 2 * strokeWidth);
            stokePaint.setStrokeCap(getStrokeCap());
        }
        // The early return on an empty list guarantees get(0) exists to seed the bounds.
        int minX = pointDatas.get(0).getX(), maxX = pointDatas.get(0).getX(), minY = pointDatas.get(0).getY(), maxY = pointDatas.get(0).getY();

        // Both bitmaps are cleared because every point collected so far is redrawn on each call.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        strokeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (PointInfo pointInfo : pointDatas) {
            if (minX > pointInfo.getX()) {
                minX = pointInfo.getX();
            }
            if (maxX < pointInfo.getX()) {
                maxX = pointInfo.getX();
            }
            if (minY > pointInfo.getY()) {
                minY = pointInfo.getY();
            }
            if (maxY < pointInfo.getY()) {
                maxY = pointInfo.getY();
            }
            // Grid to pixel: x 10 with radius 2 and space 1 gives 10 * 5 = 50.
            float x = pointInfo.getX() * (radius * 2 + space);
            float y = pointInfo.getY() * (radius * 2 + space);
            if ("transparent".equals(pointInfo.getColor())) {
                paint.setColor(Color.TRANSPARENT);
            } else {
                try {
                    // A null or unparseable color is logged, and the paint keeps the previous
                    // point's color.
                    paint.setColor(Color.parseColor(pointInfo.getColor().trim()));
                } catch (Exception e) {
                    L.e(TAG, "parseColor error,pointInfo.getColor():" + pointInfo.getColor());
                }
            }

            canvas.drawPoint(x, y, paint);

            // Outlines are drawn only when a stroke color is set and the width is above 0.
            if (!TextUtils.isEmpty(strokeColor) && strokeWidth > 0) {
                strokeCanvas.drawPoint(x, y, stokePaint);
            }

        }
        // Keep the visible area within the drawn points, trimmed by 20% on each side
        float xSpace = (maxX - minX) * 0.2f;
        float ySpace = (maxY - minY) * 0.2f;
        // For example, x from 0 to 100 gives xSpace 20, so the limits run from 20 to 80 grid
        // units, times the pitch.
        ivPoint.setLimitRectF((minX + xSpace) * (radius * 2 + space), (maxX - xSpace) * (radius * 2 + space), (minY + ySpace) * (radius * 2 + space), (maxY - ySpace) * (radius * 2 + space));

        fillPoint();
        // After setBitmap the image drawable is null, so the new layerDrawable must be installed.
        // Otherwise an invalidate is enough.
        if (ivPoint.getDrawable() == layerDrawable) {
            ivPoint.invalidateDrawable(layerDrawable);
        } else {
            ivPoint.setBackgroundColor(Color.TRANSPARENT);
            ivPoint.setImageDrawable(layerDrawable);
        }

        // These run after the drawable is installed, because scaleMap applies the zoom only when
        // layerDrawable is the current drawable.
        scaleMap();

        drawMarker();

        drawPile();
    }

    private void fillPoint() {
    }

    /**
     * Any type other than "circle" gives square dots.
     */
    private Paint.Cap getStrokeCap() {
        if (pointType.equals("circle")) {
            return Paint.Cap.ROUND;
        } else {
            return Paint.Cap.SQUARE;
        }
    }

    private void scaleMap() {
        if (transX > 0 && transY > 0) {
            if (!isScale && ivPoint.getDrawable() == layerDrawable && radius != 1) {
                L.i(TAG, "scale is  called transX=" + transX + " transY=" + transY + " scale=" + scaleRatio + "radius =" + radius);
                isScale = true;

                // The focus is converted to pixels: transX 40 with pitch 5 zooms about x = 200.
                ivPoint.scaleByPoint(scaleRatio, (radius * 2 + space) * transX, (radius * 2 + space) * transY);
            }
        }
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
        if (!TextUtils.isEmpty(strokeColor)) {
            // Color.parseColor throws IllegalArgumentException for an unrecognised string. Unlike
            // the per-point colors, this call is not caught.
            stokePaint.setColor(Color.parseColor(strokeColor.trim()));
        }
    }

    private void setBitmap() {
        ivPoint.setImageDrawable(null);
        pointMap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        strokeMap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        // The pile bitmap is larger by the icon size, so an icon whose top-left sits at the far
        // edge still fits.
        pileMap = Bitmap.createBitmap((int) bitmapWidth + pileIcon.getWidth(), (int) bitmapHeight + pileIcon.getHeight(), Bitmap.Config.ARGB_8888);
        markerMap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        BitmapDrawable top = new BitmapDrawable(getContext().getResources(), strokeMap);
        bottom = new BitmapDrawable(getContext().getResources(), pointMap);
        pile = new BitmapDrawable(getContext().getResources(), pileMap);
        marker = new BitmapDrawable(getContext().getResources(), markerMap);
        // LayerDrawable draws in array order, so the stroke layer is at the bottom, then the
        // points, the pile, and the marker on top.
        layerDrawable = new LayerDrawable(new Drawable[]{top, bottom, pile, marker});

        // Offset every layer except the pile layer by half the pile icon
        for (int i = 0; i < 4; i++) {
            if (i == 2) {
                continue;
            }
            layerDrawable.setLayerInsetTop(i, pileIcon.getHeight() / 2);
            layerDrawable.setLayerInsetLeft(i, pileIcon.getWidth() / 2);
        }
    }

    public void setWidth(float width) {
        this.bitmapWidth = width;
        setBitmap();
    }

    public void setHeight(float height) {
        this.bitmapHeight = height;
        setBitmap();
    }

    /**
     * Appends to the points already held instead of replacing them. An empty list returns without
     * redrawing, and a null list throws.
     */
    public void drawPoints(List<PointInfo> data) {
        if (pointMap == null || data.size() == 0) {
            return;
        }

        pointDatas.addAll(data);
        L.d(TAG, "drawPoints is called data=" + data.size());
        drawPointsInternal();
    }

    public void refresh() {
        drawPointsInternal();
    }

    /**
     * Stores the zoom request and applies it now if scaleMap's conditions hold. Otherwise a later
     * draw applies it.
     */
    public void scale(float ratio, int x, int y) {
        this.scaleRatio = ratio;
        this.transX = x;
        this.transY = y;
        L.d(TAG, "scale data  is called x=" + x + " y=" + y + " scale=" + ratio);
        scaleMap();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        L.d(TAG, "setRadius radius = " + radius);
    }

    public void setSpace(float space) {
        this.space = space;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    /**
     * Resets the marker and pile positions and rebuilds empty bitmaps. isScale is not cleared.
     */
    public void clearData() {
        L.i(TAG, "clearData is called ");
        pointDatas.clear();
        markerX = -1;
        markerY = -1;
        pileX = -1;
        pileY = -1;
        setBitmap();
        ivPoint.setImageDrawable(layerDrawable);
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        L.d(TAG, "setStrokeWidth width=" + width);
    }

    public void setMaxScale(float maxScale) {
        ivPoint.setMaxScale(maxScale);
    }

    public void setMarkerIcon(Bitmap bitmap) {
        this.markerIcon = bitmap;
        drawMarker();
    }

    public void setMarkerPosition(int x, int y) {
        this.markerX = x;
        this.markerY = y;
        drawMarker();
    }

    public void drawMarker() {
        if (markerMap == null) {
            return;
        }
        canvas = new Canvas(markerMap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The icon is centred on the point: markerX 10 with pitch 5 and icon width 20 gives left =
        // 50 - 10 = 40. Half the width uses integer division.
        float left = markerX * (radius * 2 + space) - markerIcon.getWidth() / 2;

        float top = markerY * (radius * 2 + space) - markerIcon.getHeight() / 2;
        L.d(TAG, "drawMarker  cx=" + left + " cy=" + top);
        canvas.drawBitmap(markerIcon, left, top, null);
        marker.invalidateSelf();
    }

    public void setLimitPointNum(int num) {
        this.limitPointNum = num;
        L.i(TAG, "setLimitPointNum is called pointNum=" + num);
    }

    public void drawPile() {
        if (pileMap == null) {
            return;
        }
        canvas = new Canvas(pileMap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Draws with the icon's top-left at the point. Because the other layers are inset by half
        // the icon, the icon appears centred on that point.
        float cx = pileX * (radius * 2 + space);
        float cy = pileY * (radius * 2 + space);
        if (cx >= 0 && cy >= 0) {
            canvas.drawBitmap(pileIcon, cx, cy, null);
        }
        pile.invalidateSelf();
    }

    public void setPileIcon(Bitmap bitmap) {
        // Rebuilding is needed because the pile bitmap size and the layer insets depend on the
        // icon size. Points drawn earlier disappear until the next refresh or drawPoints.
        this.pileIcon = bitmap;
        setBitmap();
        drawPile();
    }

    public void setPilePosition(int x, int y) {
        this.pileX = x;
        this.pileY = y;
        drawPile();
    }

    public void setPointColor(String pointColor) {
        this.pointColor = pointColor;
    }
}

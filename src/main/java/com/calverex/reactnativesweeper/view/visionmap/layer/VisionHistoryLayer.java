/*
 * Draws a Path built elsewhere as a round-capped stroke after mapping it through the view matrix.
 * The path, color and width are set independently. refresh draws nothing until the layer is
 * initialized and a path has been given. The optional MapInitListener fires on the first such draw
 * and is then dropped.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;

public class VisionHistoryLayer extends VisionBaseLayer {

    private Paint mPaint = new Paint();
    /**
     * Held by reference rather than copied, so later changes the caller makes to that Path show up
     * on the next refresh.
     */
    private Path mPath;

    private VisionGlobalLayer.MapInitListener mMapInitListener;

    public VisionHistoryLayer() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
    }

    public VisionHistoryLayer(VisionGlobalLayer.MapInitListener mapInitListener) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mMapInitListener = mapInitListener;
    }

    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            L.w("VisionMapView", "Draw HistoryLayer but  not init  so  draw nothing");
            return;
        }
        if (mPath != null) {
            Path path = new Path();
            mPath.transform(matrix, path);
            // The path is transformed before it is stroked, so the stroke width stays in canvas
            // pixels and does not grow with zoom.
            canvas.drawPath(path, mPaint);

            L.d("VisionMapView","historypath:"+matrix.toShortString());
            if (mMapInitListener != null){
                mMapInitListener.onMapInit();
                mMapInitListener = null;
            }
        }
    }

    /**
     * 历史轨迹绘制的Path
     * @param path
     */
    public void setHistoryPath(Path path){
        mPath = path;
    }

    /**
     * 设置道路颜色
     * @param color
     */
    public void setPathColor(String color){

            // An empty string keeps the previous color; any other value goes to Color.parseColor,
            // which throws on an unrecognized format.
            if(!TextUtils.isEmpty(color)){
                mPaint.setColor(Color.parseColor(color));
            }
    }

    /**
     * 设置道路宽度
     * @param width
     */
    public void setPathWidth(float width){
            mPaint.setStrokeWidth(width);
    }

}

/*
 * Draws the live route as one polyline through the points, scaled by dia into map coordinates and
 * then by the view matrix. setPathList rebuilds the Path and takes its color from the last point,
 * and afterSetDia rebuilds it from the stored list after dia changes. refresh scales the stroke
 * width by the matrix's x scale so the line thickens with zoom. It skips drawing while the layer
 * is not initialized, the list is empty or the width is zero.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;


import com.calverex.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.List;

/**
 *@Description: 实时道路
 */
public class VisionPathLayer extends VisionBaseLayer {

    private Paint mPathPaint;
    private Path path;
    private List<PointInfo> mPathList;
    private float mPathWidth;

    public VisionPathLayer() {
        // Rounds the corners between segments with a radius of 50 canvas units, so sharp grid
        // steps render as smooth bends.
        CornerPathEffect pathEffect = new CornerPathEffect(50);
        mPathPaint = new Paint();
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setAntiAlias(true);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setPathEffect(pathEffect);
    }

    private void setPathColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        // The literal "transparent" is handled here because Color.parseColor does not accept that
        // name.
        if ("transparent".equals(color)) {
            mPathPaint.setColor(Color.TRANSPARENT);
        } else {
            mPathPaint.setColor(Color.parseColor(color.trim()));
        }
    }

    @Override
    public void afterSetDia() {
        super.afterSetDia();
        setPathList(mPathList);
    }

    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            L.w("VisionMapView", "setPathList but  not init  so  draw nothing");
            return;
        }
        if (CollectionUtils.isEmpty(mPathList) || mPathWidth == 0 || this.path == null) {
            return;
        }
        canvas.save();
        Path path = new Path();
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        // Stroke width follows zoom: with mPathWidth 4 and a matrix x scale of 2.5, the line is
        // drawn 10 pixels wide. This overrides on every frame the width set in setPathWidth.
        mPathPaint.setStrokeWidth(mPathWidth * scaleX);
        this.path.transform(matrix, path);
        canvas.drawPath(path, mPathPaint);
        canvas.restore();
    }

    public void setPathList(List<PointInfo> list) {
        mPathList = list;
        // A fresh Path replaces the old one before any check, so an empty list or an uninitialized
        // layer leaves no route from the previous data.
        path = new Path();
        if (isInit()){
            if (CollectionUtils.isEmpty(mPathList)) {
                L.d("VisionMapView", "PathLayer setPathList size = 0");
                return;
            }

            L.d("VisionMapView", "PathLayer setPathList size=" + mPathList.size());


            // The whole route takes the color of the last point in the list.
            String color = mPathList.get(mPathList.size() - 1).getColor();
            setPathColor(color);

            //如果只有一个点
            if (mPathList.size() == 1){
                PointInfo pointInfo = mPathList.get(0);
                float x = pointInfo.getX() * dia;
                float y = pointInfo.getY() * dia ;
                // A single point gives a zero-length segment, which the round cap draws as a dot
                // as wide as the stroke.
                path.setLastPoint(x,y);
                path.lineTo(x,y);
                return;
            }

            for (int i = 0; i < mPathList.size(); i++) {
                PointInfo pointInfo = mPathList.get(i);
                float x = pointInfo.getX() * dia;
                float y = pointInfo.getY() * dia ;
                if (i == 0) { //将第零个点的位置始终setLastPoint，可以避免首尾圆头合在一起
                    path.setLastPoint(x,y);
                } else {
                    path.lineTo(x,y);
                }
            }
        }
    }

    public void setPathWidth(float width) {
        mPathWidth = width;
        mPathPaint.setStrokeWidth(width);
    }
}

/*
 * Draws the planned route as a single dashed polyline with rounded corners. setPlanPathList turns
 * the points into a Path offset by the layer origin, and setOriginPoint rebuilds that path from
 * the stored list. draw maps the stored path into a scratch path with the total matrix and strokes
 * it with a width scaled by the base matrix. Nothing is drawn until a color and a non-zero width
 * have been set.
 */
package com.calverex.reactnativesweeper.view.laserMap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.view.laserMap.MatrixUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.List;

/**
 * 规划路径层
 */
public class PlanPathLayer extends LaserBaseLayer {
    private Path mPlanPath;
    private Path mTransformPath;
    private List<PointF> planList;

    private static final int PLAN_PATH_LEAVE = 1;

    private Paint planPathPaint;

    private String planPathColor;

    private float planPathWidth;

    public PlanPathLayer() {
        super(PLAN_PATH_LEAVE);
        //路径路径 平滑处理
        CornerPathEffect cornerPathEffect = new CornerPathEffect(50);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10, 5, 10, 5}, 0);
        planPathPaint = new Paint();
        planPathPaint.setStyle(Paint.Style.STROKE);
        planPathPaint.setAntiAlias(true);
        // ComposePathEffect applies the inner corner rounding first and the outer dash pattern of
        // 10 on, 5 off second, so the dashes follow the rounded curve.
        planPathPaint.setPathEffect(new ComposePathEffect(dashPathEffect, cornerPathEffect));

        mPlanPath = new Path();
        mTransformPath = new Path();
    }

    @Override
    public void draw(Canvas canvas, Matrix totalMap, Matrix baseMap) {
        if (!isInit() || planPathColor == null || planPathWidth == 0) {
            return;
        }
        // This overwrites the unscaled width from setPlanPathWidth on every frame; for example,
        // width 2 at base scale 3 strokes 6.
        planPathPaint.setStrokeWidth(planPathWidth * MatrixUtils.getScaleX(baseMap));
        canvas.save();
        //变换路径
        mPlanPath.transform(totalMap, mTransformPath);
        canvas.drawPath(mTransformPath, planPathPaint);
        canvas.restore();
    }

    @Override
    public void setOriginPoint(PointF originPoint) {
        super.setOriginPoint(originPoint);
        //重新绘制
        setPlanPathList(planList);
    }

    public void setPlanPathList(List<PointF> planList) {
        // The list is stored before the init check so setOriginPoint can replay it; a null or
        // empty list leaves the path empty.
        this.planList = planList;
        mPlanPath.reset();

        if (!isInit()) {
            L.w("LaserMapView", "setPlanPathList  not  init ");
            return;
        }
        if (!CollectionUtils.isEmpty(planList)) {
            StringBuilder infoBuilder = new StringBuilder("setPlanPathList is called = ");
            LogUtils.appendListSize(planList, infoBuilder, "LaserMapView");
            for (int i = 0; i < planList.size(); i++) {
                // The path was just reset, so setLastPoint on the first point acts as the starting
                // move.
                if (i == 0) {
                    //首个点
                    mPlanPath.setLastPoint(planList.get(i).x + getOriginPoint().x, planList.get(i).y + getOriginPoint().y);
                } else {
                    //后续的点
                    mPlanPath.lineTo(planList.get(i).x + getOriginPoint().x, planList.get(i).y + getOriginPoint().y);
                }
            }
        }
    }

    public void setPlanPathColor(String planPathColor) {
        this.planPathColor = planPathColor;
        // The stored value is untrimmed, but parsing uses the trimmed string; Color.parseColor
        // throws on a malformed color.
        planPathPaint.setColor(Color.parseColor(planPathColor.trim()));
    }

    public void setPlanPathWidth(float planPathWidth) {
        this.planPathWidth = planPathWidth;
        planPathPaint.setStrokeWidth(planPathWidth);
    }
}

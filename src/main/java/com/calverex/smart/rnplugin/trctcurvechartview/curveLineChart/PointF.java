package com.calverex.smart.rnplugin.trctcurvechartview.curveLineChart;

/**
 * One point of the curve in the chart's own coordinates.
 */
public class PointF {
    private final float pointX;
    private final float pointY;

    public PointF(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }
}

package com.calverex.reactnativesweeper.view.pointMap;

/**
 * A marker's position on the point map, the value MarkerEvaluator animates between.
 */
public class MarkerInfo {
    private final float x;
    private final float y;

    public MarkerInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

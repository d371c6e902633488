/*
 * Linearly interpolates between two MarkerInfo positions for an Android property animation and
 * returns a new MarkerInfo for each frame. Both values must be MarkerInfo, or the casts throw
 * ClassCastException.
 */
package com.calverex.reactnativesweeper.view.pointMap;

import android.animation.TypeEvaluator;

public class MarkerEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        MarkerInfo startMarker = (MarkerInfo) startValue;
        MarkerInfo endMarker = (MarkerInfo) endValue;
        // For example, start x 10, end x 30 and fraction 0.25 give 10 + 20 * 0.25 = 15.
        float x = startMarker.getX() + (endMarker.getX() - startMarker.getX()) * fraction;
        float y = startMarker.getY() + (endMarker.getY() - startMarker.getY()) * fraction;
        MarkerInfo marker = new MarkerInfo(x, y);
        return marker;
    }
}

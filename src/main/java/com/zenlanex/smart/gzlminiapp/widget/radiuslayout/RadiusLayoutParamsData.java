/*
 * Holds per-child rounded-corner state: the radii, a flag saying rounding is on, and the bounds
 * and paths rebuilt on each layout.
 */
package com.zenlanex.smart.gzlminiapp.widget.radiuslayout;

import android.graphics.Path;
import android.graphics.RectF;

public class RadiusLayoutParamsData {
    public float[] radii;
    public boolean hasRadius = false;
    public RectF bounds;
    public Path clipPath;
    public Path outerPath;
}

package com.calverex.smart.gallery.preview.widget.draweeview;

/** How far a zoomable photo view may zoom in. */
public abstract class AbstractAnimatedZoomableController {
    private float maxScaleFactor = 2f;

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }
}

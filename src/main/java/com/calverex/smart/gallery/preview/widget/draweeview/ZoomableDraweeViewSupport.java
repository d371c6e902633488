/*
 * Extends the media viewer's zoomable view so its maximum zoom comes from a controller this view
 * owns: getMaxScale reads the controller's factor, 2 unless a caller changes it through
 * getZoomableController.
 */
package com.calverex.smart.gallery.preview.widget.draweeview;

import android.content.Context;
import android.util.AttributeSet;

/** The media viewer's zoomable picture view, zooming as far as its controller allows. */
public class ZoomableDraweeViewSupport extends com.calverex.smart.video.weiget.draweeview.ZoomableDraweeViewSupport {
    private final AbstractAnimatedZoomableController zoomableController = new AbstractAnimatedZoomableController() {
    };

    public ZoomableDraweeViewSupport(Context context) {
        super(context);
    }

    public ZoomableDraweeViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractAnimatedZoomableController getZoomableController() {
        return zoomableController;
    }

    /**
     * Returns the controller's current factor, so a new value set on the controller is what the
     * next query gets.
     */
    @Override
    protected float getMaxScale() {
        return zoomableController.getMaxScaleFactor();
    }
}

package com.calverex.smart.video.weiget.draweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A double tap zooms the picture in at the tapped point, or back out when it is zoomed. */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ZoomableDraweeViewSupport view;

    public DoubleTapGestureListener(ZoomableDraweeViewSupport view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.isZoomed()) {
            view.zoomTo(1f, e.getX(), e.getY());
        } else {
            view.zoomTo(ZoomableDraweeViewSupport.DOUBLE_TAP_SCALE, e.getX(), e.getY());
        }
        return true;
    }
}

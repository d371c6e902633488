/*
 * Forwards touch events to an image holder or to the video guide activity, returning that
 * handler's result as whether the touch was consumed.
 */
package com.calverex.smart.panel.common.guide;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shared touch listener; kind selects which handler runs.
 */
public final class GuideTouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    /**
     * target is untyped because the two kinds expect different classes: an ImageHolder for kind 0
     * and a PanelVideoGuideActivity otherwise.
     */
    public GuideTouchDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (kind == 0) {
            return PanelImageGuideActivity.ImageHolder.onTouch((PanelImageGuideActivity.ImageHolder) target, view, event);
        } else {
            return PanelVideoGuideActivity.onPlayerSurfaceTouch((PanelVideoGuideActivity) target, view, event);
        }
    }
}

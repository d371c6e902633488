/*
 * Routes clicks on guide screens to static handlers of the video and image guide activities, with
 * kind choosing the handler.
 */
package com.calverex.smart.panel.common.guide;

import android.view.View;

/**
 * Shared click listener; kind selects which handler runs.
 */
public final class GuideClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final BaseGuideActivity activity;

    public GuideClickDispatcher(BaseGuideActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 cast activity to PanelVideoGuideActivity and any other kind casts it to
        // PanelImageGuideActivity, so kind has to match the activity's real type or the cast
        // throws.
        if (kind == 0) {
            PanelVideoGuideActivity.onCloseClick((PanelVideoGuideActivity) activity, view);
        } else if (kind == 1) {
            PanelVideoGuideActivity.onPlayerSurfaceClick((PanelVideoGuideActivity) activity, view);
        } else {
            PanelImageGuideActivity.onCloseClick((PanelImageGuideActivity) activity, view);
        }
    }
}

// Stand-in for the maker's IPC camera SDK's video view. The SDK's video renderer can't be had: the
// view holds a plain child view as its render surface, which no frame reaches.
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ThingCameraView extends FrameLayout {
    private AbsVideoViewCallback callback;
    private View renderView;

    public ThingCameraView(Context context) {
        super(context);
    }

    public ThingCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.callback = callback;
    }

    /** Makes the render surface for this device's stream and reports it to the callback. */
    public void createVideoView(String devId) {
        removeAllViews();
        renderView = new View(getContext());
        renderView.setTag(devId);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (callback != null) {
            callback.onCreated(renderView);
        }
    }

    public Object createdView() {
        return renderView;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}

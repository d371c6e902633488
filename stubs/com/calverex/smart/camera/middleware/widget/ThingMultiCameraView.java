// Stand-in for the camera middleware's multi-camera grid view: a plain container; no camera stream is rendered, so its layout step places nothing.
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;

public class ThingMultiCameraView extends FrameLayout {
    public ThingMultiCameraView(Context context) {
        super(context);
    }

    public ThingMultiCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The posted layout step for the camera at [index]; nothing is rendered, so it places nothing. */
    public static void h(ThingMultiCameraView view, JSONArray layouts, JSONArray cameras, int index,
                         View first, View second, View third) {
    }
}

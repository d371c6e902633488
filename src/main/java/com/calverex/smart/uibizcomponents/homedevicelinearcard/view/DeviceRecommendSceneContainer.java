/*
 * A LinearLayout that inflates its scene layout into itself and passes recommendation text on to
 * the DeviceRecommendSceneView inside that layout.
 */
package com.calverex.smart.uibizcomponents.homedevicelinearcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calverex.smart.uibizcomponents.R;

public class DeviceRecommendSceneContainer extends LinearLayout {


    private final DeviceRecommendSceneView mRecommendSceneView;

    public DeviceRecommendSceneContainer(Context context) {
        this(context, null);
    }

    public void updateRecommendText(String info) {
        mRecommendSceneView.updateRecommendText(info);
    }

    public DeviceRecommendSceneContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceRecommendSceneContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, the inflated children become this layout's own children.
        // That is what lets findViewById find the text view on the next line.
        LayoutInflater.from(context).inflate(R.layout.layout_device_scene_container, this, true);
        // Every constructor chains to this one, so the final field is always assigned before
        // updateRecommendText can be called.
        mRecommendSceneView = findViewById(R.id.tv_device_scene_recommend);
    }

}

/*
 * Forwards clicks to one of two static handlers on ConstructGuideActivity, picked by an integer
 * tag fixed at construction.
 */
package com.calverex.smart.scene.construct.guide;

import android.view.View;

public final class ConstructGuideClickListener implements View.OnClickListener {
    public final int clickType;
    public final ConstructGuideActivity activity;
    
    public ConstructGuideClickListener(ConstructGuideActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Only tag 0 toggles the template sheet. Every other value, not just 1, is handled as the
        // back button.
        switch (clickType) {
            case 0:
                ConstructGuideActivity.toggleTemplateSheet(activity, view);
                break;
            default:
                ConstructGuideActivity.onBackButtonClick(activity, view);
                break;
        }
    }
}

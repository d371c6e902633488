/*
 * Routes a click to one of four static handlers on ConstructConditionDeviceDialogFragment. The
 * handler is picked by the integer tag fixed at construction, so one listener class can serve
 * several views of the same dialog, and the clicked view is passed on unchanged.
 */
package com.calverex.smart.scene.construct.guide;

import android.view.View;

public final class ConditionDeviceClickListener implements View.OnClickListener {
    public final int clickType;
    public final ConstructConditionDeviceDialogFragment fragment;
    
    public ConditionDeviceClickListener(ConstructConditionDeviceDialogFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View view) {
        // The tag is matched exactly. 0, 1 and 2 select their own handlers, and any other value,
        // including negatives, falls through to onDeviceConditionClick.
        switch (clickType) {
            case 0:
                ConstructConditionDeviceDialogFragment.dismissOnRootClick(fragment, view);
                break;
            case 1:
                ConstructConditionDeviceDialogFragment.dismissOnBackClick(fragment, view);
                break;
            case 2:
                ConstructConditionDeviceDialogFragment.onMultiDeviceConditionClick(fragment, view);
                break;
            default:
                ConstructConditionDeviceDialogFragment.onDeviceConditionClick(fragment, view);
                break;
        }
    }
}

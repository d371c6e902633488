/*
 * Click listener for the APN info input fragment. Case id 0 passes the click to the next handler
 * and any other id to the close handler; each call gets the fragment held since construction.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class APNInfoInputClickListener implements View.OnClickListener {
    public final int caseId;
    public final APNInfoInputFragment fragment;

    public APNInfoInputClickListener(APNInfoInputFragment aPNInfoInputFragment, int constructorId) {
        this.caseId = constructorId;
        this.fragment = aPNInfoInputFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                APNInfoInputFragment.onNextClick(this.fragment, view);
                return;
            default:
                APNInfoInputFragment.onCloseClick(this.fragment, view);
                return;
        }
    }
}

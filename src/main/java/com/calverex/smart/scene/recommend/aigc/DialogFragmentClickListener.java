/*
 * Gives DeviceRecommendDialogFragment one listener type for its two buttons, sending each click to
 * a static handler on the fragment.
 */
package com.calverex.smart.scene.recommend.aigc;

import android.view.View;

// Forwards button clicks to the dialog fragment; kind selects the handler.
public final class DialogFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceRecommendDialogFragment fragment;

    public DialogFragmentClickListener(DeviceRecommendDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 goes to onLaterClick; every other value goes to onAddAllClick, so a wrong kind
        // silently triggers add all.
        switch (this.kind) {
            case 0:
                DeviceRecommendDialogFragment.onLaterClick(this.fragment, view);
                return;
            default:
                DeviceRecommendDialogFragment.onAddAllClick(this.fragment, view);
                return;
        }
    }
}

/*
 * Forwards a view click to a static handler on SceneValidateResultDialogFragment, passing along
 * the held fragment and the clicked view; branch selects retry or confirm.
 */
package com.calverex.smart.scene.construct.zigbee;

import android.view.View;

public final class SceneValidateResultClickListener implements View.OnClickListener {
    public final int branch;
    public final SceneValidateResultDialogFragment fragment;

    public SceneValidateResultClickListener(SceneValidateResultDialogFragment sceneValidateResultDialogFragment, int i) {
        this.branch = i;
        this.fragment = sceneValidateResultDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 maps to retry; every other branch value runs the confirm handler.
        switch (this.branch) {
            case 0:
                SceneValidateResultDialogFragment.onRetryClicked(this.fragment, view);
                return;
            default:
                SceneValidateResultDialogFragment.onConfirmClicked(this.fragment, view);
                return;
        }
    }
}

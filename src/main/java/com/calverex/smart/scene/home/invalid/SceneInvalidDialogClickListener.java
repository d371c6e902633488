/*
 * Sends a view click to one of two static handlers on SceneInvalidDialogActivity, chosen by the
 * kind fixed at construction.
 */
package com.calverex.smart.scene.home.invalid;

import android.view.View;

public final class SceneInvalidDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final SceneInvalidDialogActivity activity;

    public SceneInvalidDialogClickListener(SceneInvalidDialogActivity sceneInvalidDialogActivity, int i) {
        this.kind = i;
        this.activity = sceneInvalidDialogActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SceneInvalidDialogActivity.onDeleteAllClick(this.activity, view);
                return;
            // Kind 0 runs delete-all. Every other value, not only 1, goes to the back handler.
            default:
                SceneInvalidDialogActivity.onBackClick(this.activity, view);
                return;
        }
    }
}

/*
 * Handles the scene screen's two navigation buttons: kind 0 finishes the activity, and any other
 * kind acts as the primary action button.
 */
package com.tuya.appsdk.sample.scene;

import android.view.View;

public final class SceneNavClickListener implements View.OnClickListener {
    public final int kind;
    public final SceneManagementActivity activity;

    public SceneNavClickListener(SceneManagementActivity sceneManagementActivity, int i) {
        this.kind = i;
        this.activity = sceneManagementActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                // This button doubles as a retry. After a failed load it reloads the scenes
                // instead of opening the create dialog.
                if (this.activity.loadFailed) {
                    this.activity.loadScenes();
                } else {
                    this.activity.showCreateDialog();
                }
                return;
        }
    }
}

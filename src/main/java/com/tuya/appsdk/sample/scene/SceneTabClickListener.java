/*
 * Click handler for the two tabs in the scene-type dialog. It passes the dialog, the activity, the
 * chosen SceneTab and that tab's index to SceneManagementActivity.selectSceneTab.
 */
package com.tuya.appsdk.sample.scene;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class SceneTabClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final SceneManagementActivity activity;

    public SceneTabClickListener(AlertDialog alertDialog, SceneManagementActivity sceneManagementActivity, int i) {
        this.kind = i;
        this.dialog = alertDialog;
        this.activity = sceneManagementActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SceneManagementActivity.selectSceneTab(this.dialog, this.activity, SceneManagementActivity.SceneTab.TAP_TO_RUN, 0);
                return;
            // Kind 0 selects TAP_TO_RUN with index 0. Any other kind selects AUTOMATION with index
            // 1, so each enum value and its index must stay paired if tabs are reordered.
            default:
                SceneManagementActivity.selectSceneTab(this.dialog, this.activity, SceneManagementActivity.SceneTab.AUTOMATION, 1);
                return;
        }
    }
}

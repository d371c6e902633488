/*
 * Toolbar menu listener for the scene screen. Tapping the add-scene item opens the scene-type
 * dialog.
 */
package com.tuya.appsdk.sample.scene;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.sytanix.R;

public final class AddSceneMenuListener implements Toolbar.OnMenuItemClickListener {
    public final SceneManagementActivity activity;

    public AddSceneMenuListener(SceneManagementActivity sceneManagementActivity) {
        this.activity = sceneManagementActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.actionAddScene) {
            this.activity.showSceneTypeDialog();
            return true;
        }
        // Any other item returns false and is not marked consumed, so the toolbar can hand it to
        // other handlers.
        return false;
    }
}

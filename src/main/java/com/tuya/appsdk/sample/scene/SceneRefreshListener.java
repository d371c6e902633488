/*
 * Reloads the scene list on a swipe-to-refresh gesture and whenever an activity result arrives.
 * The result object is ignored, so any launched screen triggers a reload when it returns.
 */
package com.tuya.appsdk.sample.scene;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SceneRefreshListener implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    public final SceneManagementActivity activity;

    public SceneRefreshListener(SceneManagementActivity sceneManagementActivity) {
        this.activity = sceneManagementActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.loadScenes();
    }

    @Override
    public final void onActivityResult(Object obj) {
        this.activity.loadScenes();
    }
}

package com.calverex.smart.scene.ext.api.bridge;

import android.app.Activity;

/**
 * Opens the host app's map page; the picked place goes to the callback.
 */
public interface ISceneMapProvider {
    void openMapActivity(Activity activity, MapDataCallback callback);
}

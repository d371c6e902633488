package com.calverex.smart.scene.ext.api.bridge;

import com.calverex.smart.scene.ext.api.bean.Location;

/**
 * Hands the scene module the host app's current position.
 */
public interface ISceneLocationProvider {
    Location getLocation();
}

package com.calverex.smart.scene.ext.api.bridge;

/**
 * Receives the place picked on the host app's map page.
 */
public interface MapDataCallback {
    void invoke(double lng, double lat, String extra, String address);
}

/*
 * Bridges the location listener callback into the panel manager. It keeps the manager, the point
 * and the React callback captured at construction, and passes them together with the received
 * latitude and longitude to one of two static TRCTPanelManager handlers.
 */
package com.calverex.smart.rnplugin.trctpanelmanager;

import com.facebook.react.bridge.Callback;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.map.bean.ThingLatLonPoint;

// Forwards a location result to TRCTPanelManager; mode selects the handler
public final class LocationResultAdapter implements LocationImmediateListener {
    public final int mode;
    public final Callback callback;
    public final ThingLatLonPoint point;
    public final TRCTPanelManager manager;

    public LocationResultAdapter(TRCTPanelManager manager, ThingLatLonPoint point, Callback callback, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.point = point;
        this.callback = callback;
    }

    @Override
    public final void getLocationResult(double lat, double lon) {
        // Only mode 0 goes to deliverLocationResult. Every other mode value, not just 1, goes to
        // applyLocationResult.
        if (mode == 0) {
            TRCTPanelManager.deliverLocationResult(manager, point, callback, lat, lon);
        } else {
            TRCTPanelManager.applyLocationResult(manager, point, callback, lat, lon);
        }
    }
}

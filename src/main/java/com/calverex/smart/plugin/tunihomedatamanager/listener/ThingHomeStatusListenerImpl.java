/*
 * Adapts the SDK's home status listener to an IHomeStatusCallback, forwarding each overridden
 * event with its argument unchanged.
 */
package com.calverex.smart.plugin.tunihomedatamanager.listener;

import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;

/** Hands the SDK's home status events on to a callback. */
public class ThingHomeStatusListenerImpl implements IThingHomeStatusListener {
    /**
     * Final and set once, so every event reaches the same callback.
     */
    private final IHomeStatusCallback callback;

    public ThingHomeStatusListenerImpl(IHomeStatusCallback callback) {
        // Rejecting null here lets the forwarding methods skip null checks.
        if (callback == null) {
            throw new IllegalArgumentException("IHomeStatusCallback cannot be null");
        }
        this.callback = callback;
    }

    @Override
    public void onDeviceAdded(String devId) {
        callback.onDeviceAdded(devId);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        callback.onDeviceRemoved(devId);
    }

    @Override
    public void onGroupAdded(long groupId) {
        callback.onGroupAdded(groupId);
    }

    @Override
    public void onGroupRemoved(long groupId) {
        callback.onGroupRemoved(groupId);
    }

    @Override
    public void onMeshAdded(String meshId) {
        callback.onMeshAdded(meshId);
    }
}

package com.calverex.smart.plugin.tunihomedatamanager.listener;

/**
 * Told that a home's status data changed (a device, group or mesh added or removed); the data
 * itself is fetched by whoever listens.
 */
public abstract class AbstractHomeStatusCallback extends BaseListenerCallback implements IHomeStatusCallback {

    @Override
    public void onDeviceAdded(String devId) {
        onEventChanged("onDeviceAdded", "devId=" + devId);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        onEventChanged("onDeviceRemoved", "devId=" + devId);
    }

    @Override
    public void onGroupAdded(long groupId) {
        onEventChanged("onGroupAdded", "groupId=" + groupId);
    }

    @Override
    public void onGroupRemoved(long groupId) {
        onEventChanged("onGroupRemoved", "groupId=" + groupId);
    }

    @Override
    public void onMeshAdded(String meshId) {
        onEventChanged("onMeshAdded", "meshId=" + meshId);
    }
}

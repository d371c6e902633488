package com.calverex.smart.plugin.tunihomedatamanager.listener;

/** What changes in a home's devices, groups and meshes. */
public interface IHomeStatusCallback {
    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}

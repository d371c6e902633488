// Stand-in for the maker's panel API: told as a device's (or group's) panel is created, shown,
// hidden and closed.
package com.calverex.smart.panelapi;

public interface PanelLifecycleListener {
    void onCreate(String devId, long groupId);

    void onResume(String devId, long groupId);

    void onPause(String devId, long groupId);

    void onDestroy(String devId, long groupId);
}

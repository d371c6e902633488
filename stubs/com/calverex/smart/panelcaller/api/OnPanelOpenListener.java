// Stand-in for the maker's panel caller API: hears that a device's or group's panel opened.
package com.calverex.smart.panelcaller.api;

public interface OnPanelOpenListener {
    void onOpenPanel(String devId, long groupId);
}

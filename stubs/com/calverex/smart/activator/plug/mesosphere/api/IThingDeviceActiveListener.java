// Stand-in for the pairing plug-in's listener API: told of devices added, a panel to open, rooms changed.
package com.calverex.smart.activator.plug.mesosphere.api;

import java.util.List;

public interface IThingDeviceActiveListener {
    void onDevicesAdd(List<String> devIds);

    void onOpenDevicePanel(String devId);

    void onRoomDataUpdate();
}

// Stand-in for the maker's room-management customisation service (found through the service
// registry): whether the room list shows each room's device count.
package com.calverex.smart.home.adv.api.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCustomRoomManagementService extends MicroService {
    public abstract boolean showDeviceInRoomManager();
}

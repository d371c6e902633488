// Stand-in for the maker's whole-house home service (found through the service registry): whether
// the home's rooms are grouped under the gray release that turns that on.
package com.calverex.smart.home.adv.api.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsWholeHouseService extends MicroService {
    /** Whether room groups are open for this home under the gray release; none is released here. */
    public boolean isGrayDiyHomeOpenRoomGroup() {
        return false;
    }

    /** Whether the home is run as one whole house (scenes managed in bulk across rooms); not here. */
    public boolean isSupportWholeHouse() {
        return false;
    }

    /** Whether the home is run in the whole house's expert mode (room tags added by hand); not here. */
    public boolean isWholeHouseProMode() {
        return false;
    }

    private final WholeHouseCloudRepo cloudRepo = new WholeHouseCloudRepo();

    /** The home's data as the cloud keeps it. */
    public WholeHouseCloudRepo getCloudRepo() {
        return cloudRepo;
    }

    /** Whether a newly paired device is put on the home page by itself; not here. */
    public boolean isSupportAddDeviceToHome() {
        return false;
    }

    private DeviceListStyle roomDeviceStyle = DeviceListStyle.GRID;

    /** How a room shows its devices; kept as the app sets it. */
    public DeviceListStyle getRoomDeviceStyle() {
        return roomDeviceStyle;
    }

    public void setRoomDeviceStyle(DeviceListStyle style) {
        roomDeviceStyle = style;
    }
}

// Stand-in for the device base-info module's API service: the current user's rights on a device
// and the room it is in.
package com.calverex.device.base.info.api;

import com.calverex.device.base.info.api.bean.RoomBean;
import com.calverex.device.base.info.api.callback.IPositionChangedListener;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsDevBaseInfoService extends MicroService {
    public abstract boolean isAdmin();

    public abstract boolean isAdminPermissionRestricted();

    public abstract RoomBean getRoomName(boolean isGroup, long groupId, String devId);

    public abstract void registerPositionChangedListener(IPositionChangedListener listener);

    public abstract void notifyPositionChanged(com.calverex.device.base.info.api.bean.PositionChangedModel model);
}

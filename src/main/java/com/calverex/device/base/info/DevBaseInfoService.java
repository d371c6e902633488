package com.calverex.device.base.info;

import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.PositionChangedModel;
import com.calverex.device.base.info.api.bean.RoomBean;
import com.calverex.device.base.info.api.callback.IPositionChangedListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's rights in the current home and the room a device or group is in, for the device
 * pages; tells the registered listeners when a device or group moves to another room.
 */
@ThingService("com.calverex.device.base.info.api.AbsDevBaseInfoService")
public class DevBaseInfoService extends AbsDevBaseInfoService {
    private final List<IPositionChangedListener> listeners = new CopyOnWriteArrayList<>();

    private HomeBean currentHome() {
        AbsRelationService relation = MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        return relation == null ? null : ThingHomeSdk.newHomeInstance(relation.getCurrentGid()).getHomeBean();
    }

    /** The user manages the current home. */
    @Override
    public boolean isAdmin() {
        HomeBean home = currentHome();
        return home != null && home.isAdmin();
    }

    /** The home's owner has taken managing the home away from its admins. */
    @Override
    public boolean isAdminPermissionRestricted() {
        HomeBean home = currentHome();
        return home != null && !home.managmentStatus();
    }

    /** The room holding the device (or the group), or null when it is in none. */
    @Override
    public RoomBean getRoomName(boolean isGroup, long groupId, String devId) {
        com.calverex.smart.home.sdk.bean.RoomBean room = null;
        if (!isGroup) {
            room = ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        } else {
            HomeBean home = currentHome();
            for (com.calverex.smart.home.sdk.bean.RoomBean r : home == null || home.getRooms() == null
                    ? java.util.Collections.<com.calverex.smart.home.sdk.bean.RoomBean>emptyList() : home.getRooms()) {
                for (GroupBean group : r.getGroupList() == null ? java.util.Collections.<GroupBean>emptyList() : r.getGroupList()) {
                    if (group.getId() == groupId) {
                        room = r;
                    }
                }
            }
        }
        if (room == null) {
            return null;
        }
        RoomBean bean = new RoomBean();
        bean.setRoomId(room.getRoomId());
        bean.setName(room.getName());
        return bean;
    }

    @Override
    public void registerPositionChangedListener(IPositionChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void notifyPositionChanged(PositionChangedModel model) {
        com.calverex.smart.family.bean.RoomBean room = new com.calverex.smart.family.bean.RoomBean();
        room.setRoomName(model.getRoomName());
        for (IPositionChangedListener listener : listeners) {
            listener.onPositionChanged(room);
        }
    }
}

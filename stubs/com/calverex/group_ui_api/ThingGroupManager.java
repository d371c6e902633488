// Stand-in for the framework's group UI API: the entry the device pages call, handing on to the
// GroupManagerService registered in the service registry (none registered: nothing is supported).
package com.calverex.group_ui_api;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;

public final class ThingGroupManager {
    private static final ThingGroupManager INSTANCE = new ThingGroupManager();

    public static ThingGroupManager getInstance() {
        return INSTANCE;
    }

    private GroupManagerService service() {
        return MicroContext.findServiceByInterface(GroupManagerService.class.getName());
    }

    public GroupState createGroup(Activity activity, String devId) {
        GroupManagerService service = service();
        return service == null ? GroupState.NONE : service.createGroup(activity, devId);
    }

    public GroupState editGroup(Activity activity, long gId) {
        GroupManagerService service = service();
        return service == null ? GroupState.NONE : service.editGroup(activity, gId);
    }

    public boolean isSupportCreateGroup(String devId) {
        GroupManagerService service = service();
        return service != null && Boolean.TRUE.equals(service.isSupportCreateGroup(devId));
    }

    public boolean isSupportEditGroup(long gId) {
        GroupManagerService service = service();
        return service != null && Boolean.TRUE.equals(service.isSupportEditGroup(gId));
    }
}

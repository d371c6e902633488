package com.calverex.panel.launchoption;

import android.text.TextUtils;
import android.util.Pair;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;

/**
 * The home a panel opens in (the current home) and the room that holds its device, for the panel's
 * launch options; 0 for either when there is none.
 */
public class FamilyManager {
    private static final FamilyManager INSTANCE = new FamilyManager();

    public static FamilyManager getInstance() {
        return INSTANCE;
    }

    public Pair<Long, Long> getHomeIdAndRoomId(String devId) {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = familyService == null ? 0L : familyService.getCurrentHomeId();
        RoomBean room = TextUtils.isEmpty(devId) ? null : ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        return new Pair<>(homeId, room == null ? 0L : room.getRoomId());
    }
}

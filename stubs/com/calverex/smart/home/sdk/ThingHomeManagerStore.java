// Stand-in for the maker's SDK home manager: the homes the user created, held in memory.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

class ThingHomeManagerStore implements IThingHomeManager {
    private final AtomicLong nextHomeId = new AtomicLong(1);

    @Override
    public void queryHomeList(IThingGetHomeListCallback callback) {
        if (!ThingHomeSdk.getUserInstance().isLogin()) {
            callback.onError("USER_SESSION_INVALID", "not logged in");
            return;
        }
        List<HomeBean> homes = new ArrayList<>(ThingHomeSdk.HOMES.values());
        homes.sort((a, b) -> Long.compare(a.getHomeId(), b.getHomeId()));
        callback.onSuccess(homes);
    }

    @Override
    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                           IThingHomeResultCallback callback) {
        if (!ThingHomeSdk.getUserInstance().isLogin()) {
            callback.onError("USER_SESSION_INVALID", "not logged in");
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            callback.onError("PARAM_ILLEGAL", "home name is empty");
            return;
        }
        HomeBean home = new HomeBean();
        home.setHomeId(nextHomeId.getAndIncrement());
        home.setName(name.trim());
        home.setLon(lon);
        home.setLat(lat);
        home.setGeoName(geoName);
        // The user who creates a home owns it, and so manages it.
        home.setAdmin(true);
        ThingHomeSdk.HOMES.put(home.getHomeId(), home);
        if (rooms != null) {
            for (String room : rooms) {
                ThingHomeSdk.newHomeInstance(home.getHomeId()).addRoom(room,
                        new com.calverex.smart.home.sdk.callback.IThingRoomResultCallback() {
                            @Override
                            public void onSuccess(com.calverex.smart.home.sdk.bean.RoomBean bean) {
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                            }
                        });
            }
        }
        callback.onSuccess(home);
    }
}

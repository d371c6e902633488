// Stand-in for the maker's SDK home manager: the homes the accounts created, held in memory; each
// account's list holds the homes it owns or has joined.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

class ThingHomeManagerStore implements IThingHomeManager {
    private final List<com.calverex.smart.home.sdk.api.IThingHomeChangeListener> listeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void registerThingHomeChangeListener(com.calverex.smart.home.sdk.api.IThingHomeChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegisterThingHomeChangeListener(com.calverex.smart.home.sdk.api.IThingHomeChangeListener listener) {
        listeners.remove(listener);
    }

    private final AtomicLong nextHomeId = new AtomicLong(1);

    @Override
    public void queryHomeList(IThingGetHomeListCallback callback) {
        if (!ThingHomeSdk.getUserInstance().isLogin()) {
            callback.onError("USER_SESSION_INVALID", "not logged in");
            return;
        }
        callback.onSuccess(ThingHomeSdk.visibleHomes());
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
        // The account that creates a home owns it.
        home.setAdmin(true);
        home.setRole(2);
        ThingHomeSdk.addAccount(home.getHomeId(), ThingHomeSdk.account(), 2);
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
        for (com.calverex.smart.home.sdk.api.IThingHomeChangeListener listener : listeners) {
            listener.onHomeAdded(home.getHomeId());
        }
    }
}

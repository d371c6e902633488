package com.calverex.sdk.home.presenter;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

/**
 * Stand-in for the home kit's inner presenter: creates a home of a mode through the SDK stand-in's
 * home manager, which keeps it in memory, and sets the new home's mode.
 */
public class HomeInnerKitPresenter {

    public void createHome(String name, int homeMode, double lon, double lat, String geoName, List<String> rooms,
                           IThingHomeResultCallback callback) {
        ThingHomeSdk.getHomeManagerInstance().createHome(name, lon, lat, geoName, rooms, new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                bean.setHomeMode(homeMode);
                callback.onSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}

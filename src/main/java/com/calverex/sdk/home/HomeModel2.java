/*
 * Carries out home operations by forwarding each request to one HomeApi instance and wrapping the
 * caller's callback in a result listener: fetching one home, listing homes, creating a home with
 * or without a mode, and joining by invite code. Create requests build a HomeBean locally from the
 * arguments. On success HomeCreateListener records the new gid as the current home and caches the
 * response. It then completes that locally built bean with the server's id before returning it to
 * the caller. onDestroy passes teardown to the same HomeApi.
 */
package com.calverex.sdk.home;

import android.content.Context;

import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.sdk.home.cache.CacheManager;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeModel2 extends BaseModel implements HomeService {

    /**
     * A single HomeApi serves every request of this model and receives its onDestroy.
     */
    public HomeApi homeApi = new HomeApi();

    public HomeModel2(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void getHome(long homeId, IThingHomeResultCallback resultCallback) {
        // The home id also goes to the listener, so the success path can store the result under
        // the id that was asked for.
        homeApi.getHomeDetail(homeId, new HomeDetailListener(this, resultCallback, homeId));
    }

        @Override
    public void createHome(String name, double lon, double lat, String geoName,
                           List<String> rooms, IThingHomeResultCallback resultCallback) {
        HomeBean home = new HomeBean();
        home.setName(name);
        home.setGeoName(geoName);
        home.setLat(lat);
        home.setLon(lon);
        // rooms must not be null because buildRooms iterates it directly; the same name list is
        // also sent to createHome.
        home.setRooms(buildRooms(rooms));

        homeApi.createHome(home, rooms, new HomeCreateListener(home, resultCallback));
    }

    /**
     * Keeps the HomeBean built by the create method so the server reply is merged into it rather
     * than replacing it with a converted response.
     */
    public static class HomeCreateListener implements Business.ResultListener<HomeResponseBean> {
        public final HomeBean home;
        public final IThingHomeResultCallback resultCallback;

        public HomeCreateListener(HomeBean home, IThingHomeResultCallback resultCallback) {
            this.home = home;
            this.resultCallback = resultCallback;
        }

        /**
         * Static entry that lets code outside the listener run the private handleHomeResponse.
         */
        public static void invokeHandleHomeResponse(HomeCreateListener listener, HomeResponseBean result) {
            listener.handleHomeResponse(result);
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, HomeResponseBean result, String apiName) {
            if (resultCallback != null) {
                resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, HomeResponseBean result, String apiName) {
            // Runs even when resultCallback is null, so a successful create always changes the
            // current home id and caches the response.
            CurrentHomeStore.setCurrentHomeId(result.getGid());
            CacheManager.getInstance().cacheHome(result, new androidx.camera.core.streamsharing.c_2(12, this, result));
        }

        private void handleHomeResponse(HomeResponseBean result) {
            if (resultCallback != null) {
                // Only the id and management status come from the reply; name, location, mode and
                // rooms stay as the caller gave them, and the role is fixed at 2 for every home
                // created here.
                home.setHomeId(result.getGid());
                home.setManagmentStatus(result.isManagmentStatus());
                home.setRole(2);
                resultCallback.onSuccess(home);
            }
        }
    }

    @Override
    public void createHomeWithMode(String name, int homeMode, double lon, double lat, String geoName,
                                   List<String> rooms, IThingHomeResultCallback resultCallback) {
        HomeBean home = new HomeBean();
        home.setName(name);
        home.setHomeMode(homeMode);
        home.setGeoName(geoName);
        home.setLat(lat);
        home.setLon(lon);
        home.setRooms(buildRooms(rooms));

        homeApi.createHome(home, rooms, new HomeCreateListener(home, resultCallback));
    }

    /**
     * Example: ["Living room", "Kitchen"] gives two RoomBeans, in that order, carrying only those
     * names and no ids; an empty list gives an empty room list, and duplicate names give duplicate
     * rooms.
     */
    public final List<RoomBean> buildRooms(List<String> roomNames) {
        CopyOnWriteArrayList<RoomBean> roomList = new CopyOnWriteArrayList<>();
        for (String roomName : roomNames) {
            RoomBean room = new RoomBean();
            room.setName(roomName);
            roomList.add(room);
        }
        return roomList;
    }

    @Override
    public void joinHomeByInviteCode(String code, IResultCallback resultCallback) {
        // The Boolean body of the reply is ignored; any success response is reported as success.
        homeApi.joinHomeByInviteCode(code, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        homeApi.onDestroy();
    }

       @Override
    public void queryHomeList(IThingGetHomeListCallback resultCallback) {
        // All result handling for the list, including caching, happens in HomeListListener.
        homeApi.queryHomeList(new HomeListListener(this, resultCallback));
    }

}

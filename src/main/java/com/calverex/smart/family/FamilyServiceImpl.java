/*
 * Answers the app's questions about homes: which home is current, its rooms, type and the user's
 * role, and the current home's detail from the SDK. The current home id is read from HomeModel on
 * every call, so shiftCurrentFamily, which writes it there, decides what getCurrentHomeId,
 * getCurrentHomeRoomList, getRoleManager and getHomeDetail work on. Home beans and roles come from
 * the home cache through the home proxy. getHomeDetail fetches from the SDK and hands the result
 * to the registered observers before the caller's callback.
 */
package com.calverex.smart.family;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver;
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.tuya.appsdk.sample.resource.HomeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's family service: the current home is the one the app keeps in HomeModel (the home the
 * biz bundle's family service was last shifted to); homes, rooms and roles come from the SDK.
 */
@ThingService("com.calverex.smart.commonbiz.api.family.AbsFamilyService")
public class FamilyServiceImpl extends AbsFamilyService {
    /**
     * Copy-on-write lists let an observer register or unregister while a notification loop walks
     * the list; the loop keeps the snapshot it started with.
     */
    private final List<OnFamilyUpdateToolBarObserver> toolBarObservers = new CopyOnWriteArrayList<>();
    private final List<OnAsyncFamilyDetailObserver> detailObservers = new CopyOnWriteArrayList<>();
    private final List<GetHomeDetailFirstResultObserver> firstResultObservers = new CopyOnWriteArrayList<>();
    /**
     * Home id of the last successful detail fetch; it starts at 0, so the first success counts as
     * a shift.
     */
    private long lastDetailHomeId;

    /**
     * Reads homes from the home cache; an id the cache does not know gives false for admin and -1
     * for the role.
     */
    private final HomeProxy homeProxy = new HomeProxy() {
        @Override
        public HomeBean getHomeBean(long homeId) {
            return getHomeCacheDataInstance().getHomeBean(homeId);
        }

        @Override
        public boolean isHomeAdmin(long homeId) {
            HomeBean home = getHomeBean(homeId);
            return home != null && home.isAdmin();
        }

        @Override
        public int getHomeRole(long homeId) {
            HomeBean home = getHomeBean(homeId);
            return home == null ? -1 : home.getRole();
        }
    };

    @Override
    public HomeProxy getHomeProxy() {
        return homeProxy;
    }

    @Override
    public Integer getCurrentHomeType(long gid) {
        HomeBean home = homeProxy.getHomeBean(gid);
        // Null when the cache has no home for gid, otherwise that home's mode.
        return home == null ? null : home.getHomeMode();
    }

    @Override
    public RoleManager getRoleManager() {
        // The returned manager checks the current home each time it is called and runs the
        // callback only for an admin; others get no call, and the context is not used.
        return (context, callback) -> {
            if (homeProxy.isHomeAdmin(getCurrentHomeId())) {
                callback.invoke();
            }
        };
    }

    /**
     * The current home's rooms after its whole home (room id -1, "All"): the scene pages' device
     * pickers give that one all the home's devices, a room among them or not, and their room lists leave it out.
     */
    @Override
    public List<RoomBean> getCurrentHomeRoomList() {
        HomeBean home = getCurrentHomeBean();
        if (home == null) {
            return Collections.emptyList();
        }
        // Example: a home with rooms Kitchen and Bedroom gives [All (-1), Kitchen, Bedroom]; a
        // home without a room list gives only All; no current home gives an empty list.
        RoomBean whole = new RoomBean();
        whole.setRoomId(-1L);
        whole.setName(MicroContext.getApplication().getString(com.sytanix.R.string.main_room_all));
        List<RoomBean> rooms = new ArrayList<>(Collections.singletonList(whole));
        if (home.getRooms() != null) {
            rooms.addAll(home.getRooms());
        }
        return rooms;
    }

    @Override
    public long getCurrentHomeId() {
        return HomeModel.INSTANCE.getCurrentHome(MicroContext.getApplication());
    }

    /** Shifts the biz bundle's home (which keeps it in HomeModel), then tells the shift observers. */
    @Override
    public void shiftCurrentFamily(long homeId, String homeName) {
        // The biz bundle goes first and may be absent; either way HomeModel is set below, so
        // getCurrentHomeId already returns the new id when the observers run.
        AbsBizBundleFamilyService bizBundle =
                MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        if (bizBundle != null) {
            bizBundle.shiftCurrentFamily(homeId, homeName);
        }
        Context context = MicroContext.getApplication();
        if (HomeModel.INSTANCE.getCurrentHome(context) != homeId) {
            HomeModel.INSTANCE.setCurrentHome(context, homeId);
        }
        for (OnFamilyChangeObserver observer : familyShiftObservers) {
            observer.onFamilyShift(homeId, homeName);
        }
    }

    @Override
    public void getHomeDetail(IThingHomeResultCallback callback, boolean fromCache) {
        long homeId = getCurrentHomeId();
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // Example: with lastDetailHomeId at 0, a result for home 42 is a shift, a second
                // one for 42 is not, and one for 7 is again. homeId was read before the request,
                // so the flag is about the home that was fetched.
                boolean shifted = lastDetailHomeId != homeId;
                lastDetailHomeId = homeId;
                // First-result observers get the bean with fromCache, which nothing else receives;
                // detail observers then get it with the shift flag, and the caller comes last.
                for (GetHomeDetailFirstResultObserver observer : firstResultObservers) {
                    observer.onResult(bean, fromCache);
                }
                for (OnAsyncFamilyDetailObserver observer : detailObservers) {
                    observer.onGetCurrentFamilyDetail(bean, shifted);
                }
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(String code, String error) {
                // Errors reach only the caller; observers and lastDetailHomeId stay as they were.
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    @Override
    public boolean isToolbarShowFamilyName() {
        // The toolbar is always told to leave the family name out.
        return false;
    }

    @Override
    public void registerFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        toolBarObservers.add(observer);
    }

    @Override
    public void unRegisterFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        toolBarObservers.remove(observer);
    }

    @Override
    public void registerAsyncFamilyDetailObserver(OnAsyncFamilyDetailObserver observer) {
        detailObservers.add(observer);
    }

    @Override
    public void registerHomeDetailFirstResultObserver(GetHomeDetailFirstResultObserver observer) {
        firstResultObservers.add(observer);
    }

    @Override
    public void unRegisterHomeDetailFirstResultObserver(GetHomeDetailFirstResultObserver observer) {
        firstResultObservers.remove(observer);
    }
}

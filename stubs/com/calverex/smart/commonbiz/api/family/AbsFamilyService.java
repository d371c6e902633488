// Stand-in for the maker's biz-bundle family service: the current home, its rooms and the
// user's role in it.
package com.calverex.smart.commonbiz.api.family;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

public abstract class AbsFamilyService extends MicroService {
    public abstract HomeProxy getHomeProxy();

    /** The home's kind: 0 a family, 1 a space, 2 a business (SMB) home; null when unknown. */
    public abstract Integer getCurrentHomeType(long gid);

    public abstract RoleManager getRoleManager();

    public abstract List<RoomBean> getCurrentHomeRoomList();

    public interface HomeProxy {
        HomeBean getHomeBean(long homeId);

        boolean isHomeAdmin(long homeId);

        /** The user's role in the home; -1 for a custom role. */
        int getHomeRole(long homeId);

        /** The SDK's home manager, which lists the user's homes. */
        default com.calverex.smart.home.sdk.api.IThingHomeManager getHomeManager() {
            return com.calverex.smart.home.sdk.ThingHomeSdk.getHomeManagerInstance();
        }

        /** The SDK's members of the homes. */
        default com.calverex.smart.home.sdk.api.IThingHomeMember getMemberInstance() {
            return com.calverex.smart.home.sdk.ThingHomeMemberStore.INSTANCE;
        }
        /** The SDK's handle on that home. */
        default com.calverex.smart.home.sdk.api.IThingHome getThingHome(long homeId) {
            return com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(homeId);
        }

        /** The SDK's cache of the homes' rooms, devices and groups. */
        default com.calverex.smart.interior.api.IThingHomePlugin.IHomeDataCache getHomeCacheDataInstance() {
            return com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingHomePlugin.class)
                    .getDataInstance();
        }
    }

    public interface RoleManager {
        /** Runs the callback when the user may act as an admin in the current home. */
        void adminWithRestrictionCheck(Context context, kotlin.jvm.functions.Function0<kotlin.Unit> callback);
    }

    public abstract long getCurrentHomeId();

    public abstract void shiftCurrentFamily(long homeId, String homeName);

    /** Loads the current home's details; fromCache answers from what is held when it can. */
    public abstract void getHomeDetail(com.calverex.smart.home.sdk.callback.IThingHomeResultCallback callback,
            boolean fromCache);

    /** The current home as the SDK holds it; null when there is none. */
    public HomeBean getCurrentHomeBean() {
        return getHomeProxy().getHomeBean(getCurrentHomeId());
    }

    /** The current home's name; null when there is none. */
    public String getCurrentHomeName() {
        HomeBean home = getCurrentHomeBean();
        return home == null ? null : home.getName();
    }

    /** The current home's room that holds the device; null when none does. */
    public RoomBean getRoomBeanByDevIdFromCurrentFamily(String devId) {
        return getHomeProxy().getHomeCacheDataInstance().getRoomBeanByHomeInDevice(getCurrentHomeId(), devId);
    }

    /** The SDK handle on the current home. */
    public com.calverex.smart.home.sdk.api.IThingHome getThingHome() {
        return com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(getCurrentHomeId());
    }

    /** Whether the tool bar shows the family's name rather than the user's picture. */
    public abstract boolean isToolbarShowFamilyName();

    public abstract void registerFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    public abstract void unRegisterFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    /** The observer is told the current home's details each time they are loaded. */
    public abstract void registerAsyncFamilyDetailObserver(OnAsyncFamilyDetailObserver observer);

    public abstract void registerHomeDetailFirstResultObserver(GetHomeDetailFirstResultObserver observer);

    public abstract void unRegisterHomeDetailFirstResultObserver(GetHomeDetailFirstResultObserver observer);

    /** Loads the current home's extra information; the stand-in holds none beyond the home. */
    public void requestHomeExtraInfo(com.calverex.smart.sdk.api.IResultCallback callback) {
        callback.onSuccess();
    }

    /** The homes' extra information by home id, as loaded; the stand-in loads none. */
    private final java.util.Map<Long, com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean> homeExtraCache =
            new java.util.concurrent.ConcurrentHashMap<>();

    public java.util.Map<Long, com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean> getHomeExtraCache() {
        return homeExtraCache;
    }

    /** Joins the home a shared invitation code opens: looks the code up, then accepts. */
    public void joinHomeByInviteCode(String inviteCode, com.calverex.smart.sdk.api.IResultCallback callback) {
        com.calverex.smart.home.sdk.api.IThingHomeMember members =
                com.calverex.smart.home.sdk.ThingHomeMemberStore.INSTANCE;
        members.getInvitationFamilyInfo(inviteCode,
                new com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.sdk.home.bean.InviteFamilyInfoBean>() {
                    @Override
                    public void onSuccess(com.calverex.sdk.home.bean.InviteFamilyInfoBean info) {
                        members.processInvitation(info.getHomeId(), true, callback);
                    }

                    @Override
                    public void onError(String code, String message) {
                        callback.onError(code, message);
                    }
                });
    }

    /** The user's homes as the SDK last held them. */
    public List<HomeBean> getCurrentHomeBeanList() {
        return com.calverex.smart.home.sdk.ThingHomeSdk.visibleHomes();
    }

    /** Observers of home shifts; the service that shifts the home tells them. */
    protected final List<OnFamilyChangeObserver> familyShiftObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        familyShiftObservers.add(observer);
    }

    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        familyShiftObservers.remove(observer);
    }
}

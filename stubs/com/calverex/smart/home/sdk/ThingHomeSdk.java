// Stand-in for the maker's cloud and device SDK entry point: keeps in memory what the app hands it
// (the account, the homes) and answers from that. A home is answered to the accounts in it only: the
// account that made it (its owner) and those that joined it, each with its role (visibleHome).
package com.calverex.smart.home.sdk;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.INeedLoginListener;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.sdk.user.ThingUserPlugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingHomeSdk {
    private static volatile Application application;
    private static volatile boolean debugMode;
    private static volatile INeedLoginListener needLoginListener;
    static final Map<Long, HomeBean> HOMES = new ConcurrentHashMap<>();
    /** Each home's accounts (by uid) and their roles there: its owner 2, a joined member the role it was given. */
    private static final Map<Long, Map<String, Integer>> ROLES = new ConcurrentHashMap<>();

    private ThingHomeSdk() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** The app key and secret name the app to the cloud, which no build reaches; only the key is kept. */
    public static void init(Application app, String appKey, String appSecret) {
        init(app);
        com.calverex.smart.android.network.ThingSmartNetWork.mAppId = appKey;
    }

    public static com.calverex.smart.android.ble.IThingBleOperator getBleOperator() {
        return com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingBlePlugin.class).getThingBleOperator();
    }

    public static com.calverex.smart.android.ble.IThingBleManager getBleManager() {
        return com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingBlePlugin.class).getThingBleManager();
    }

    private static final com.calverex.smart.home.sdk.api.IThingActivatorManager ACTIVATOR_MANAGER =
            new com.calverex.smart.home.sdk.api.IThingActivatorManager() {
            };

    public static com.calverex.smart.home.sdk.api.IThingActivatorManager getActivator() {
        return ACTIVATOR_MANAGER;
    }

    public static Context getApplication() {
        return application;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        needLoginListener = listener;
    }

    public static IThingUser getUserInstance() {
        return ThingUserPlugin.INSTANCE.getUserInstance();
    }

    public static IThingHome newHomeInstance(long homeId) {
        return () -> visibleHome(homeId);
    }

    private static final ThingHomeManagerStore HOME_MANAGER = new ThingHomeManagerStore();

    public static com.calverex.smart.home.sdk.api.IThingHomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    /** A handle on a group the device cache holds; for an unknown group, one whose calls fail. */
    public static com.calverex.smart.sdk.api.IThingGroup newGroupInstance(long groupId) {
        com.calverex.smart.sdk.api.IThingGroup group = com.calverex.smart.businessinject.BusinessInjectManager.getInstance().getDeviceCoreCache().getThingGroup(groupId);
        if (group != null) return group;
        return new com.calverex.smart.sdk.api.IThingGroup() {
            @Override
            public void registerGroupListener(com.calverex.smart.sdk.api.IGroupListener listener) {
            }

            @Override
            public void unRegisterGroupListener() {
            }
        };
    }

    /** A handle on a Zigbee group (its gateway can't be reached here). */
    public static com.calverex.smart.sdk.api.IThingZigbeeGroup newZigbeeGroupInstance(long groupId) {
        return new com.calverex.smart.sdk.api.IThingZigbeeGroup() { };
    }

    private static final com.calverex.sdk.matter.activator.MatterDeviceActivator MATTER_ACTIVATOR =
            new com.calverex.sdk.matter.activator.MatterDeviceActivator();

    /** The Matter commissioner. */
    public static com.calverex.sdk.matter.activator.MatterDeviceActivator getMatterDevActivatorInstance() {
        return MATTER_ACTIVATOR;
    }

    public static com.calverex.smart.sdk.api.IThingDevice newDeviceInstance(String devId) {
        return new ThingDeviceHandle(devId);
    }

    /** A device's firmware upgrade service. */
    public static com.calverex.smart.sdk.api.IThingOTAService newOTAServiceInstance(String devId) {
        return newOTAInstance(devId);
    }

    /** Its firmware query answers a device the SDK holds with the modules of its product (the catalogue's firmware). */
    public static com.calverex.smart.sdk.api.IThingOTAService newOTAInstance(String devId) {
        return new com.calverex.smart.sdk.api.IThingOTAService() {
            @Override
            public void getFirmwareUpgradeInfo(Map<String, String> params, com.calverex.smart.sdk.api.IGetOtaInfoCallback callback) {
                com.calverex.smart.sdk.bean.DeviceBean device = devId == null ? null : getDataInstance().getDeviceBean(devId);
                if (device == null) {
                    com.calverex.smart.sdk.api.IThingOTAService.super.getFirmwareUpgradeInfo(params, callback);
                    return;
                }
                com.alibaba.fastjson.JSONObject product = com.calverex.smart.android.network.Catalogue.product(device.getProductId());
                com.alibaba.fastjson.JSONArray firmware = product == null ? null : product.getJSONArray("firmware");
                callback.onSuccess(firmware == null ? new java.util.ArrayList<>()
                        : firmware.toJavaList(com.calverex.smart.android.device.bean.UpgradeInfoBean.class));
            }
        };
    }

    public static ThingApiRequest getRequestInstance() {
        return new ThingApiRequest();
    }

    public static com.calverex.smart.home.sdk.api.IThingHomeDataManager getDataInstance() {
        return new com.calverex.smart.home.sdk.api.IThingHomeDataManager() {
            @Override
            public com.calverex.smart.sdk.bean.DeviceBean getDeviceBean(String devId) {
                com.calverex.smart.sdk.bean.DeviceBean shared = com.calverex.smart.device.sharedevice.sdk.ShareCloud.get().receivedDevice(devId);
                if (shared != null) return shared;
                for (HomeBean home : visibleHomes()) {
                    if (home.getDeviceList() == null) continue;
                    for (com.calverex.smart.sdk.bean.DeviceBean device : home.getDeviceList()) {
                        if (device.getDevId() != null && device.getDevId().equals(devId)) return device;
                    }
                }
                return null;
            }

            @Override
            public HomeBean getHomeBean(long homeId) {
                return visibleHome(homeId);
            }

            @Override
            public java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getHomeDeviceList(long homeId) {
                HomeBean home = visibleHome(homeId);
                return home == null || home.getDeviceList() == null
                        ? new java.util.ArrayList<>() : new java.util.ArrayList<>(home.getDeviceList());
            }

            @Override
            public com.calverex.smart.sdk.bean.ProductBean getProductBeanByVer(String productId, String productVer) {
                for (HomeBean home : HOMES.values()) {
                    if (home.getDeviceList() == null) continue;
                    for (com.calverex.smart.sdk.bean.DeviceBean device : home.getDeviceList()) {
                        if (device.getProductBean() != null && java.util.Objects.equals(device.getProductId(), productId)
                                && java.util.Objects.equals(device.getProductVer(), productVer)) return device.getProductBean();
                    }
                }
                return null;
            }

            @Override
            public com.calverex.smart.home.sdk.bean.RoomBean getDeviceRoomBean(String devId) {
                for (HomeBean home : visibleHomes()) {
                    if (home.getRooms() == null) continue;
                    for (com.calverex.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
                        if (room.getDeviceList() == null) continue;
                        for (com.calverex.smart.sdk.bean.DeviceBean device : room.getDeviceList()) {
                            if (java.util.Objects.equals(device.getDevId(), devId)) return room;
                        }
                    }
                }
                return null;
            }

            @Override
            public java.util.List<com.calverex.smart.home.sdk.bean.RoomBean> getHomeRoomList(long homeId) {
                HomeBean home = visibleHome(homeId);
                if (home == null) return null;
                return home.getRooms() == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(home.getRooms());
            }
        };
    }

    private static final ThingPushStore PUSH = new ThingPushStore();

    public static com.calverex.smart.home.sdk.api.IThingPush getPushInstance() {
        return PUSH;
    }

    private static final ThingMessageStore MESSAGE = new ThingMessageStore();

    public static com.calverex.smart.home.sdk.api.IThingMessage getMessageInstance() {
        return MESSAGE;
    }

    private static final ThingDeviceActivatorStore ACTIVATOR = new ThingDeviceActivatorStore();

    public static com.calverex.smart.home.sdk.api.IThingDeviceActivator getActivatorInstance() {
        return ACTIVATOR;
    }

    public static com.calverex.smart.home.sdk.api.IThingRoom newRoomInstance(long roomId) {
        return new ThingRoomHandle(roomId);
    }

    /** Takes the device of that id out of every home (and its rooms) the SDK holds. */
    public static void removeDeviceFromHomes(String devId) {
        for (HomeBean home : HOMES.values()) {
            if (home.getDeviceList() != null) home.getDeviceList().removeIf(d -> java.util.Objects.equals(d.getDevId(), devId));
            if (home.getRooms() == null) continue;
            for (com.calverex.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
                if (room.getDeviceList() != null) room.getDeviceList().removeIf(d -> java.util.Objects.equals(d.getDevId(), devId));
            }
        }
    }

    public static com.calverex.smart.scene.api.ISceneService getSceneServiceInstance() {
        return com.calverex.sdk.core.PluginManager.service(com.calverex.smart.scene.api.IThingNewScenePlugin.class)
                .sceneServiceInstance();
    }

    public static com.calverex.smart.device.share.IDeviceShareManager newDeviceShareInstance() {
        return com.calverex.smart.device.DeviceBusinessDataManager.getInstance().getDeviceShareManager();
    }

    public static com.calverex.smart.home.sdk.api.IThingHomeDeviceShare getDeviceShareInstance() {
        return com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingDeviceSharePlugin.class).getShareInstance();
    }

    public static com.calverex.smart.device.sharedevice.sdk.IThingDeviceShareManager getDeviceShareManager() {
        return com.calverex.smart.device.sharedevice.sdk.ThingShareBizKit.getThingDeviceShareManager();
    }

    private static final java.util.concurrent.atomic.AtomicLong NEXT_ROOM_ID = new java.util.concurrent.atomic.AtomicLong(1);

    /** An id for a new room, one no room added through the SDK holds. */
    public static long nextRoomId() {
        return NEXT_ROOM_ID.getAndIncrement();
    }

    /** The homes the SDK holds, every account's, in no particular order. */
    public static java.util.List<HomeBean> heldHomes() {
        return new java.util.ArrayList<>(HOMES.values());
    }

    /** The signed-in account as the cloud knows it: its uid ("" for a user without one); null when no one is signed in. */
    static String account() {
        com.calverex.smart.android.user.bean.User user = getUserInstance().getUser();
        return user == null ? null : user.getUid() == null ? "" : user.getUid();
    }

    /** [account] is in the home with [role] (2 its owner); false when it was in it already (it keeps its role). */
    static boolean addAccount(long homeId, String account, int role) {
        return ROLES.computeIfAbsent(homeId, id -> new ConcurrentHashMap<>()).putIfAbsent(account, role) == null;
    }

    /** [account]'s role in the home is now [role]. */
    static void setRole(long homeId, String account, int role) {
        ROLES.computeIfAbsent(homeId, id -> new ConcurrentHashMap<>()).put(account, role);
    }

    /** [account] is in the home no more. */
    static void removeAccount(long homeId, String account) {
        if (account != null) ROLES.getOrDefault(homeId, new ConcurrentHashMap<>()).remove(account);
    }

    /** The home is gone, for every account that was in it. */
    public static void dismissHome(long homeId) {
        HOMES.remove(homeId);
        ROLES.remove(homeId);
    }

    /**
     * Who may see a home, the one check of every answer about a home to the signed-in account: the
     * home, with that account's role in it, when the account owns it or has joined it; else null.
     */
    public static HomeBean visibleHome(long homeId) {
        HomeBean home = HOMES.get(homeId);
        String account = account();
        Integer role = home == null || account == null ? null : ROLES.getOrDefault(homeId, Map.of()).get(account);
        if (role == null) return null;
        home.setRole(role);
        home.setAdmin(role == 1 || role == 2);
        return home;
    }

    /** The signed-in account's homes, by id. */
    public static java.util.List<HomeBean> visibleHomes() {
        java.util.List<HomeBean> homes = new java.util.ArrayList<>();
        for (Long id : new java.util.TreeSet<>(HOMES.keySet())) {
            HomeBean home = visibleHome(id);
            if (home != null) homes.add(home);
        }
        return homes;
    }

    /** Whether the SDK holds the home but the signed-in account may not see it. */
    public static boolean hidden(long homeId) {
        return HOMES.containsKey(homeId) && visibleHome(homeId) == null;
    }
}

// Stand-in for the maker's SDK: the registry of its plugins, by the interface each implements.
// The SDK's own user plugin is registered from the start.
package com.calverex.sdk.core;

import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.user.ThingUserPlugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManager {
    private static final Map<Class<?>, Object> PLUGINS = new ConcurrentHashMap<>();

    static {
        PLUGINS.put(IThingUserPlugin.class, ThingUserPlugin.INSTANCE);
    }

    static {
        PLUGINS.put(com.calverex.smart.interior.api.IThingDevicePlugin.class,
                new com.calverex.smart.interior.api.MemoryDevicePlugin());
    }

    static {
        com.calverex.smart.interior.hardware.IThingHardware hardware = new com.calverex.smart.interior.hardware.IThingHardware() { };
        PLUGINS.put(com.calverex.smart.interior.api.IThingHardwarePlugin.class,
                (com.calverex.smart.interior.api.IThingHardwarePlugin) () -> hardware);
    }

    static {
        PLUGINS.put(com.calverex.smart.interior.api.IThingDeviceSharePlugin.class,
                new com.calverex.smart.interior.api.IThingDeviceSharePlugin() { });
    }

    static {
        PLUGINS.put(com.calverex.smart.bluet.api.IThingBlueServicePlugin.class,
                com.calverex.smart.bluet.api.IThingBlueServicePlugin.NO_CLOUD);
        com.calverex.smart.sdk.api.IThingTimer timers = new com.calverex.smart.sdk.api.MemoryTimer();
        PLUGINS.put(com.calverex.smart.interior.api.IThingTimerPlugin.class,
                (com.calverex.smart.interior.api.IThingTimerPlugin) () -> timers);
    }

    private PluginManager() {
    }

    public static <T> void registerPlugin(Class<T> type, T plugin) {
        PLUGINS.put(type, plugin);
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> type) {
        return (T) PLUGINS.get(type);
    }

    static {
        PLUGINS.put(com.calverex.sdk.user.api.IThingUserAggregationPlugin.class,
                com.calverex.sdk.user.api.ThingUserAggregationPlugin.INSTANCE);
    }

    static {
        com.calverex.smart.scene.api.ISceneService scenes = new com.calverex.smart.scene.api.MemorySceneService();
        PLUGINS.put(com.calverex.smart.scene.api.IThingNewScenePlugin.class,
                (com.calverex.smart.scene.api.IThingNewScenePlugin) () -> scenes);
    }

    static {
        com.calverex.smart.android.ble.IThingBleManager ble = new com.calverex.smart.android.ble.MemoryBleManager();
        PLUGINS.put(com.calverex.smart.interior.api.IThingBlePlugin.class,
                (com.calverex.smart.interior.api.IThingBlePlugin) () -> ble);
    }

    static {
        PLUGINS.put(com.calverex.smart.interior.api.IThingUserListenerPlugin.class,
                com.calverex.smart.sdk.user.ThingUserListenerPlugin.INSTANCE);
    }

    static {
        PLUGINS.put(com.calverex.smart.android.user.api.IBaseUser.class, new com.calverex.smart.android.user.api.IBaseUser() {
            @Override
            public String getUid() {
                com.calverex.smart.android.user.bean.User user =
                        com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser();
                return user == null ? null : user.getUid();
            }

            @Override
            public boolean isLogin() {
                return com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().isLogin();
            }
        });
    }

    static {
        PLUGINS.put(com.calverex.smart.interior.api.IThingBlueMeshPlugin.class,
                new com.calverex.smart.home.sdk.ThingBlueMeshStore());
    }

    static {
        PLUGINS.put(com.calverex.smart.interior.api.IThingGroupPlugin.class,
                new com.calverex.smart.home.sdk.ThingGroupPluginStore());
    }

    /** The Matter plugin (see its stand-in). */
    static {
        PLUGINS.put(com.calverex.smart.sdk.api.IThingMatterDevicePlugin.class,
                new com.calverex.smart.sdk.api.ThingMatterDevicePluginStore());
    }

    static {
        PLUGINS.put(com.calverex.smart.interior.api.IThingHomePlugin.class,
                new com.calverex.smart.home.sdk.ThingHomePluginStore());
    }

    static {
        // Every parse in this stub throws NfcParseException and never reads a tag from the intent.
        PLUGINS.put(com.calverex.smart.sdk.nfclib_api.IThingNfcPlugin.class,
                (com.calverex.smart.sdk.nfclib_api.IThingNfcPlugin) intent -> {
                    throw new com.calverex.smart.sdk.nfclib_api.exception.NfcParseException("NFC tags can't be parsed in this build");
                });
    }
}

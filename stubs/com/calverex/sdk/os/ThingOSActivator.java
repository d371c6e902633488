// Stand-in for the maker's SDK pairing entry point of the OS layer. Pairing tokens live in the
// maker's cloud, which no build reaches: refreshing one fails, and giving one back has nothing to do.
package com.calverex.sdk.os;

public final class ThingOSActivator {
    // Activating a device binds it in the cloud, which is not reachable: the listener hears the error.
    private static final IThingSelfActivator SELF = (spaceId, uuid, pid, mac, headers, extensions, listener) ->
            listener.onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");

    private static final IThingOSDeviceActivator DEVICE = new IThingOSDeviceActivator() {
        @Override
        public void refreshActivatorToken(String token, com.calverex.smart.sdk.api.IThingDataCallback<Boolean> callback) {
            callback.onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
        }

        @Override
        public void resumeTokenWhenExit(String token) {
        }

        @Override
        public IThingSelfActivator newThingSelfActivator() {
            return SELF;
        }
    };

    private ThingOSActivator() {
    }

    /** The SDK stand-in's Bluetooth and multi-mode activators. */
    public static com.calverex.smart.home.sdk.api.IThingActivatorManager activator() {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getActivator();
    }

    public static IThingOSDeviceActivator deviceActivator() {
        return DEVICE;
    }
}

// Stand-in for the maker's SDK handle on one device group: its change listener.
package com.calverex.smart.sdk.api;

public interface IThingGroup {
    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    /** Gives the group a new name; a cloud call, so it fails without the cloud. */
    default void renameGroup(String name, IResultCallback callback) {
        callback.onError("NOT_SUPPORTED", "not supported");
    }

    /** Sends data point values (a JSON object of id to value) to the group's devices. */
    default void publishDps(String dps, IResultCallback callback) {
        callback.onError("NOT_SUPPORTED", "not supported");
    }

    /** Lets the handle go. */
    default void onDestroy() {
    }

    /** Dismisses the group. */
    default void dismissGroup(IResultCallback callback) {
        callback.onError("NOT_SUPPORTED", "not supported");
    }

    /** Sets the devices the group holds; a cloud call, so it fails without the cloud. */
    default void updateDeviceList(java.util.List<String> devIds, IResultCallback callback) {
        callback.onError("NOT_SUPPORTED", "not supported");
    }
}

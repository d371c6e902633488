// Stand-in for the maker's SDK handle on a Zigbee group: its members are set through the gateway,
// a device that can't be reached here, so each call fails.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;

public interface IThingZigbeeGroup {
    default void addDeviceToGroup(String meshId, List<String> devIds, String localId, IThingResultCallback<ZigbeeGroupCreateResultBean> callback) {
        callback.onError("NOT_SUPPORTED", "no gateway");
    }

    default void delDeviceToGroup(String meshId, List<String> devIds, String localId, IThingResultCallback<ZigbeeGroupCreateResultBean> callback) {
        callback.onError("NOT_SUPPORTED", "no gateway");
    }

    default void updateGroupDeviceList(long homeId, List<String> devIds, IResultCallback callback) {
        callback.onError("NOT_SUPPORTED", "no gateway");
    }
}

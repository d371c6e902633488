// Stand-in for the maker's SDK activator of devices that join by themselves (a Bluetooth classic
// device bound by its mac): the member the app calls.
package com.calverex.sdk.os;

import com.calverex.smart.sdk.api.IThingDevActivatorListener;

import java.util.HashMap;

public interface IThingSelfActivator {
    void activateBTDevice(long spaceId, String uuid, String pid, String mac, HashMap<String, String> headers,
                          HashMap<String, Object> extensions, IThingDevActivatorListener listener);
}

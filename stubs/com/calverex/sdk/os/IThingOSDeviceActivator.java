// Stand-in for the maker's SDK pairing token keeper.
package com.calverex.sdk.os;

import com.calverex.smart.sdk.api.IThingDataCallback;

public interface IThingOSDeviceActivator {
    /** Extends a pairing token's life; the cloud answers. */
    void refreshActivatorToken(String token, IThingDataCallback<Boolean> callback);

    /** The page that used the token is left: it is given back. */
    void resumeTokenWhenExit(String token);

    /** The activator for devices that join by themselves (a Bluetooth classic device). */
    IThingSelfActivator newThingSelfActivator();
}

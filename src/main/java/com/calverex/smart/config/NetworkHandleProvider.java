/*
 * Supplies ThingNetworkBinder with Network lookups by handle, delegating each one to
 * ThingAPConfig$4.findNetworkByHandle.
 */
package com.calverex.smart.config;

import android.net.Network;

import com.calverex.smart.android.device.ThingNetworkBinder;

public final class NetworkHandleProvider implements ThingNetworkBinder.INetworkProvider {
    @Override
    public final Network getNetworkByHandle(long j) {
        return ThingAPConfig$4.findNetworkByHandle(j);
    }
}

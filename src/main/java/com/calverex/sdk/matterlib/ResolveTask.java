/*
 * Bundles the service name and type to resolve with two long handles and the mDNS callback from
 * the CHIP platform, keeping them together as public fields set by the constructor.
 */
package com.calverex.sdk.matterlib;

import chip.platform.ChipMdnsCallback;

public class ResolveTask {
    public String serviceName;
    public String serviceType;

    public long callbackHandle;
    public long contextHandle;

    public ChipMdnsCallback callback;

    public ResolveTask(String serviceName, String serviceType, long callbackHandle, long contextHandle, ChipMdnsCallback callback) {
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.callbackHandle = callbackHandle;
        this.contextHandle = contextHandle;
        this.callback = callback;
    }

    @Override
    public String toString() {
        return "ResolveTaskBean{" +
                "serviceName='" + serviceName + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", callbackHandle=" + callbackHandle +
                ", contextHandle=" + contextHandle +
                '}';
    }
}

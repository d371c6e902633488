package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.util.IpLog;

/**
 * Hooks for forcing DNS resolver behaviour.
 */
public final class DnsResolverHook {
    private final static String TAG = "DnsResolverHook";

    // Private and not called here; invoked via reflection
    private static void setForceDnsFailure(boolean forceDnsFailure) {
        IpLog.logDebug(TAG, "setForceDnsFailure() called with: forceDnsFailure = [" + forceDnsFailure + "]");
        // DnsResolver.enabled receives the force-failure flag unchanged.
        DnsResolver.enabled = forceDnsFailure;
    }
}

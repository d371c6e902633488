package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.util.IpLog;

/**
 * Hooks for forcing online resolver behaviour.
 */
public final class OnlineResolverHook {
    /**
     * Every setter writes a static OnlineResolver field, so it affects all instances and holds
     * until set again.
     */
    private final static String TAG = "OnlineResolverHook";

    // Private and not called here; invoked via reflection
    private static void setForceCacheFileUnavailable(boolean forceCacheFileUnavailable) {
        IpLog.logDebug(TAG, "setForceCacheFileUnavailable() called with: forceCacheFileUnavailable = [" + forceCacheFileUnavailable + "]");
        OnlineResolver.forceOnlineCacheUnavailable = forceCacheFileUnavailable;
    }

    // Private and not called here; invoked via reflection
    private static void setForceFetchIpListFailure(boolean forceFetchIpListFailure) {
        IpLog.logDebug(TAG, "setForceFetchIpListFailure() called with: forceFetchIpListFailure = [" + forceFetchIpListFailure + "]");
        OnlineResolver.forceOnlineFetchFailure = forceFetchIpListFailure;
    }

    // Private and not called here; invoked via reflection
    private static void setForceRetryMillisecond(long forceRetryMillisecond) {
        IpLog.logDebug(TAG, "setForceRetryMillisecond() called with: forceRetryMillisecond = [" + forceRetryMillisecond + "]");
        // Value in milliseconds.
        OnlineResolver.retryInterval = forceRetryMillisecond;
    }

    // Private and not called here; invoked via reflection
    private static void setForceTimeoutMillisecond(long forceTimeoutMillisecond) {
        IpLog.logDebug(TAG, "setForceTimeoutMillisecond() called with: forceTimeoutMillisecond = [" + forceTimeoutMillisecond + "]");
        // The timeout in milliseconds is stored as OnlineResolver.cacheLifetime.
        OnlineResolver.cacheLifetime = forceTimeoutMillisecond;
    }
}

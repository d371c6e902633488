// Stand-in for the maker's device SDK cache of smart entities. Called members only.
package com.calverex.sdk.device.cache;

public class SmartCacheEntityManager {
    /** Flushes the pending entity changes; the stand-in keeps none. */
    public void qddqppb() {
    }
}

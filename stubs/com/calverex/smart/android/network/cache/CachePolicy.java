// Stand-in for the maker's cloud SDK: how a request may be answered from its cache.
package com.calverex.smart.android.network.cache;

public enum CachePolicy {
    CACHE_ELSE_NETWORK, NETWORK_ONLY, CACHE_THEN_NETWORK
}

/*
 * Names the transport a prefetch request uses; GZLPreFetchHighway reports HIGHWAY.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

enum class PreFetchAPIType {
    ATOP, HIGHWAY
}

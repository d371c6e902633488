/*
 * Scan lifecycle callback; every method has an empty default, so override only the events needed.
 */
package com.sytanix.baselib.bluethooth

/**
 * 搜索回调
 */
interface SearchCallback {

    fun onSearchStarted() {}

    fun onDeviceFounded(device: SearchResult) {}

    fun onSearchStopped() {}

    fun onSearchCanceled() {}

}

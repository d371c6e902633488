package com.zenlanex.smart.gzlminiapp.core.api.difflayer

/**
 * The page lifecycle a native view laid over the page follows.
 */
interface IDiffLayerPageLifecycle {
    fun onCreate()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
}

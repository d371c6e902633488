package com.zenlanex.smart.gzlminiapp.core.download

/** Hears the new state of a package download (2 done, -1 failed) for the URL it waits on. */
fun interface IPackageStateListener {
    fun packageStateChange(state: Int)
}

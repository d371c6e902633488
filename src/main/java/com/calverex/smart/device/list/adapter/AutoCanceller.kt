package com.calverex.smart.device.list.adapter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Drops the snap observer's pending scroll and stop when its owner is destroyed. */
internal class AutoCanceller(private val observer: SnapObserver) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        observer.removeAllRunner()
    }
}

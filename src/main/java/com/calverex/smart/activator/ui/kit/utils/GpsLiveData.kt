/*
 * Publishes the system GPS switch state as a singleton LiveData. A broadcast receiver is
 * registered on the application context only while LiveData reports active observers and is
 * unregistered when it reports none. The value changes only when a providers-changed broadcast
 * arrives, and it is then re-read through PermissionUtil.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.sdk.ThingSdk

/**
 * Posts the system GPS switch state while it has active observers.
 */
object GpsLiveData : LiveData<Boolean>() {

    private const val TAG = "GpsLiveData"

    /**
     * The lazy delegate creates one receiver that is reused, so the instance unregistered in
     * onInactive is the one that was registered.
     */
    private val gpsReceiverDelegate = lazy { GpsReceiver() }

    private val gpsFilterDelegate = lazy { IntentFilter("android.location.PROVIDERS_CHANGED") }

    /**
     * LiveData calls this when the first active observer appears.
     */
    public override fun onActive() {
        super.onActive()
        LogUtil.d(TAG, "onActive")
        ThingSdk.getApplication().registerReceiver(gpsReceiver, gpsFilter)
    }

    /**
     * LiveData calls this when no active observers remain, which matches each registration in
     * onActive.
     */
    public override fun onInactive() {
        super.onInactive()
        LogUtil.d(TAG, "onInactive")
        ThingSdk.getApplication().unregisterReceiver(gpsReceiver)
    }

    private val gpsFilter: IntentFilter
        get() {
            return gpsFilterDelegate.value
        }

    private val gpsReceiver: GpsReceiver
        get() {
            return gpsReceiverDelegate.value
        }

    class GpsReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtil.d(TAG, "GpsReceiver::onReceive:[action=${intent?.action}]")
            if ("android.location.PROVIDERS_CHANGED" == intent?.action) {
                // With a null context it returns without posting; postValue is used so the value
                // can be set from any thread.
                val gpsSwitch = PermissionUtil.checkSystemGPSLocation(context ?: return)
                postValue(gpsSwitch)
            }
        }
    }
}

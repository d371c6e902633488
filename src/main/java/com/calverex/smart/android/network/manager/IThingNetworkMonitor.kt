package com.calverex.smart.android.network.manager

import android.content.Context
import okhttp3.OkHttpClient

/** What the network monitor offers: its start, quality observers and the idle/capacity checks. */
interface IThingNetworkMonitor {
    fun initialize(context: Context?, client: OkHttpClient)
    fun addObserver(observer: ThingNetworkStateObserver)
    fun removeObserver(observer: ThingNetworkStateObserver)
    fun getHasNetworkCapacity(): Boolean
    fun isNetworkIdle(): Boolean
}

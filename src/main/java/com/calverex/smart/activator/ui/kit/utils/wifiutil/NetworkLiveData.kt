/*
 * Exposes connectivity changes as one process-wide LiveData<Int>: 1 when a network becomes
 * available, 2 whenever a network's capabilities change, and 0 when a network is lost. Watching
 * happens only while the LiveData has active observers: onActive registers a ConnectivityManager
 * callback and onInactive removes it. Every callback method posts to the shared instance obtained
 * through the holder object, using postValue so it can be called from the thread
 * ConnectivityManager delivers callbacks on.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.sdk.ThingSdk

@RequiresApi
class NetworkLiveData : LiveData<Int>() {
    private val TAG = "NetworkLiveData"
    private val networkCallback: ConnectivityManager.NetworkCallback = NetworkCallbackImpl()
    /**
     * No transport or capability is added to the builder, so the request is not limited to Wi-Fi
     * or cellular networks.
     */
    private val request = NetworkRequest.Builder().build()
    private val manager =
        ThingSdk.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    companion object {
        val instance: NetworkLiveData
            get() = NetworkLiveDataHolder.INSTANCE
    }

    /**
     * INSTANCE is created when the holder object is first accessed, so the single instance and its
     * ConnectivityManager lookup happen on the first read of instance.
     */
    object NetworkLiveDataHolder {
        val INSTANCE = NetworkLiveData()
    }

    override fun onActive() {
        super.onActive()
        LogUtil.d(TAG, "onActive")
        manager.registerNetworkCallback(request, networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        LogUtil.d(TAG, "onInactive")
        // LiveData calls onInactive only after onActive, so the callback registered there is the
        // one removed here.
        manager.unregisterNetworkCallback(networkCallback)
    }

    class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        private val TAG = "NetworkLiveData"
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            LogUtil.d(TAG, "NetworkCallbackImpl::onAvailable")
            NetworkLiveData.instance.postValue(1)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Posted for every capability change on any network, before and regardless of the
            // transport checks, which only choose the log message.
            NetworkLiveData.instance.postValue(2)
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtil.d(TAG, "NetworkCallbackImpl::WIFI connect")
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LogUtil.d(TAG, "NetworkCallbackImpl::4g connect")
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            LogUtil.d(TAG, "NetworkCallbackImpl::onLost")
            NetworkLiveData.instance.postValue(0)
        }

    }
}

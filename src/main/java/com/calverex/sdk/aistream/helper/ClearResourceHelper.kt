/*
 * Keeps a registry of ThingAiStream instances behind soft references, so being registered does not
 * stop a stream from being garbage collected. On logout every registered stream is disconnected if
 * it is connected, then destroyed, and both the registry and the ThingStreamManager streams are
 * cleared. Network-change and foreground events from the SDK event bus become a numeric network
 * type that is passed to each connected stream. The init block registers the logout listener and
 * subscribes to the event bus the first time the object is accessed, so no events arrive before
 * some member has been touched.
 */
package com.calverex.sdk.aistream.helper

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.android.device.event.ForeGroundStatusEvent
import com.calverex.smart.android.device.event.ForeGroundStatusModel
import com.calverex.smart.interior.api.IThingUserListenerPlugin
import com.calverex.smart.sdk.ThingBaseSdk
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArraySet

internal object ClearResourceHelper : ForeGroundStatusEvent, NetWorkStatusEvent {
    private const val TAG = "ai_stream_ClearResourceHelper"

    /**
     * Cleared references stay in the set until getAllAiStreams or clearAllResources drops them.
     * The copy-on-write set lets one thread iterate over a snapshot while another thread adds or
     * removes entries.
     */
    private val aiStreamRefs = CopyOnWriteArraySet<SoftReference<ThingAiStream>>()

    /**
     * SoftReference compares by identity, so the set alone would accept a second wrapper around
     * the same stream. The scan compares referents instead and returns false when the stream is
     * already registered.
     */
    fun addAiStream(aiStream: ThingAiStream): Boolean {
        for (ref in aiStreamRefs) {
            if (ref.get() === aiStream) {
                return false
            }
        }
        return aiStreamRefs.add(SoftReference(aiStream))
    }

    /**
     * A stream whose reference was already cleared can never match, because the argument is
     * non-null. That case returns false, just like a stream that was never added.
     */
    fun removeAiStream(aiStream: ThingAiStream): Boolean {
        for (ref in aiStreamRefs) {
            if (ref.get() === aiStream) {
                return aiStreamRefs.remove(ref)
            }
        }
        return false
    }

    fun getAllAiStreams(): List<ThingAiStream> {
        val validStreams = mutableListOf<ThingAiStream>()
        val invalidRefs = mutableListOf<SoftReference<ThingAiStream>>()

        for (ref in aiStreamRefs) {
            val stream = ref.get()
            if (stream != null) {
                validStreams.add(stream)
            } else {
                invalidRefs.add(ref)
            }
        }

        // 清理已被回收的软引用
        if (invalidRefs.isNotEmpty()) {
            // Only references that were found cleared during this pass are removed, so entries
            // added concurrently are kept.
            aiStreamRefs.removeAll(invalidRefs.toSet())
        }

        return validStreams
    }

    /**
     * A failure in one stream is caught so the rest are still torn down, and the set is emptied
     * afterwards either way. Disconnect runs only for a stream that reports itself connected.
     */
    fun clearAllResources() {
        for (ref in aiStreamRefs) {
            val stream = ref.get()
            if (stream != null) {
                try {
                    L.i(TAG, "Destroying ThingAiStream instance")
                    if (stream.isConnected()) {
                        stream.disconnect()
                    }
                    stream.destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The set is cleared only after every stream has been handled. A stream that threw is
        // therefore dropped from the registry as well.
        aiStreamRefs.clear()
        ThingStreamManager.getInstance().clearAllStream()
    }

    /** What ClearResourceLogoutListener(0) runs on logout. */
    @JvmStatic
    fun onUserLogout() = clearAllResources()

    override fun onEvent(eventModel: NetWorkStatusEventModel?) {
        eventModel?.run {
            // Availability is only logged; only the connection type is passed on to the streams.
            val available: Boolean = isAvailable
            val networkType: String? = connectNetworkType
            L.i(
                TAG,
                "on network changed: available=$available, connectNetworkType=$networkType"
            )
            networkChange(networkType)
        }
    }

    override fun onEvent(model: ForeGroundStatusModel?) {
        model?.run {
            // On returning to the foreground, the current connection type is read from NetworkUtil
            // and sent through the same path as a network event. Going to the background only
            // logs.
            if (model.isForeground) {
                val connectNetworkType = NetworkUtil.getNetConnType(ThingBaseSdk.getApplication())
                LogUtils.logConcat(
                    "App is foreground, connectNetworkType=",
                    connectNetworkType,
                    TAG
                )
                networkChange(connectNetworkType)
            } else {
                L.i(
                    TAG,
                    "App is background."
                )
            }
        }
    }

    private fun networkChange(connectNetworkType: String?) {
        // Maps the type string to a code: "wifi" becomes 1, "gprs" becomes 2 and "ethernet"
        // becomes 3. Null or any other string becomes 0.
        val netType = when (connectNetworkType) {
            "ethernet" -> 3
            "wifi" -> 1
            "gprs" -> 2
            else -> 0
        }

        for (ref in aiStreamRefs) {
            val stream = ref.get()
            if (stream != null) {
                try {
                    L.i(TAG, "onNetworkChanged networkType $netType")
                    // Streams that are not connected are skipped, and an exception from one stream
                    // does not stop the loop.
                    if (stream.isConnected()) {
                        stream.onNetworkChanged(netType)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    init {
        PluginManager.service(IThingUserListenerPlugin::class.java)
            ?.registerLogoutListener(ClearResourceLogoutListener(0))

        // A failed event-bus registration is swallowed, so initialisation still completes and the
        // logout listener registered above stays in place.
        try {
            ThingBaseSdk.getEventBus().register(this)
        } catch (e: Throwable) {
        }
    }
}

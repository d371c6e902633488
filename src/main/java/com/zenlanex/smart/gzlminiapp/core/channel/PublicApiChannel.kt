package com.zenlanex.smart.gzlminiapp.core.channel

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIEvent

/**
 * Entry point for invoking mini app APIs by module and method name, with string parameters and
 * results.
 */
interface PublicApiChannel {

    /**
     * Gets the list of APIs allowed to be called by each component
     */
    fun queryAllowedApiList(): Map<String, Set<String>>

    /**
     * 同步调用接口
     */
    fun callSync(module: String, method: String, params: String?): String

    /**
     * 异步调用接口
     */
    fun callAsync(
        module: String, method: String, params: String?,
        success: ITUNIChannelCallback<String>?,
        fail: ITUNIChannelCallback<String>?
    )

    /**
     * A fun interface, so a Kotlin lambda can be passed directly as a listener.
     */
    fun interface EventListener {

        fun onChannelEvent(event: TUNIEvent<*>)

    }

    /**
     * Listens for the events of the current channel.
     */
    fun addEventListener(listener: EventListener)

    /**
     * Unregister listeners added via [addEventListener]
     */
    fun removeEventListener(listener: EventListener)


}

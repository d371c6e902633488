/*
 * Backs a mini app's context. It exposes the supported kit set, a resource provider for framework
 * files and kit scripts, a tracking bridge for FMP timing, and a public API channel. Public calls
 * run through an internal channel that is built on first use, registered for events and handed a
 * delegate wrapping this context. Events that channel dispatches fan out to listeners added on the
 * public channel. Both channel objects are created lazily under locks, and release unregisters and
 * drops them so later access builds new ones.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.resource.MiniAppResourceProvider
import com.zenlanex.smart.gzlminiapp.core.api.track.TrackBridge
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLWebViewRule
import com.zenlanex.smart.gzlminiapp.core.track.LongAttributeKey
import com.zenlanex.smart.gzlminiapp.core.track.Tracker
import com.zenlanex.smart.gzlminiapp.core.track.fmpTimeKey
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The actual implementation of MiniContext corresponding to MiniApp
 */
open class MiniAppContext(base: Context, miniApp: MiniApp, type: TUNIChannelType) :
    BaseMiniContext<String>(base, miniApp, type) {

    var debugEnabled = false

    /**
     * Get the MiniApp object bound to the current context
     */
    @JvmField
    val miniApp: MiniApp = miniApp

    /**
     * Reports the container version from GZLMiniAppVersion, not a per-app value; the delegate
     * forwards here too.
     */
    override fun getMiniAppId(): String {
        return GZLMiniAppVersion.getContainerVersion()
    }

    @Volatile
    private var publicApiChannel: PublicApiChannelImpl? = null

    /**
     * Double-checked locking with the volatile field keeps at most one PublicApiChannelImpl
     * between releases. requireNotNull is needed because a mutable property cannot be smart-cast,
     * and once release nulls the field the next call builds a new one.
     */
    override fun getPublicApiChannel(): PublicApiChannel {
        if (publicApiChannel == null) {
            synchronized(this) {
                if (publicApiChannel == null) {
                    publicApiChannel = PublicApiChannelImpl()
                }
            }
        }
        return requireNotNull(publicApiChannel)
    }

    /**
     * Final, so subclasses such as the delegate cannot change it. Reloading restarts the
     * mini app held in miniObj.
     */
    final override fun reloadMiniProgram() {
        GZLMiniAppUtil.restartMiniApp(miniApp)
    }


    /**
     * Read once from the supportKit list config; a missing config gives an empty set, and
     * duplicates collapse, e.g. [a, b, a] becomes {a, b}.
     */
    private val supportedKits by lazy {
        GZLWebViewRule.getListConfig("supportKit")?.toSet() ?: emptySet()
    }

    override fun getSupportedApis(): Set<String> {
        return supportedKits
    }


    private val resourceProvider by lazy { MiniAppResourceProviderImpl() }

    inner class MiniAppResourceProviderImpl : MiniAppResourceProvider {

        private val supportKits by lazy {
            GZLWebViewRule.getListConfig("supportKit")?.toSet() ?: emptySet()
        }

        /**
         * Resolves the path against the framework directory for the app's frameworkInfo. Returns
         * null when that directory is unknown or the file is absent, so callers cannot tell the
         * two cases apart.
         */
        override fun getJsFrameworkResource(relativePath: String): File? {
            return GZLFrameworkManager.getFrameworkDir(miniApp.frameworkInfo)?.let { File(it, relativePath) }
                ?.takeIf { it.exists() }
        }

        /**
         * Every requested name becomes a key even if loadKitJs returns null for it; an empty set
         * yields an empty map.
         */
        override fun getKitJs(kitNames: Set<String>): Map<String, String?> {
            return kitNames.associateWith { kitName ->
                GZLKitJSCache.loadKitJs(kitName)
            }
        }

    }

    override fun getResourceProvider(): MiniAppResourceProvider {
        return resourceProvider
    }


    private val trackBridge by lazy { TrackBridgeImpl() }

    override fun getTrackBridge(): TrackBridge {
        return trackBridge
    }

    inner class TrackBridgeImpl : TrackBridge {
        override fun onFMP() {
            // Store the FMP time and notify the tracker only when the value changed
            val tracker: Tracker = miniApp.tracker
            val key: LongAttributeKey = fmpTimeKey
            // Time comes from the tracker's clock. A first call finds oldValue null and notifies,
            // while a second call in the same millisecond stores the same value without notifying.
            val time: Long = tracker.getClock().currentTimeMillis()
            val attributes = tracker.attributes
            val oldValue = attributes[key]
            attributes[key] = time
            if (oldValue != time) {
                tracker.notifyAttributeChanged(key, oldValue, time)
            }
        }
    }

    /**
     * Base release runs first. The internal channel, if one was built, is unregistered and cleared
     * before the public channel is dropped, so a later call builds and registers fresh ones.
     */
    override fun release() {
        super.release()
        publicApiChannel?.apply {
            channel?.unregisterEventChannel()
            channel = null
        }
        publicApiChannel = null
    }

    inner class PublicApiChannelImpl : PublicApiChannel {
        @Volatile
        var channel: InternalChannel? = null

        /**
         * Locks on the public channel, not the context. The internal channel gets a
         * MiniAppContextDelegate forwarding to this context, and registerEventChannel runs once,
         * inside the lock, before the field is assigned.
         */
        fun getInternalChannel(): InternalChannel {
            if (channel == null) {
                synchronized(this@PublicApiChannelImpl) {
                    if (channel == null) {
                        this@MiniAppContext.let { miniAppContext ->
                            channel = InternalChannel(miniAppContext.miniApp, MiniAppContextDelegate(miniAppContext)).apply {
                                registerEventChannel()
                            }
                        }
                    }
                }
            }
            return requireNotNull(channel)
        }

        private val supportApis by lazy { mutableMapOf<String, Set<String>>() }

        /**
         * Dispatch iterates a snapshot, so listeners may add or remove themselves mid-dispatch. A
         * listener added twice hears each event twice, and one remove drops one copy.
         */
        private val listeners = CopyOnWriteArrayList<PublicApiChannel.EventListener>()

        override fun queryAllowedApiList(): Map<String, Set<String>> {
            return supportApis
        }

        /**
         * Null params pass null on; unlike callAsync, a failure converting the result to a string
         * reaches the caller.
         */
        override fun callSync(module: String, method: String, params: String?): String {
            val apiParamSpec = params?.let { ApiParamSpec.create(it, module, method) }
            return getInternalChannel().universalApiSync(module, method, apiParamSpec)
                .getStringResult()
        }

        override fun callAsync(
            module: String,
            method: String,
            params: String?,
            success: ITUNIChannelCallback<String>?,
            fail: ITUNIChannelCallback<String>?
        ) {
            val apiParamSpec = params?.let { ApiParamSpec.create(it, module, method) }
            // Both callbacks ignore the message. When the result is null or getStringResult
            // throws, the callback still runs with null, and a null callback is skipped.
            getInternalChannel().universalApi(module, method, apiParamSpec,
                "0", object : IApiResultCallback<ApiResultSpec> {
                    override fun onFail(result: ApiResultSpec?, message: String?) {
                        fail?.invoke(
                            try {
                                result?.getStringResult()
                            } catch (e: Exception) {
                                null
                            }
                        )
                    }

                    override fun onSuccess(result: ApiResultSpec?, message: String?) {
                        success?.invoke(
                            try {
                                result?.getStringResult()
                            } catch (e: Exception) {
                                null
                            }
                        )
                    }
                })
        }

        inner class InternalChannel(miniApp: MiniApp, miniappContext: MiniAppContextDelegate):
            MiniAppApiChannel2(miniApp, miniappContext) {
            /**
             * The channel name is ignored; each event goes to every listener on the enclosing
             * public channel, in list order.
             */
            override fun dispatchEvent(channelName: String, event: TUNIEvent<*>) {
                listeners.forEach {
                    it.onChannelEvent(event)
                }
            }
        }

        override fun addEventListener(listener: PublicApiChannel.EventListener) {
            listeners.add(listener)
        }

        override fun removeEventListener(listener: PublicApiChannel.EventListener) {
            listeners.remove(listener)
        }

        private val noPermissionResult by lazy {
            ThingPluginResult<Any>().apply {
                TUNIPluginError.METHOD_NO_PERMISSION.let {
                    errorCode = it.code
                    errorMsg = it.msg
                }
            }
        }
    }


}

/*
 * Provides the base context for a mini app, holding the Android context inside a
 * MutableContextWrapper so that the underlying context can be swapped later without replacing this
 * object. Identity comes only from miniObj. Subclasses supply the app id, public channel, track
 * bridge, resource provider and supported API set.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import com.zenlanex.smart.gzlminiapp.core.api.resource.MiniAppResourceProvider
import com.zenlanex.smart.gzlminiapp.core.api.track.TrackBridge
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext

abstract class BaseMiniContext<T>(context: Context?, val miniObj: Any, type: TUNIChannelType?) : TUNIContext(context, type) {

    abstract fun getMiniAppId(): String

    abstract fun getPublicApiChannel(): PublicApiChannel

    abstract fun getTrackBridge(): TrackBridge

    abstract fun getResourceProvider(): MiniAppResourceProvider

    abstract fun getSupportedApis(): Set<T>

    /**
     * Unwraps at most one MutableContextWrapper layer. A wrapper around another wrapper around an
     * Activity yields null.
     */
    override fun getActivity(): Activity? {
        val context = context
        if (context is Activity) {
            return context
        }

        if (context is MutableContextWrapper && context.baseContext is Activity) {
            return context.baseContext as Activity
        }

        return null
    }

    /**
     * Once a MutableContextWrapper is in place, later calls only change its base, so everything
     * holding the wrapper sees the new origin.
     */
    override fun setOrigin(origin: Context?) {
        val context = context
        if (context is MutableContextWrapper) {
            context.baseContext = origin
        } else {
            super.setOrigin(MutableContextWrapper(origin))
        }
    }

    /**
     * Hashes only miniObj, in step with equals.
     */
    override fun hashCode(): Int {
        return miniObj.hashCode()
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }

        // The exact-class check makes instances of different subclasses unequal, even when they
        // share the same miniObj.
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }

        val that = obj as BaseMiniContext<*>
        // Two contexts of the same class that wrap different Android contexts are equal when their
        // miniObj values are equal.
        return miniObj == that.miniObj
    }

    /**
     * The default does nothing. Subclasses override it to reload.
     */
    open fun reloadMiniProgram() {
    }
}

/*
 * Wraps an existing MiniAppContext and forwards nearly every getter, setter and service lookup to
 * it, so state read or written through the wrapper lives in the wrapped context. The superclass is
 * built from the wrapped context's own context, mini app and channel type, so members not
 * overridden, such as reloadMiniProgram, act on the same mini app. Equality is by identity.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.resource.MiniAppResourceProvider
import com.zenlanex.smart.gzlminiapp.core.api.track.TrackBridge
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIExtraEnv
import com.calverex.android.universal.base.TUNIReporter
import com.calverex.android.universal.base.TUNISecurityManager
import com.calverex.android.universal.base.TUNIWindowEnv

class MiniAppContextDelegate(private val delegate: MiniAppContext) :
    MiniAppContext(delegate.context, delegate.miniApp, delegate.channel) {
    /**
     * Identity hash and equals mean two wrappers of the same context are never equal, and a
     * wrapper never equals the context it wraps.
     */
    override fun hashCode(): Int {
        return System.identityHashCode(this)
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun getSecurityManager(): TUNISecurityManager? {
        return delegate.securityManager
    }

    override fun setOrigin(context: Context?) {
        delegate.setOrigin(context)
    }

    override fun getReporter(): TUNIReporter? {
        return delegate.reporter
    }

    override fun getMiniAppId(): String {
        return delegate.getMiniAppId()
    }

    override fun getContext(): Context {
        return delegate.context
    }

    override fun getActivity(): Activity? {
        return delegate.activity
    }

    override fun setExtraEnv(extraEnv: TUNIExtraEnv?) {
        delegate.extraEnv = extraEnv
    }

    override fun getWindowEnv(): TUNIWindowEnv? {
        return delegate.windowEnv
    }

    override fun getAppId(): String {
        return delegate.appId
    }

    override fun putExtraBundle(bundle: Bundle?) {
        delegate.putExtraBundle(bundle)
    }

    override fun setWindowEnv(windowEnv: TUNIWindowEnv?) {
        delegate.windowEnv = windowEnv
    }

    /**
     * Release on the wrapped context unregisters and drops its public and internal channels.
     */
    override fun release() {
        delegate.release()
    }

    override fun getExtraBundle(): Bundle? {
        return delegate.extraBundle
    }

    override fun setReporter(reporter: TUNIReporter?) {
        delegate.reporter = reporter
    }

    override fun setAppId(appId: String?) {
        delegate.appId = appId
    }

    override fun setSecurityManager(securityManager: TUNISecurityManager?) {
        delegate.securityManager = securityManager
    }

    override fun getChannel(): TUNIChannelType {
        return delegate.channel
    }

    override fun getExtraEnv(): TUNIExtraEnv? {
        return delegate.extraEnv
    }

    /**
     * Forwarded so the wrapper shares the wrapped context's single public channel, resource
     * provider, supported set and track bridge instead of lazily building its own.
     */
    override fun getPublicApiChannel(): PublicApiChannel {
        return delegate.getPublicApiChannel()
    }

    override fun getResourceProvider(): MiniAppResourceProvider {
        return delegate.getResourceProvider()
    }

    override fun getSupportedApis(): Set<String> {
        return delegate.getSupportedApis()
    }

    override fun getTrackBridge(): TrackBridge {
        return delegate.getTrackBridge()
    }


}

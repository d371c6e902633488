/*
 * Defines the contract every IDE message handler follows. A handler receives a mini app that may
 * be null, the socket request, and a V8 environment that may be null.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import android.content.pm.PackageManager
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

interface IDeal {
    /**
     * Lets Java callers see that a handler may throw NameNotFoundException.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?)
}

/*
 * Adapts both the platform-config listener and the result callback, so that every completion,
 * whether success or error, resumes the owning preload check through continueOrFail with the
 * stored builder and callback.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener

class PreloadCodeConfigCheckListener(
    private val builder: BaseEntranceCheck.CheckBuilder,
    private val callback: IGZLResultCallback<Any?>?,
    private val operator: PreloadCodeConfigCheck
) : OnPlatformConfigGetListener, IGZLResultCallback<Any?> {

    override fun callback(result: Any?) {
        operator.continueOrFail(builder, callback)
    }

    /**
     * The status flag is ignored; the chain continues either way.
     */
    override fun onSuccess(status: Boolean) {
        operator.continueOrFail(builder, callback)
    }

    override fun onError(value: Boolean) {
        operator.continueOrFail(builder, callback)
    }
}

package com.zenlanex.smart.gzlminiapp.core.service

import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback
import com.calverex.android.eventbus.ThingLiveData

/**
 * Forwards the close of the mini app whose extraId matches to the callback, then unregisters
 * itself, so it reports at most once, and runs [onClosed].
 */
class MiniAppCloseObserver(private val expectedExtraId: String?,
                           private val callback: IThingLangPluginCallback?,
                           private val liveData: ThingLiveData<MiniAppCloseModel>): Observer<MiniAppCloseModel?> {

    /** Unregisters the other observers of the same launch. */
    var onClosed: (() -> Unit)? = null

    override fun onChanged(t: MiniAppCloseModel?) {
        val actualExtraId = t?.extraId
        // Close events of other mini apps are ignored. A null event matches only a null expected
        // id.
        if (expectedExtraId != actualExtraId) {
            return
        }
        GZLLog.logInfo("GZLLangDebugServiceImpl", "lang debug miniapp closed")
        callback?.miniAppClosed()
        liveData.removeObserver(this)
        onClosed?.invoke()
    }
}

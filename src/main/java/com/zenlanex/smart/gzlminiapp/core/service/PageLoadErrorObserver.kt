/*
 * Reports a page-load error for the matching extraId to the callback as a failed open, then stops
 * observing.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel
import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback
import com.calverex.android.eventbus.ThingLiveData

class PageLoadErrorObserver(private val expectedExtraId: String?,
                            private val callback: IThingLangPluginCallback?,
                            private val liveData: ThingLiveData<PageLoadErrorModel>):
    Observer<PageLoadErrorModel?> {

    override fun onChanged(t: PageLoadErrorModel?) {
        val actualExtraId = t?.extraId
        // Events for other extraIds are ignored, and a null event matches only a null
        // expectedExtraId.
        if (expectedExtraId != actualExtraId) {
            return
        }
        GZLLog.logInfo("GZLLangDebugServiceImpl", "lang debug miniapp open error")
        callback?.miniAppOpenFailed(Exception(t?.checkResult?.errorMessage))
        // Removed after the first matching event; until then, MiniAppCloseObserver's onClosed hook
        // set in GZLLangDebugServiceImpl can remove it instead.
        liveData.removeObserver(this)
    }
}

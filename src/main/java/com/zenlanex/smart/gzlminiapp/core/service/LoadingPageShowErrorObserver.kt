/*
 * Reports a loading-page error for the matching extraId to the callback as a failed open, then
 * unregisters itself, so it reports at most once.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback
import com.calverex.android.eventbus.ThingLiveData

class LoadingPageShowErrorObserver(private val expectedExtraId: String?,
                                   private val callback: IThingLangPluginCallback?,
                                   private val liveData: ThingLiveData<LoadingPageShowErrorModel>):
    Observer<LoadingPageShowErrorModel?> {

    override fun onChanged(t: LoadingPageShowErrorModel?) {
        val actualExtraId = t?.extraId
        // A null event has a null extraId, so it passes this check only when expectedExtraId is
        // null too.
        if (expectedExtraId != actualExtraId) {
            return
        }
        GZLLog.logInfo("GZLLangDebugServiceImpl", "lang debug miniapp open error")
        // The Exception message is the event's checkResult errorMessage, or null when checkResult
        // or its message is missing.
        callback?.miniAppOpenFailed(Exception(t?.checkResult?.errorMessage))
        liveData.removeObserver(this)
    }
}

/*
 * Reacts to close events from an observed source, and the type picks which activity kind it serves
 * and how an event is matched. Type 0 finishes a GZLActivity on any emitted value. Type 1 finishes
 * a GZLBaseActivity only when the event targets its mini app. Other types end a loading screen.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseModel
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class CloseEventObserver : Observer<Any?> {
    private var activity: GZLBaseActivityZero
    private var type: Int
    constructor(activity: GZLBaseActivityZero, type: Int) {
        this.activity = activity
        this.type = type
    }
    override fun onChanged(value: Any?) {
        when(type){
            0 -> {
                val actTmp = activity as GZLActivity
                val event = value as MiniAppPanelCloseModel?
                if (!actTmp.isFinishing) {
                    actTmp.finish()
                }
            }
            1 -> {
                val actTmp = activity as GZLBaseActivity
                val event = value as MiniAppCloseModel?
                if (actTmp.isEnabled(LogType.I)) {
                    actTmp.logI("Received close event: current=(${actTmp.miniAppId}, ${actTmp.extraId}), target=(${event?.miniAppId}, ${event?.extraId})")
                }
                // The mini app ids must be equal, and an activity with an empty extraId accepts
                // any event extraId. For example, activity (A, "") closes on event (A, "x"), but
                // activity (A, "y") ignores it. A null event gives null ids, which match only an
                // activity whose miniAppId is null.
                if (actTmp.miniAppId == event?.miniAppId && (TextUtils.isEmpty(actTmp.extraId) || actTmp.extraId == event?.extraId)) {
                    if (!actTmp.isFinishing) {
                        actTmp.finish()
                    }
                }
            }
            else -> {
                val actTmp = activity as GZLLoadingActivity
                val event = value as MiniAppCloseModel?
                GZLLog.logInfo("GZLLoading", "finishMyActivity-closeObserve")
                // Unlike type 1, there is no id match here, so any emitted value ends the loading
                // screen.
                actTmp.finishLoading()
            }
        }

    }
}

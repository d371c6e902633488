/*
 * Contract that hands out the ThingLiveData stream carrying MiniAppExternalRestartModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppExternalRestartEvent  {
    fun onEvent(): ThingLiveData<MiniAppExternalRestartModel>
}

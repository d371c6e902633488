/*
 * Contract that hands out the ThingLiveData stream carrying MiniAppPageFinishModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppPageFinishEvent  {
    fun onEvent(): ThingLiveData<MiniAppPageFinishModel>
}

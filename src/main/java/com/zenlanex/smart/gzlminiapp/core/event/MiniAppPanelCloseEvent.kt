/*
 * Contract that hands out the ThingLiveData stream carrying MiniAppPanelCloseModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppPanelCloseEvent  {
    fun onEvent(): ThingLiveData<MiniAppPanelCloseModel>
}

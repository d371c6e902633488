/*
 * Contract that hands out the ThingLiveData stream carrying TabMiniAppRelaunchModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface TabMiniAppRelaunchEvent  {
    fun onEvent(): ThingLiveData<TabMiniAppRelaunchModel>
}

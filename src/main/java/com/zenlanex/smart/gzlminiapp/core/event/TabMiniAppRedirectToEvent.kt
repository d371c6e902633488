/*
 * Contract that hands out the ThingLiveData stream carrying TabMiniAppRedirectToModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface TabMiniAppRedirectToEvent  {
    fun onEvent(): ThingLiveData<TabMiniAppRedirectToModel>
}

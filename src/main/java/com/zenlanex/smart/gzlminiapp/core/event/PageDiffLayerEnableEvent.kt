/*
 * Contract that hands out the ThingLiveData stream carrying PageDiffLayerEnableModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface PageDiffLayerEnableEvent  {
    fun onEvent(): ThingLiveData<PageDiffLayerEnableModel>
}

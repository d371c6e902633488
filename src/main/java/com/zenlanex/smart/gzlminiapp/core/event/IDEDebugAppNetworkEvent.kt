/*
 * Contract that hands out the ThingLiveData stream carrying IDEDebugAppNetworkModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugAppNetworkEvent  {
    fun onEvent(): ThingLiveData<IDEDebugAppNetworkModel>
}

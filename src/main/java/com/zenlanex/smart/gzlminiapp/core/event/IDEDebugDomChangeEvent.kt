/*
 * Contract that hands out the ThingLiveData stream carrying IDEDebugDomChangeModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugDomChangeEvent  {
    fun onEvent(): ThingLiveData<IDEDebugDomChangeModel>
}

/*
 * Contract that hands out the ThingLiveData stream carrying IDEDebugIdeCloseModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugIdeCloseEvent  {
    fun onEvent(): ThingLiveData<IDEDebugIdeCloseModel>
}

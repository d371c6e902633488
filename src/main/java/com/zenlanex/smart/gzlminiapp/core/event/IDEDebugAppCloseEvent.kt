/*
 * Contract that hands out the ThingLiveData stream carrying IDEDebugAppCloseModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugAppCloseEvent  {
    fun onEvent(): ThingLiveData<IDEDebugAppCloseModel>
}

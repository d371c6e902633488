/*
 * Contract that hands out the ThingLiveData stream carrying MiniAppCloseModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppCloseEvent  {
    fun onEvent(): ThingLiveData<MiniAppCloseModel>
}

/*
 * Contract that hands out the ThingLiveData stream carrying PageLoadErrorModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface PageLoadErrorEvent  {
    fun onEvent(): ThingLiveData<PageLoadErrorModel>
}

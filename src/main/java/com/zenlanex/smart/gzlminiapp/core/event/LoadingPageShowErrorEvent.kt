/*
 * Contract that hands out the ThingLiveData stream carrying LoadingPageShowErrorModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface LoadingPageShowErrorEvent  {
    fun onEvent(): ThingLiveData<LoadingPageShowErrorModel>
}

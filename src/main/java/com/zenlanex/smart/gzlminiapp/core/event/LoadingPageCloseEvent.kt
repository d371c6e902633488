/*
 * Contract that hands out the ThingLiveData stream carrying LoadingPageCloseModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface LoadingPageCloseEvent  {
    fun onEvent(): ThingLiveData<LoadingPageCloseModel>
}

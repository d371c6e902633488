/*
 * Contract that hands out the ThingLiveData stream carrying BoardEventHideModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppBoardHideEvent  {
    fun onEvent(): ThingLiveData<BoardEventHideModel>
}

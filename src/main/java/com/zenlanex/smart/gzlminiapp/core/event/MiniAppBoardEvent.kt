/*
 * Contract that hands out the ThingLiveData stream carrying BoardEventModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppBoardEvent  {
    fun onEvent(): ThingLiveData<BoardEventModel>
}

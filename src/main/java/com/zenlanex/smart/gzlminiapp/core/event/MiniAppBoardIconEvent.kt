/*
 * Contract that hands out the ThingLiveData stream carrying BoardEventIconModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppBoardIconEvent  {
    fun onEvent(): ThingLiveData<BoardEventIconModel>
}

/*
 * Contract that hands out a ThingLiveData stream of MiniAppInfo values, through updateMiniAppInfo
 * rather than onEvent.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.calverex.android.eventbus.ThingLiveData

interface UpdateMiniAppInfoEvent  {
    fun updateMiniAppInfo(): ThingLiveData<MiniAppInfo>
}

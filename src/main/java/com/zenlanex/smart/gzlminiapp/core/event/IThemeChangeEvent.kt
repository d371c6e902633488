/*
 * Contract that hands out the ThingLiveData stream carrying ThemeChangeModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IThemeChangeEvent  {
    fun onEvent(): ThingLiveData<ThemeChangeModel>
}

package com.tuya.appsdk.sample.main

import com.calverex.smart.home.sdk.bean.HomeBean
import com.tuya.appsdk.sample.resource.HomeModel

/**
 * Persists the chosen home, shows its name and reloads the device list for it.
 */
internal class HomeSelectAction(
    private val activity: MainSampleListActivity,
    private val home: HomeBean
) : () -> Unit {

    override fun invoke() {
        // Saved before the reload, so the stored home already matches the list being loaded.
        HomeModel.setCurrentHome(activity, home.homeId)
        activity.currentHomeButton.text = home.name
        activity.homePicker = null
        activity.loadDevices(home.homeId, true)
    }
}

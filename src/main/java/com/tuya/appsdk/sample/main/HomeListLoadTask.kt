/*
 * Handles the result of a home-list fetch on the activity, ignoring it if the request that
 * produced it is no longer the latest. A null list is treated as a load failure and an empty list
 * clears the selected home, devices and persisted current home. Otherwise it picks the saved home
 * if still present, or the first home, switches to it, and starts a home-detail request under a
 * freshly numbered request gate entry. The completion callback runs directly on the failure and
 * empty paths and is otherwise handed on to HomeDetailCallback.
 */
package com.tuya.appsdk.sample.main

import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.tuya.appsdk.sample.resource.HomeModel

class HomeListLoadTask(
    val activity: MainSampleListActivity,
    val request: HomeLoadRequestGate.Request,
    val homes: List<HomeBean>?,
    val callback: () -> Unit,
) : Runnable {
    override fun run() {
        // A response for a superseded request must not overwrite state set by a newer one.
        if (!MainSampleListActivity.isLatestRequest(activity, request)) {
            return
        }
        if (homes == null) {
            activity.showLoadFailure()
            callback()
            return
        }
        activity.homeList = homes.toList()
        if (activity.homeList.isEmpty()) {
            activity.hasHomes = false
            activity.currentHomeId = 0L
            activity.ownedDevices = emptyList()
            activity.sharedDevices = emptyList()
            // Persisting home 0 keeps the stored selection consistent with the empty list, so a
            // later load does not look for a home that no longer exists.
            HomeModel.setCurrentHome(activity, 0L)
            activity.currentHomeButton.setText(R.string.main_no_home)
            activity.refreshHomeViews()
            callback()
            return
        }
        activity.hasHomes = true
        val preferredHomeId = HomeModel.getCurrentHome(activity)
        // Falls back to the first home when the saved id is missing, e.g. saved 42 but the list
        // holds 7 and 9 selects 7.
        val selectedHome =
            activity.homeList.firstOrNull { it.homeId == preferredHomeId } ?: activity.homeList.first()
        // Only writes preferences when the choice differs from what was saved.
        if (selectedHome.homeId != preferredHomeId) {
            HomeModel.setCurrentHome(activity, selectedHome.homeId)
        }
        activity.switchToHome(selectedHome.homeId)
        activity.currentHomeButton.text = selectedHome.name
        val requestGate = activity.requestGate
        // The generation is bumped before building the request so the detail request carries a
        // number that differs from every earlier one.
        requestGate.generation += 1L
        val homeRequest = HomeLoadRequestGate.Request(requestGate.generation, selectedHome.homeId)
        // Storing the new request as pending is what the detail callback is checked against;
        // setting it before the SDK call keeps any quick response from being judged stale.
        requestGate.pendingRequest = homeRequest
        ThingHomeSdk.newHomeInstance(selectedHome.homeId)
            .getHomeDetail(
                HomeDetailCallback(
                    activity,
                    homeRequest,
                    selectedHome.homeId,
                    callback
                )
            )
    }
}

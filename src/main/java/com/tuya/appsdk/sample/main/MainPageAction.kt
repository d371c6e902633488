/*
 * Runs one of several main-page actions chosen by the page number, acting as a no-argument
 * function. Some cases only produce side effects and return Unit: switching grid or list display,
 * a silent home reload, or starting device pairing. Case 2 returns a Boolean that tells whether
 * the home screen is idle enough for a prompt, and case 3 returns whether any store URI opened.
 * Cases 6, 7 and every other number return a result or a newly built object instead of acting on
 * the UI themselves.
 */
package com.tuya.appsdk.sample.main

import android.net.Uri
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.R
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.review.AppReviewCoordinator
import com.tuya.appsdk.sample.user.info.NearbyDeviceAutoAddManager

class MainPageAction(
    val page: Int,
    val activity: MainSampleListActivity,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (page) {
            0 -> {
                activity.setDisplayMode(MainSampleListActivity.DeviceDisplayMode.GRID)
                return Unit
            }

            1 -> {
                activity.setDisplayMode(MainSampleListActivity.DeviceDisplayMode.LIST)
                return Unit
            }

            // True only on the home tab, with auto refresh not suppressed, no swipe refresh
            // running, the device list not scrolling and a logged-in user; DeviceStatusUpdateTask
            // uses this before scheduling a review prompt.
            2 -> {
                return activity.currentTab == MainSampleListActivity.MainTab.HOME &&
                    !activity.suppressAutoRefresh &&
                    !activity.homeSwipeRefresh.isRefreshing &&
                    activity.deviceList.scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                    ThingHomeSdk.getUserInstance().isLogin
            }

            3 -> {
                // The three URIs are tried in order and the || chain stops at the first one
                // tryOpenUri reports as opened; false means none opened.
                return activity.tryOpenUri(Uri.parse("tmall://page.tm/shop?shopId=YOUR_SHOP_ID")) ||
                    activity.tryOpenUri(Uri.parse("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=YOUR_SHOP_ID")) ||
                    activity.tryOpenUri(Uri.parse("https://shop.m.taobao.com/shop/shop_index.htm?shop_id=YOUR_SHOP_ID"))
            }

            4 -> {
                // userInitiated is false here, unlike the swipe-refresh path, while device data is
                // still force-refreshed.
                activity.loadHomeList(userInitiated = false, forceDeviceRefresh = true)
                return Unit
            }

            5 -> {
                val homeId = HomeModel.getCurrentHome(activity)
                // Pairing starts only when the application accepts the current home id and button
                // label; otherwise a short toast says pairing is unavailable.
                if (!(activity.application as BaseApplication).syncCurrentHome(
                        homeId,
                        activity.currentHomeButton.text?.toString()
                    )
                ) {
                    Toast.makeText(
                        activity,
                        R.string.main_device_pairing_unavailable,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The nearby auto-add state is reset before the activator starts so each
                    // pairing session begins fresh.
                    NearbyDeviceAutoAddManager.reset()
                    ThingDeviceActivatorManager.startDeviceActiveAction(activity)
                }
                return Unit
            }

            6 -> {
                return JdStoreLink.launchJdStore(activity)
            }

            7 -> {
                // The preflight object is returned, not run; the caller decides what to do with
                // it.
                return BleScanPreflight(activity)
            }

            else -> {
                // Any page number above 7, or negative, falls through to a new review coordinator.
                return AppReviewCoordinator(activity)
            }
        }
    }
}

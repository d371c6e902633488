/*
 * Groups four UI listener roles for the main activity in one object: bottom-navigation tab
 * selection, the swipe-refresh scroll check, the refresh action, and banner indicator tab setup.
 * Each callback only translates the UI event into a call on the activity.
 */
package com.tuya.appsdk.sample.main

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sytanix.R

class MainPageCallbacks(val activity: MainSampleListActivity) :
    NavigationBarView.OnItemSelectedListener,
    SwipeRefreshLayout.OnChildScrollUpCallback,
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Direction -1 asks whether the home scroll view can scroll up; while it can, the swipe
     * gesture scrolls content instead of triggering a refresh, so pull-to-refresh works only at
     * the top.
     */
    override fun canChildScrollUp(layout: SwipeRefreshLayout, child: View?): Boolean =
        activity.findViewById<View>(R.id.homeScrollView).canScrollVertically(-1)

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item as selected; unknown item ids return false so the
        // navigation bar does not highlight them.
        return when (item.itemId) {
            R.id.tabHome -> {
                activity.selectTab(MainSampleListActivity.MainTab.HOME)
                true
            }

            R.id.tabStore -> {
                activity.selectTab(MainSampleListActivity.MainTab.STORE)
                true
            }

            R.id.tabProfile -> {
                activity.selectTab(MainSampleListActivity.MainTab.PROFILE)
                true
            }

            else -> false
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Each banner page gets a 7 dp square dot view with the indicator drawable instead of a
        // text tab.
        tab.customView = View(activity).apply {
            layoutParams = ViewGroup.LayoutParams(activity.dpToPx(7), activity.dpToPx(7))
            background = ContextCompat.getDrawable(
                activity,
                R.drawable.home_banner_indicator_dot
            )
            // position is zero-based, so the first page is described as page 1.
            contentDescription = activity.getString(R.string.main_banner_page, position + 1)
        }
    }

    override fun onRefresh() {
        // A pull gesture counts as user-initiated and always forces device data to refresh.
        activity.loadHomeList(userInitiated = true, forceDeviceRefresh = true)
    }
}

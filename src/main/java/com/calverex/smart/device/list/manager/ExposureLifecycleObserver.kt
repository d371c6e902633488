/*
 * Drives both exposure managers from the lifecycle, page and tab events of a ViewPager2 of room
 * pages. Construction registers a page-change callback and a tab listener. onStart, page selection
 * and tab entry call exposureTaskOnStart, which binds both managers to the selected page's
 * RecyclerView, while onStop and tab leave release their reporters.
 */
package com.calverex.smart.device.list.manager

import android.app.Activity

import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.adapter.FragmentRoomAdapter
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener

class ExposureLifecycleObserver(private val viewpager: ViewPager2) : SimpleLifecycleWrapper() {

    /**
     * Runs in init, so each instance adds its own callback and listener; this class never
     * unregisters them.
     */
    init {
        registerPageChanged()
        registerTabChange()
    }

    override fun onStart(owner: LifecycleOwner) {
        "expose on page start".logDevList()
        exposureTaskOnStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        "expose on page stop".logDevList()
        exposureTaskOnStop()
    }

    private fun exposureTaskOnStop() {
        DeviceListViewExposureManager.getInstance().finish()
        DeviceListRecommendViewExposureManager.instance.finish()
    }

    /**
     * Does nothing when the adapter is not a FragmentRoomAdapter, has no items, or the selected
     * page has no rv. currentItem is passed as the tab position, which the recommend manager only
     * logs.
     */
    fun exposureTaskOnStart() {
        val position = viewpager.currentItem
        //找到当前显示的fragment
        val adapter = viewpager.adapter
        if (adapter is FragmentRoomAdapter) {
            if (adapter.itemCount > 0) {
                val fragmentDashBoard = adapter.getSelectedPage()
                val recyclerView = fragmentDashBoard?.rv
                if (recyclerView != null) {
                    DeviceListViewExposureManager.getInstance().start(position, recyclerView)
                    DeviceListRecommendViewExposureManager.instance
                        .start(position, recyclerView)
                }
            }
        }
    }


    private fun registerPageChanged() {
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Switching pages rebinds without calling stop first, because each manager's start
            // releases its previous reporter itself.
            override fun onPageSelected(position: Int) {
                "expose on page selected:$position".logDevList()
                exposureTaskOnStart()
            }
        })
    }

    private fun registerTabChange() {
        serviceOf<AbsHomepageTriggerService>()?.registerTabChangedListener(
            object : ITabChangedListener {
                override fun onTabEnter(activity: Activity?) {
                    "  expose  onTabEnter: ".logDevList()
                    exposureTaskOnStart()
                }

                override fun onTabLeave(activity: Activity?) {
                    "  expose onTabLeave: ".logDevList()
                    exposureTaskOnStop()
                }
            })
    }
}

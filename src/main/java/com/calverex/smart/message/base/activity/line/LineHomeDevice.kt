/*
 * Collects device ids from per-home list fragments into one ordered set and sends that set on
 * save. The activity becomes the listener of each list fragment as it attaches. Home tabs appear
 * once the home list query answers. The message core object lives as long as the page and is
 * released in onDestroy.
 */
package com.calverex.smart.message.base.activity.line

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.line.LineDeviceViewPagerAdapter
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.uispecs.component.ScrollViewPager
import com.calverex.smart.uispecs.component.tab.PagerTab
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Adds devices to the LINE push list: a tab for each home, each listing the home's devices that
 * can push and are not pushed yet. Save hands the picked devices to the cloud and returns OK to
 * the device management page.
 */
class LineHomeDevice : BaseActivity(), LineDeviceListFragment.OnLineDeviceSelectedListener {
    /**
     * Keeps insertion order and no duplicates: selecting a device twice keeps one entry, and
     * removing an id never picked does nothing.
     */
    private val selected = linkedSetOf<String>()
    private val core = PersonalMessageCore.newThingSmartMessageCore()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so fragments the manager restores there, after a
        // rotation for instance, also get this activity as their listener; registering later would
        // miss them.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? LineDeviceListFragment)?.setLineDeviceSelectedListener(this)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_home_device)
        initToolbar()
        setTitle(getString(R.string.thing_line_notify_devices))
        setDisplayHomeAsUpEnabled()
        setDisplayRightRedSave { save() }
        val pager = findViewById<ScrollViewPager>(R.id.vp_line_device_viewpager)
        val adapter = LineDeviceViewPagerAdapter(supportFragmentManager)
        pager.adapter = adapter
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>) {
                adapter.setData(homeBeans)
                adapter.notifyDataSetChanged()
                findViewById<PagerTab>(R.id.pager_sliding_tab).setViewPager(pager)
            }

            override fun onError(errorCode: String?, error: String?) {
                NetworkErrorHandler.showErrorTip(this@LineHomeDevice, errorCode, error)
            }
        })
    }

    override fun onDeviceSelected(devId: String) {
        selected.add(devId)
    }

    override fun onDeviceRemove(devId: String) {
        selected.remove(devId)
    }

    private fun save() {
        // Sends the ids in the order they were first picked. An empty set is sent as an empty list
        // too, since save makes no check.
        core.savePushDeviceList(selected.toList(), object : Business.ResultListener<Boolean?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                NetworkErrorHandler.showErrorTip(this@LineHomeDevice, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                // RESULT_OK tells the opening page the cloud took the list; on failure the page
                // stays open so the user can save again.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        core.onDestroy()
    }

    override fun getPageName(): String? = null
}

/*
 * Checks the panel tab fragment's error display and retry against a panel caller registered by the
 * test. open registers an AbsPanelCallerService whose goPanelWithCallback logs each device id and
 * the bundle's isTab flag in calls. That caller fails the first call with E7 and lets later calls
 * succeed with no panel UI. open then adds a new fragment to a FragmentActivity. message reads the
 * exception text view that the tests compare with the fragment's wording.
 */
package com.calverex.smart.paneltab

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panelcaller.R
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.api.IPanelCallerCallback
import com.calverex.smart.panelcaller.bean.PanelUiBean
import com.calverex.smart.paneltab.ui.ThingPanelTabEntranceFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThingPanelTabEntranceFragmentTest {

    private val calls = ArrayList<Pair<String?, Boolean>>()

    private fun open(): ThingPanelTabEntranceFragment {
        MicroServiceManager.getInstance().registerService(AbsPanelCallerService::class.java.name, object : AbsPanelCallerService() {
            override fun goPanel(activity: Activity, devId: String?, panelUiBean: PanelUiBean?, panelBundle: Bundle?,
                                 extraBundle: Bundle?, needCheckPanel: Boolean) {}

            override fun goPanelWithCallback(activity: Activity, devId: String?, bundle: Bundle?, map: Bundle?,
                                             callback: IPanelCallerCallback) {
                // bundle!! makes a call without a bundle fail the test, so the fragment must
                // always pass one.
                calls += devId to bundle!!.getBoolean("isTab")
                // Only the first call fails, so a retry takes the success path.
                if (calls.size == 1) callback.onError("E7", "no panel ") else callback.onSuccess(null, bundle)
            }
        })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ThingPanelTabEntranceFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun message(fragment: ThingPanelTabEntranceFragment) =
        fragment.requireView().findViewById<TextView>(R.id.paneltab_exception_content).text.toString()

    @Test
    fun aFailedPreloadShowsItsErrorAndRetryLooksTheDeviceUp() {
        val fragment = open()
        fragment.shiftPanel("dev1", 0, null, null, true)
        // The shown text puts the description before the code: "no panel " followed by "E7".
        assertEquals("no panel E7", message(fragment))
        fragment.requireView().findViewById<TextView>(R.id.paneltab_exception_button).performClick()
        // The first preload asks with isTab true, and the retry asks with isTab false.
        assertEquals(listOf("dev1" to true, "dev1" to false), calls)
        // The caller prepared the panel, but no cached device gives its UiInfo.
        assertEquals("deviceId: dev1 , groupId: 0 can not found target uiInfo", message(fragment))
    }

    @Test
    fun neitherDeviceNorGroupIsRefusedWithoutCallingThePanelCaller() {
        val fragment = open()
        fragment.shiftPanel(null, 0, null, null, true)
        assertEquals("deviceId or groupId must have one!!!", message(fragment))
        // The missing ids are caught before the panel caller is reached, so calls stays empty.
        assertEquals(emptyList<Pair<String?, Boolean>>(), calls)
    }

    @Test
    fun aRecreatedViewStillShowsTheError() {
        val fragment = open()
        // Detaching and reattaching destroys and rebuilds the fragment's view, so the message must
        // land on the new view.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        fragment.shiftPanel(null, 0, null, null, true)
        assertEquals("deviceId or groupId must have one!!!", message(fragment))
    }
}

/*
 * Drives the device detail page's last row, the footer, through its removal dialogs and checks the
 * result in the home data and on the page. A device is put in the current home and joined by the
 * cloud with a token for that home. The detail page is opened from the panel and the footer
 * clicked. The first item of the list dialog is then picked and the confirming dialog accepted.
 * The main looper is idled after each click so the posted dialog and removal work run before the
 * next step.
 */
package com.calverex.smart.device_detail.cell

import android.content.DialogInterface
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.network.ActivatorCloud
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class FooterArcherCellTest {
    /**
     * Takes the device out of the home after each test, whether or not the removal under test
     * worked.
     */
    @After
    fun tearDown() = leaveHomeOf("porch-plug-3")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun removingTheDeviceFromTheFooterTakesItOutOfTheHomeAndClosesTheDetailPage() {
        // The home's device as pairing leaves it: the catalogue's plug, bound into the home by the cloud.
        val home = currentHomeWith(DeviceBean().apply { devId = "porch-plug-3" })
        // The token is made from this home's id and plug-01, so the join binds the device into the
        // same home the detail page reads.
        ActivatorCloud.join(ActivatorCloud.token(home.homeId, "plug-01"), "plug-01", "porch-plug-3")
        val detail = detailFromPanel("porch-plug-3")
        val list = detail.findViewById<RecyclerView>(R.id.rv_recycler_device_info)
        // Lays the list's rows out so childCount and getChildAt see them; the footer is then taken
        // as the last child.
        rowsOf(list, 2)
        list.getChildAt(list.childCount - 1).performClick()
        idle()
        // The choice: remove the device (index 0) or remove it and clear its data.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        idle()
        // The second dialog confirms the choice, and its positive button carries out the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // Null means the home's data no longer holds the device; isFinishing shows the detail page
        // then closed itself.
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean("porch-plug-3"))
        assertTrue(detail.isFinishing)
    }
}

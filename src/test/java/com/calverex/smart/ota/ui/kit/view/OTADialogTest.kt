/*
 * Builds an OTADialog over a plain activity, loads two homes' device lists and checks its count
 * label, its row count and the callback fired by the update-all button.
 */
package com.calverex.smart.ota.ui.kit.view

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OTADialogTest {

    @Test
    fun batchDialogListsEachHomesDevicesAndUpgradesThemAll() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var upgraded: Pair<Int, List<String>>? = null
        // The callback stores the count and a copy of the ids it receives.
        val dialog = OTADialog(activity, allUpgradeClick = { count, ids -> upgraded = count to ids.toList() }, isFromDetail = true)
        dialog.initData(listOf(
            BatchOtaListUIBean("Home", listOf("Lamp", "Plug"), listOf("d1", "d2")),
            BatchOtaListUIBean("Office", listOf("Fan"), listOf("d3"))
        ))
        val all = dialog.view.findViewById<Button>(R.id.sigle_dev_all_ota)
        // Two devices in Home plus one in Office give the count 3 in the label.
        assertEquals("Update all(3)", all.text.toString())
        // a header row, then one row per home
        assertEquals(3, dialog.view.findViewById<RecyclerView>(R.id.batch_ota_dev_list).adapter!!.itemCount)
        // The only_ota_one view is expected to be GONE for this batch.
        assertEquals(View.GONE, dialog.view.findViewById<View>(R.id.only_ota_one).visibility)
        all.performClick()
        // Ids arrive in home order, then in device order within each home.
        assertEquals(3 to listOf("d1", "d2", "d3"), upgraded)
    }
}

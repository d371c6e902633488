package com.calverex.smart.group

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.group.activity.GroupListActivity
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.sytanix.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

// The group page's tests: opening the page, its rows' names, naming a new group, and a group's members page.

/** The device names a list of the group page shows. */
fun names(list: RecyclerView) = rowsOf(list, 0).map { it.findViewById<TextView>(R.id.tvDeviceName).text.toString() }

/** Starts the group page for [intent] and lets it load. */
fun open(intent: Intent): GroupListActivity {
    val page = Robolectric.buildActivity(GroupListActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return page
}

/** Save, then the name dialog's OK with [name]. */
fun saveAs(page: GroupListActivity, name: String) {
    page.findViewById<TextView>(R.id.tvSave).performClick()
    val nameDialog = ShadowAlertDialog.getLatestAlertDialog()
    nameDialog.findViewById<EditText>(R.id.groupNameEt).setText(name)
    nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The group's panel settings open its detail page, whose Devices in the group row starts the group page: that intent. */
fun membersPageOf(groupId: Long): Intent {
    val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("extra_group_id", groupId))
        .setup().get()
    panel.findViewById<View>(R.id.panel_device_settings).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, shadowOf(panel).nextStartedActivity).setup().get()
    rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Devices in the group")!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return shadowOf(detail).nextStartedActivity
}

/** Taps the member in row [index] of the group (out of [count]) and saves. */
fun takeOutAndSave(page: GroupListActivity, index: Int, count: Int = 2) {
    rowsOf(page.findViewById(R.id.rvAddedView), count)[index].performClick()
    page.findViewById<TextView>(R.id.tvSave).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

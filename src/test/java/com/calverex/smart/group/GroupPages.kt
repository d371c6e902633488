package com.calverex.smart.group

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.group.activity.GroupListActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.sytanix.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

// The group page's tests: the mesh lights' home, opening the page, its rows' names, naming a new group, and a group's members page.

/** A mesh light of [category] ("dd" a strip) that takes groups, online; [cloud]: the cloud reaches it too. */
fun meshLight(id: String, name: String, category: String = "dd", cloud: Boolean = false) = DeviceBean().apply {
    devId = id; this.name = name; productId = "$category-pid"; setIsOnline(true); setBleMesh(true); setCloudOnline(cloud)
    meshId = "mesh-b"; this.category = category; setSupportGroup(true)
    productBean = ProductBean().apply { setId("$category-pid"); setCategory(category) }
}

/** The current home with [first] ("strip-1"), a second strip and a mesh plug of another vendor ([cloud] as for [meshLight]). */
fun homeWithStrips(first: DeviceBean, cloud: Boolean = false): HomeBean {
    val home = currentHomeWith(first)
    for (other in listOf(meshLight("strip-2", "Bed strip", cloud = cloud), meshLight("plug-1", "Mesh plug", "cz", cloud))) {
        home.deviceList.add(other)
        home.rooms[0].deviceList.add(other)
    }
    return home
}

/** Takes the lights of [homeWithStrips] out of the homes again and signs out. */
fun leaveStripsHome() {
    ThingHomeSdk.removeDeviceFromHomes("strip-2")
    ThingHomeSdk.removeDeviceFromHomes("plug-1")
    leaveHomeOf("strip-1")
}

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

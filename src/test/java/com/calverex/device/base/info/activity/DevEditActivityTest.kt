package com.calverex.device.base.info.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.wrapper.api.ThingWrapper
import com.facebook.drawee.backends.pipeline.Fresco
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DevEditActivityTest {
    private lateinit var home: HomeBean

    @Before
    fun setUp() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen", "Study"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        val lamp = DeviceBean().apply { devId = "edit-lamp-4"; productId = "lamp-pid"; name = "Desk lamp"; setIsOnline(true); isShare = false }
        home.deviceList = mutableListOf(lamp)
        home.rooms[0].deviceList = mutableListOf(lamp)
        MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            .shiftCurrentRelation(home.homeId, home.name)
    }

    @After
    fun tearDown() {
        ThingHomeSdk.removeDeviceFromHomes("edit-lamp-4")
        MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            ?.shiftCurrentRelation(0L, null)
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /** Idles the main looper until the list shows [count] rows (its cells decide off the main thread). */
    private fun rowsOf(list: RecyclerView, count: Int): List<View> {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= count) break
            Thread.sleep(20)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun openEditPageFromTheDetailHeader(): DevEditActivity {
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("devId", "edit-lamp-4"))
            .setup().get()
        panel.findViewById<View>(R.id.panel_device_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, shadowOf(panel).nextStartedActivity).setup().get()
        rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 2)[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(DevEditActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(DevEditActivity::class.java, started).setup().get()
    }

    private fun nameRow(edit: DevEditActivity): View = rowsOf(edit.findViewById(R.id.rv_recycler_dev_info), 3)
        .first { it.findViewById<TextView>(R.id.tv_title)?.text.toString() == edit.getString(R.string.thing_activator_dev_name) }

    private fun rename(edit: DevEditActivity, name: String): AlertDialog {
        nameRow(edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<EditText>(android.R.id.edit) ?: findEditText(dialog.window!!.decorView)).setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun findEditText(view: View): EditText = view as? EditText
        ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf {
            runCatching { findEditText(view.getChildAt(it)) }.getOrNull()
        }

    @Test
    fun theDetailHeaderOpensTheEditPageWhoseNameRowRenamesTheDeviceAndShowsTheNewName() {
        val edit = openEditPageFromTheDetailHeader()
        assertEquals("Desk lamp", nameRow(edit).findViewById<TextView>(R.id.tv_subTitle).text.toString())

        val dialog = rename(edit, "  Reading lamp ")

        assertEquals(false, dialog.isShowing)
        assertEquals("Reading lamp", ThingHomeSdk.getDataInstance().getDeviceBean("edit-lamp-4").name)
        // the rows are rebuilt off the main thread: idle until the name row shows the new name
        val shown = (0 until 100).asSequence()
            .map { nameRow(edit).findViewById<TextView>(R.id.tv_subTitle).text.toString().also { Thread.sleep(20) } }
            .firstOrNull { it == "Reading lamp" }
        assertEquals("Reading lamp", shown)
    }

    @Test
    fun anEmptyNameKeepsTheDialogOpenAndTheOldName() {
        val edit = openEditPageFromTheDetailHeader()

        val dialog = rename(edit, "   ")

        assertEquals(true, dialog.isShowing)
        assertEquals("Desk lamp", ThingHomeSdk.getDataInstance().getDeviceBean("edit-lamp-4").name)
    }

    @Test
    fun theConfigPositionRouteListsTheHomesRoomsAndMovesTheDeviceIntoTheTappedOne() {
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java).setup().get()
        com.calverex.smart.api.router.UrlRouter.execute(detail, "thingsmart://dev_config_position",
            android.os.Bundle().apply { putString("intent_devid", "edit-lamp-4") })
        val started = shadowOf(detail).nextStartedActivity
        val page = Robolectric.buildActivity(ConfigPositionActivity::class.java, started).setup().get()
        val rooms = rowsOf(page.findViewById(R.id.rv_recycler_rooms), 2)
        assertEquals(listOf("Kitchen", "Study"), rooms.map { it.findViewById<TextView>(R.id.tv_room_name).text.toString() })

        rooms[1].performClick()

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("Study", shadowOf(page).resultIntent.getStringExtra("intent_action_roomname"))
        assertEquals(home.rooms[1].roomId, shadowOf(page).resultIntent.getLongExtra("intent_action_roomid", -1))
        assertEquals("Study", ThingHomeSdk.getDataInstance().getDeviceRoomBean("edit-lamp-4")?.name)
    }
}

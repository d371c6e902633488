package com.calverex.smart.device_detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.wrapper.api.ThingWrapper
import com.facebook.drawee.backends.pipeline.Fresco
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The device detail page's tests: a signed-in user's current home holding one device, whose panel's settings entry opens the page.

private val relation
    get() = MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)

/** Starts the routes and the image library (the header row shows the device's icon) as the app does, signs in and makes a home with [rooms] holding [device] in its first room, the current home. */
fun currentHomeWith(device: DeviceBean, rooms: List<String> = listOf("Kitchen")): HomeBean {
    ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
        override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
    }, object : ServiceEventListener {
        override fun onFaild(serviceName: String) {}
    })
    if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
    ThingHomeSdk.getUserInstance().loginSuccess(User())
    lateinit var home: HomeBean
    ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", rooms, object : IThingHomeResultCallback {
        override fun onSuccess(bean: HomeBean) { home = bean }
        override fun onError(code: String?, error: String?) {}
    })
    home.deviceList = mutableListOf(device)
    home.rooms[0].deviceList = mutableListOf(device)
    relation.shiftCurrentRelation(home.homeId, home.name)
    return home
}

/** Opens the panel of the device [devId] and taps its settings entry: the detail page starts. */
fun detailFromPanel(devId: String): DeviceDetailActivity {
    val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("devId", devId))
        .setup().get()
    panel.findViewById<View>(R.id.panel_device_settings).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val started = shadowOf(panel).nextStartedActivity
    assertEquals(DeviceDetailActivity::class.java.name, started.component?.className)
    return Robolectric.buildActivity(DeviceDetailActivity::class.java, started).setup().get()
}

/** The detail page of [device], in the current home. */
fun openDetailOf(device: DeviceBean): DeviceDetailActivity {
    currentHomeWith(device)
    return detailFromPanel(device.devId)
}

/** Idles the main looper until the list shows [count] rows (its cells decide off the main thread), and lays it out. */
fun rowsOf(list: RecyclerView, count: Int, height: Int = 1920): List<View> {
    for (i in 0 until 100) {
        shadowOf(Looper.getMainLooper()).idle()
        if ((list.adapter?.itemCount ?: 0) >= count) break
        Thread.sleep(20)
    }
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, height)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** The text views in [view] and under it. */
fun texts(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Idles the main looper until the list holds a row titled [title] (cells decide off the main thread). */
fun rowTitled(list: RecyclerView, title: String, tries: Int = 100): View? = (0 until tries).firstNotNullOfOrNull {
    rowsOf(list, 0, 4000).firstOrNull { row -> texts(row).any { it.text.toString() == title } }
        .also { row -> if (row == null) Thread.sleep(20) }
}

/** Undoes [currentHomeWith]: other tests find devices and the current home in the same SDK stand-in. */
fun leaveHomeOf(devId: String) {
    ThingHomeSdk.removeDeviceFromHomes(devId)
    relation?.shiftCurrentRelation(0L, null)
    ThingHomeSdk.getUserInstance().removeUser()
}

/*
 * Tests the per-camera litter-box link store and the screen that edits it. The first test calls
 * CameraLitterBoxBindingManager directly: a binding is saved and read back per camera id, and a
 * blank device id or null leaves no binding. The second sets a logged-in user, creates a home
 * through the home SDK and opens CameraLitterBoxBindingActivity against it. It checks which
 * devices are listed, links the tapped one and unlinks it in manage mode. The user is removed in
 * finally so later tests start logged out.
 */
package com.tuya.smart.android.demo.camera

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import com.tuya.appsdk.sample.resource.HomeModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraLitterBoxBindingManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun bindingIsKeptPerCameraAndClearedByNullOrBlankId() {
        CameraLitterBoxBindingManager.saveBinding(context, "cam1", CameraLitterBoxBindingManager.Binding("box1", "Litter box"))
        assertEquals(CameraLitterBoxBindingManager.Binding("box1", "Litter box"), CameraLitterBoxBindingManager.loadBinding(context, "cam1"))
        // A camera with nothing saved reads back null, not an empty Binding.
        assertNull(CameraLitterBoxBindingManager.loadBinding(context, "cam2"))
        // Saving a binding whose device id is blank counts as no binding, so cam2 still reads back
        // null.
        CameraLitterBoxBindingManager.saveBinding(context, "cam2", CameraLitterBoxBindingManager.Binding(" ", "x"))
        assertNull(CameraLitterBoxBindingManager.loadBinding(context, "cam2"))
        // Saving null removes cam1's link, and resolveState then reports a null binding.
        CameraLitterBoxBindingManager.saveBinding(context, "cam1", null)
        assertNull(CameraLitterBoxBindingManager.resolveState(context, "cam1").binding)
    }

    @Test
    fun theLinkScreenListsTheHomesLitterBoxesLinksTheTappedOneAndUnlinksIt() {
        // Builds the screen for camera cam-9 and idles the main looper so work queued during
        // creation has run before any view is read; manage picks the unlink mode used at the end.
        fun open(manage: Boolean) = Robolectric.buildActivity(CameraLitterBoxBindingActivity::class.java,
            Intent(context, CameraLitterBoxBindingActivity::class.java).putExtra("cameraDeviceId", "cam-9").putExtra("manage", manage))
            .setup().get().also { ShadowLooper.idleMainLooper() }
        // No current home: nothing to list.
        HomeModel.setCurrentHome(context, 0L)
        // Home id 0 leaves no current home, so the empty state is shown.
        assertEquals(View.VISIBLE, open(false).findViewById<View>(R.id.emptyState).visibility)

        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // home is read right after createHome returns, so the test relies on onSuccess having run
        // by then; otherwise reading the lateinit throws.
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Den", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        // Only box-a and box-b carry product ids the screen lists, so the lamp is left out and the
        // two boxes keep their order.
        home.deviceList = mutableListOf(
            DeviceBean().apply { devId = "box-a"; name = "Box A"; productId = "bdfimkssp9ews36b" },
            DeviceBean().apply { devId = "lamp"; name = "Lamp"; productId = "lamp-product" },
            DeviceBean().apply { devId = "box-b"; name = "Box B"; productId = "fsujtx5aulzgfdfb" },
        )
        HomeModel.setCurrentHome(context, home.homeId)
        try {
            val picker = open(false)
            val list = picker.findViewById<RecyclerView>(R.id.deviceList)
            // A manual measure and layout pass makes the RecyclerView create its rows as children.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            assertEquals(listOf("Box A", "Box B"), rows.map { it.findViewById<TextView>(R.id.deviceName).text.toString() })
            // Tapping the second row, Box B, stores the link for cam-9 and also starts an activity
            // carrying deviceId box-b.
            rows[1].performClick()
            assertEquals("box-b", CameraLitterBoxBindingManager.loadBinding(context, "cam-9")?.deviceId)
            assertEquals("box-b", shadowOf(picker).nextStartedActivity.getStringExtra("deviceId"))

            // Managed from the camera's settings, Unlink drops the link.
            val manage = open(true)
            manage.findViewById<View>(R.id.removeBinding).performClick()
            // Unlink finishes the screen as well as deleting the stored link.
            assertTrue(manage.isFinishing)
            assertNull(CameraLitterBoxBindingManager.loadBinding(context, "cam-9"))
        } finally {
            ThingHomeSdk.getUserInstance().removeUser()
        }
    }
}

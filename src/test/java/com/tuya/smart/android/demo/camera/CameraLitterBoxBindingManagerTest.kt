package com.tuya.smart.android.demo.camera

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraLitterBoxBindingManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun bindingIsKeptPerCameraAndClearedByNullOrBlankId() {
        CameraLitterBoxBindingManager.saveBinding(context, "cam1", CameraLitterBoxBindingManager.Binding("box1", "Litter box"))
        assertEquals(CameraLitterBoxBindingManager.Binding("box1", "Litter box"), CameraLitterBoxBindingManager.loadBinding(context, "cam1"))
        assertNull(CameraLitterBoxBindingManager.loadBinding(context, "cam2"))
        CameraLitterBoxBindingManager.saveBinding(context, "cam2", CameraLitterBoxBindingManager.Binding(" ", "x"))
        assertNull(CameraLitterBoxBindingManager.loadBinding(context, "cam2"))
        CameraLitterBoxBindingManager.saveBinding(context, "cam1", null)
        assertNull(CameraLitterBoxBindingManager.resolveState(context, "cam1").binding)
    }
}

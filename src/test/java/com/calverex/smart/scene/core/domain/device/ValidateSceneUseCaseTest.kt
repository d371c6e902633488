/*
 * Tests ValidateSceneUseCase against proxy repositories in which one gateway, gw, serves every
 * device and answers a clear request at once. Deleting two gateway-kept actions should send one
 * clear for both node ids. It should then sort the actions into success and failure tasks by the
 * gateway's codes and give the failure a message. With no actions, nothing is sent and both task
 * lists stay null. transferErrorCode is checked on its own.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.R
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SendGidSidType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ValidateSceneUseCaseTest {
    /**
     * Records each node-id list passed to clearGidSid. JUnit makes a new test instance for each
     * method, so the list starts empty in every test.
     */
    private val cleared = mutableListOf<List<String>>()

    /** Gateway "gw" holds devices d1 (node c1) and d2 (node c2); it answers a clear with codes 0 and 3. */
    @Suppress("UNCHECKED_CAST")
    private val ext = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExtRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getDeviceCommunication" -> "gw"
            "getDeviceNodeId" -> (args[0] as String).replace("d", "c")
            "clearGidSid" -> { cleared.add(args[0] as List<String>); Unit }
            "registerGwMqttListener" -> {
                (args[0] as (Int, String, List<String>, List<Int>) -> Unit)(
                    SendGidSidType.ACTION_TYPE_DELETE.type, "gw", listOf("c1", "c2"), listOf(0, 3)
                )
                // The listener has already been called inside its own registration by the time
                // this returns, so the use case gets the gateway's reply without any wait. Nodes
                // c1 and c2 map to codes 0 and 3 by position.
                Unit
            }
            else -> Unit
        }
    } as ExtRepository

    /**
     * Every DeviceRepository call returns null, so deletion is expected to need only the ext
     * repository.
     */
    private val devices = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceRepository::class.java)) { _, _, _ -> null } as DeviceRepository

    /**
     * Unconfined keeps the use case on the runBlocking thread, so the proxy callbacks and the
     * assertions run in step.
     */
    private val useCase = ValidateSceneUseCase(devices, ext, Dispatchers.Unconfined)

    private fun gatewayAction(devId: String) = SceneAction().apply {
        entityId = devId
        executorProperty = mapOf<String, Any>("1" to true)
        // The sid, gid and gwId entries mark the action as kept by gateway gw.
        extraProperty = mutableMapOf<String, Any>("sid" to "s", "gid" to "g", "gwId" to "gw")
    }

    @Test
    fun deletingClearsTheGatewayAndReportsEachDevice() = runBlocking {
        val d1 = gatewayAction("d1")
        val d2 = gatewayAction("d2")
        val result = useCase(ValidateSceneLocalParam(oldActions = listOf(d1, d2), actionType = ValidateSceneActionEnum.ACTION_DELETE_SCENE)).getData()!!

        // Both node ids go in a single clear call, in action order.
        assertEquals(listOf(listOf("c1", "c2")), cleared)
        assertEquals(listOf(d1), result.successTasks!!.map { it.sceneAction })
        assertEquals(listOf(d2), result.failTasks!!.map { it.sceneAction })
        // Code 3 from the gateway becomes scene_device_over_area, while code 0 counts as success.
        assertEquals(R.string.scene_device_over_area, result.failTasks!!.single().errorMsg)
        // Neither action keeps the gateway's ids: the cleared one and the failed one alike.
        assertFalse(d1.containStandardSceneInfo())
        assertFalse(d2.containStandardSceneInfo())
    }

    @Test
    fun nothingToCheckWithoutActions() = runBlocking {
        val result = useCase(ValidateSceneLocalParam(actionType = ValidateSceneActionEnum.ACTION_DELETE_SCENE)).getData()!!
        // With no old actions, the task lists are null rather than empty.
        assertNull(result.successTasks)
        assertNull(result.failTasks)
        assertTrue(cleared.isEmpty())
    }

    @Test
    fun errorCodesBecomeTheirMessages() {
        assertEquals(R.string.scene_device_time_out, transferErrorCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type))
        assertEquals(R.string.scene_device_gw_time_out, transferErrorCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_GWTIMEOUT.type))
        // A code outside the listed ones, here 99, falls back to scene_device_add_success.
        assertEquals(R.string.scene_device_add_success, transferErrorCode(99))
    }
}

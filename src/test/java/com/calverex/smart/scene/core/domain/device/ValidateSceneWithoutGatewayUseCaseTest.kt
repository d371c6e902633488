/*
 * Checks a use case that pushes scene changes straight to devices, with no gateway in between. A
 * reflection proxy stands in for DeviceRepository. It records the fourth argument of each
 * writeSceneInDev call, answers "4" for "bad" and an empty string for any other device, and
 * reports "d2" from clearSceneInGroup. Each test runs the use case inside runBlocking on the
 * unconfined dispatcher, then compares the recorded writes with the success and failure maps.
 * JUnit makes a new instance for each test, so written starts empty every time.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.repository.api.DeviceRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ValidateSceneWithoutGatewayUseCaseTest {
    private val written = mutableListOf<String>()

    /** Devices "bad" answer code 4 to a write; the group fails to clear "d2". */
    private val devices = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(DeviceRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "writeSceneInDev" -> (args[3] as String).also { written.add(it) }.let { if (it == "bad") "4" else "" }
            "clearSceneInGroup" -> listOf("d2")
            else -> null
        }
    } as DeviceRepository

    private val useCase = ValidateSceneWithoutGatewayUseCase(devices, Dispatchers.Unconfined)

    private fun action(id: String) = SceneAction().apply {
        entityId = id
        executorProperty = mapOf<String, Any>("1" to true)
    }

    @Test
    fun eachDeviceEndsSucceededOrFailedWithItsCode() = runBlocking {
        val result = useCase(
            ValidateSceneWithoutGatewayParam(
                addActions = listOf(action("d1"), action("d1"), action("bad")),
                deleteActions = listOf(action("d2"), action("d3")),
                localId = "L", btnId = 2, actionType = ValidateSceneActionEnum.ACTION_EDIT_SCENE,
            )
        ).getData()!!
        // One write per device, however many of its actions the scene has.
        assertEquals(listOf("d1", "bad"), written)
        // d1 was written and got an empty answer, and d3 was deleted without the group reporting
        // it. Both end with 1; map equality ignores order.
        assertEquals(mapOf("d3" to 1, "d1" to 1), result.sucDevIdMap)
        // d2 fails with 0 because the group reported it as not cleared. bad fails with 4, taken
        // from the answer to its write.
        assertEquals(mapOf("d2" to 0, "bad" to 4), result.failDevIdMap)
    }

    @Test
    fun deletingWritesNothing() = runBlocking {
        val result = useCase(
            ValidateSceneWithoutGatewayParam(
                addActions = listOf(action("d1")), deleteActions = listOf(action("d3")),
                localId = "L", btnId = 2, actionType = ValidateSceneActionEnum.ACTION_DELETE_SCENE,
            )
        ).getData()!!
        // With ACTION_DELETE_SCENE the add action for d1 is not written.
        assertEquals(emptyList<String>(), written)
        assertEquals(mapOf("d3" to 1), result.sucDevIdMap)
    }
}

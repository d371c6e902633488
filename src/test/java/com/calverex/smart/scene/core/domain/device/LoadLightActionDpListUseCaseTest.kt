/*
 * Feeds LoadLightActionGroupDpListUseCase a proxy DeviceRepository and checks the flow it emits:
 * Loading first, then either a Success list or an Error. In the Success list, plain functions come
 * before light abilities and items are numbered straight through. Plain functions get type 0 and
 * abilities type 1, every item is tagged with the entity id from Params, and an ability with no
 * functions is left out.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.model.device.ActionDeviceDataPointList
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.source.bean.FunctionsWithLightAdvancedAbilityBean
import com.calverex.smart.scene.source.bean.LightAdvancedAbilityFunctionBean
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoadLightActionDpListUseCaseTest {
    private fun function(name: String) = ActionDeviceDataPointList().apply { functionName = name }

    /**
     * A java.lang.reflect.Proxy answers only the combined function-and-ability call, and every
     * other method returns null. An unchecked exception thrown by answer passes through the proxy
     * unwrapped, so the use case sees the RuntimeException itself.
     */
    private fun repository(answer: () -> Any) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(DeviceRepository::class.java)
    ) { _, method, _ ->
        if (method.name == "getActionGroupDeviceDpAllWithLightAdvanceAbility") answer() else null
    } as DeviceRepository

    @Test
    fun functionsThenLightAbilitiesThatHaveFunctions() = runBlocking {
        val fused = FunctionsWithLightAdvancedAbilityBean(
            listOf(function("switch"), function("bright")),
            listOf(
                LightAdvancedAbilityFunctionBean("music", "app1", listOf(function("rhythm"))),
                LightAdvancedAbilityFunctionBean("empty", "app2", emptyList()),
            ),
        )
        // The params come from LoadLightActionDeviceDpListUseCase.Params, with entity id 7.
        val results = LoadLightActionGroupDpListUseCase(repository { fused }, Dispatchers.Unconfined)(
            LoadLightActionDeviceDpListUseCase.Params.create("7", true)
        ).toList()
        assertEquals(Result.Loading, results[0])
        val beans = (results[1] as Result.Success).data
        // The music ability shows as one row named after the ability, not after its rhythm
        // function.
        assertEquals(listOf("switch", "bright", "music"), beans.map { it.functionName })
        assertEquals(listOf(0, 1, 2), beans.map { it.itemIndex })
        assertEquals(listOf(0, 0, 1), beans.map { it.functionType })
        assertTrue(beans[2].isLightAdvancedAbilityAction && beans.all { it.entityId == "7" })
    }

    @Test
    fun bothRequestsFailingEndsInError() = runBlocking {
        val results = LoadLightActionGroupDpListUseCase(
            repository { throw RuntimeException("all of the request was failed") }, Dispatchers.Unconfined
        )(LoadLightActionDeviceDpListUseCase.Params.create("7", true)).toList()
        assertEquals("all of the request was failed", (results.last() as Result.Error).exception.message)
    }
}

/*
 * Robolectric tests for SearchActiveViewModel.startActive, watched through its two result flows.
 * setUp creates the view model and starts two collectors. One appends each succeeded device id to
 * `paired`, the other each failure's errCode to `failed`. pair starts one EZ-mode activation per
 * uuid for a home id, then idles the main looper so every result reaches the collectors before the
 * assertions. tearDown cancels the collectors and removes the user.
 */
package com.calverex.smart.activator.search.result.viewmodel

import android.app.Application
import android.os.Looper
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchActiveViewModelTest {
    /**
     * With the immediate main dispatcher, each collector begins running at launch on the test's
     * main thread, so both are subscribed before any startActive call.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    private lateinit var vm: SearchActiveViewModel
    private val paired = mutableListOf<String>()
    private val failed = mutableListOf<String?>()

    /**
     * This logs in, then creates Flat; onError fails the test with the code, and the lateinit read
     * depends on onSuccess having run synchronously.
     */
    private fun home(): HomeBean {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) = fail(code)
        })
        return home
    }

    @Before
    fun setUp() {
        vm = SearchActiveViewModel(RuntimeEnvironment.getApplication())
        // Only the devId of the pair's second element is recorded.
        scope.launch { vm.activeSucceedDevice.collect { paired += it.second.devId } }
        scope.launch { vm.activeFailureDevice.collect { failed += it.errCode } }
    }

    private fun pair(homeId: Long, vararg uuids: String?) {
        uuids.forEach {
            vm.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.EZ).setRelationId(homeId).setUuid(it))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        scope.cancel()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun pairedDevicesJoinTheHomeAndAreReported() {
        val home = home()
        pair(home.homeId, "ez-socket", "ez-bulb")
        // Results arrive in the same order as the calls, and both devices end up in the home's
        // list.
        assertEquals(listOf("ez-socket", "ez-bulb"), paired)
        assertEquals(listOf("ez-socket", "ez-bulb"), ThingHomeSdk.getDataInstance().getHomeDeviceList(home.homeId).map { it.devId })
    }

    @Test
    fun aDeviceWithoutUuidOrHomeFailsAndAMissingModeIsSkipped() {
        // An empty uuid fails with PARAM_ILLEGAL.
        pair(home().homeId, "")
        // Home id 424242 was never created, so this yields HOME_NOT_EXIST.
        pair(424242L, "ez-socket")
        vm.startActive(ThingDeviceActiveBuilder().setUuid("x"))
        shadowOf(Looper.getMainLooper()).idle()
        // The builder with no mode and no home id adds no entry, since the list holds only the two
        // failures above.
        assertEquals(listOf("PARAM_ILLEGAL", "HOME_NOT_EXIST"), failed)
        assertTrue(paired.isEmpty())
    }
}

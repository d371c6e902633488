/*
 * Checks how the device list service gets its configuration from the initialize service, and when
 * it runs the home logic's named blocks. The first test shows that the relation manager looks up
 * the family service on every call, so a home registered later changes its answers. The next two
 * show two orders. If initialize runs before a list is created, the "service created" block runs,
 * then the "provider created" block once the owner reaches CREATED. If a list is created before
 * the config is handed over, its provider block waits until the config arrives and the main looper
 * runs.
 */
package com.calverex.smart.device.list.service

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ProviderState
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.EventHandlerEx
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceInitializeServiceTest {

    /**
     * Reads the manager's private registry map by reflection so that registered services can be
     * removed by name.
     */
    @Suppress("UNCHECKED_CAST")
    private val services = MicroServiceManager::class.java.getDeclaredField("services")
        .apply { isAccessible = true }.get(MicroServiceManager.getInstance()) as MutableMap<String, MicroService>

    /**
     * Every service a test here registers or causes to be created; all are removed after each
     * test.
     */
    private val touched = listOf(AbsDeviceInitializeService::class, AbsDeviceListService::class,
        AbsFamilyService::class, AbsHomeCommonLogicService::class).map { it.java.name }

    @After
    fun forget() {
        touched.forEach { services.remove(it) }
    }

    @Test
    fun theListServiceGetsItsConfigFromTheAppsInitializerForTheCurrentHome() {
        // Called first as well, so the test starts without services left from earlier tests.
        forget()
        val list = serviceOf<AbsDeviceListService>()!!
        // With the registrations cleared, serviceOf is expected to supply the default
        // DeviceInitializeService.
        assertTrue(serviceOf<AbsDeviceInitializeService>() is DeviceInitializeService)
        // no family service yet: no home, no rights
        val relation = list.deviceListConfig.relationManager
        assertEquals(0L, relation.relationId())
        assertFalse(relation.isAdmin())

        // A home that is not under management: the assertions below expect its admin to count as
        // restricted.
        val home = HomeBean().apply { homeId = 7L; setManagementStatus(false) }
        // The relation was fetched before this registration, yet its next answers come from the
        // new family service, which shows that it is looked up on each call.
        MicroServiceManager.getInstance().registerService(AbsFamilyService::class.java.name, Family(home))
        assertEquals(7L, relation.relationId())
        assertTrue(relation.isAdmin())
        assertTrue(relation.isAdminRestricted())
        // Both configs share one state holder, so a state switch seen by one is seen by the other.
        assertSame(list.deviceListConfig.deviceListStateHolder, list.externalDeviceListConfig!!.deviceListStateHolder)
    }

    @Test
    fun aListCreatedAfterInitializeRunsTheServiceCreatedBlockThenItsProviderBlock() {
        forget()
        val blocks = ArrayList<Pair<String, Any?>>()
        // Records each block name with its data, so the test can check the order and the payload
        // type.
        MicroServiceManager.getInstance().registerService(AbsHomeCommonLogicService::class.java.name,
            object : AbsHomeCommonLogicService() {
                override fun addEventHandler(name: String, handler: EventHandlerEx) {}
                override fun removeEventHandler(name: String, handler: EventHandlerEx) {}
                override fun executeBlockEx(name: String, data: Any?) { blocks += name to data }
                override fun executeBlock(name: String, param: Bundle?) {}
                override fun addLogic(block: BaseLogicBlock) {}
                override fun <T> addDataObserver(name: String, owner: LifecycleOwner, observer: Observer<T>) {}
                override fun <T> addDataObserver(name: String, observer: Observer<T>) {}
                override fun <T> addDataObserver(name: String, owner: LifecycleOwner, onlyResume: Boolean, observer: Observer<T>) {}
            })
        serviceOf<AbsDeviceInitializeService>()!!.initialize()
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        // The final argument appears as instanceCount 1 in the ProviderState that the provider
        // block receives.
        serviceOf<AbsDeviceListService>()!!.providerCreated(RuntimeEnvironment.getApplication(), owner,
            object : ListenersHolder { override fun setDataApplyListener(listener: IDeviceDataApplyListener) {} }, 1)
        // A LifecycleRegistry starts in INITIALIZED; moving it to CREATED is what lets the
        // provider block run.
        owner.lifecycle.currentState = Lifecycle.State.CREATED

        assertEquals(listOf("device_list_service_created", "device_list_provider_created"), blocks.map { it.first })
        // The "service created" block receives the config builder itself.
        assertTrue(blocks[0].second is DeviceListConfig.Builder)
        assertEquals(1, (blocks[1].second as ProviderState).instanceCount)
    }

    @Test
    fun aListCreatedBeforeTheConfigIsHandedOverRunsItsProviderBlockOnceItArrives() {
        forget()
        val blocks = ArrayList<String>()
        MicroServiceManager.getInstance().registerService(AbsHomeCommonLogicService::class.java.name, Logic(blocks))
        // an initializer that hands its config over only when initialize() is called
        val late = object : AbsDeviceInitializeService() {
            val builder = DeviceListConfig.Builder()
            override fun getListConfig() = builder
            override fun registerDeviceProviderInitializer() {}
            override fun initialize() = serviceOf<AbsDeviceListService>()!!.setDeviceConfigBuilder(builder)
        }
        MicroServiceManager.getInstance().registerService(AbsDeviceInitializeService::class.java.name, late)
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        serviceOf<AbsDeviceListService>()!!.providerCreated(RuntimeEnvironment.getApplication(), owner,
            object : ListenersHolder { override fun setDataApplyListener(listener: IDeviceDataApplyListener) {} }, 1)
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        // Reaching CREATED is not enough: without a config the provider block has not run.
        assertTrue(blocks.isEmpty())

        late.initialize()
        // The provider block runs through the main looper, so it is idled before checking.
        ShadowLooper.idleMainLooper()
        // Here the "service created" block does not run; only the provider block does, once.
        assertEquals(listOf("device_list_provider_created"), blocks)
    }

    /**
     * Records only block names; every other logic call is ignored.
     */
    private class Logic(private val blocks: MutableList<String>) : AbsHomeCommonLogicService() {
        override fun addEventHandler(name: String, handler: EventHandlerEx) {}
        override fun removeEventHandler(name: String, handler: EventHandlerEx) {}
        override fun executeBlockEx(name: String, data: Any?) { blocks += name }
        override fun executeBlock(name: String, param: Bundle?) {}
        override fun addLogic(block: BaseLogicBlock) {}
        override fun <T> addDataObserver(name: String, owner: LifecycleOwner, observer: Observer<T>) {}
        override fun <T> addDataObserver(name: String, observer: Observer<T>) {}
        override fun <T> addDataObserver(name: String, owner: LifecycleOwner, onlyResume: Boolean, observer: Observer<T>) {}
    }

    /**
     * Fake family service holding one home. The proxy knows only that home's id, treats the caller
     * as its admin and always gives role 1; the current home id is that home's id.
     */
    private class Family(private val home: HomeBean) : AbsFamilyService() {
        override fun getHomeProxy() = object : HomeProxy {
            override fun getHomeBean(homeId: Long) = home.takeIf { it.homeId == homeId }
            override fun isHomeAdmin(homeId: Long) = homeId == home.homeId
            override fun getHomeRole(homeId: Long) = 1
        }
        override fun getCurrentHomeType(gid: Long): Int? = 0
        override fun getRoleManager(): RoleManager? = null
        override fun getCurrentHomeRoomList() = home.rooms.orEmpty()
        override fun getCurrentHomeId() = home.homeId
        override fun shiftCurrentFamily(homeId: Long, homeName: String?) {}
        override fun getHomeDetail(callback: com.calverex.smart.home.sdk.callback.IThingHomeResultCallback?, fromCache: Boolean) {}
        override fun isToolbarShowFamilyName() = false
        override fun registerFamilyUpdateToolBarObserver(observer: OnFamilyUpdateToolBarObserver?) {}
        override fun unRegisterFamilyUpdateToolBarObserver(observer: OnFamilyUpdateToolBarObserver?) {}
        override fun registerAsyncFamilyDetailObserver(observer: OnAsyncFamilyDetailObserver?) {}
        override fun registerHomeDetailFirstResultObserver(observer: GetHomeDetailFirstResultObserver?) {}
        override fun unRegisterHomeDetailFirstResultObserver(observer: GetHomeDetailFirstResultObserver?) {}
    }
}

/*
 * Checks the device entry point returned by DeviceBusinessDataManager.getInstance(). Each read of
 * deviceShareManager gives a new object, while deviceInterceptorManager stays the same one. A
 * share-count query with no cloud ends in onFailure naming its API. Migration retain messages
 * reach an IMigratedStateListener only while it is registered, and only through a
 * MigrationRetainListener built with 1.
 */
package com.calverex.smart.device

import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.device.MigrationRetainListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.migration.IMigratedStateListener
import com.calverex.smart.device.migration.bean.MigrationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceBusinessDataManagerTest {
    /**
     * The shared instance; every test here reads its managers from it.
     */
    private val entrance = DeviceBusinessDataManager.getInstance()

    @Test
    fun managersAreFreshButInterceptorIsShared() {
        assertNotSame(entrance.deviceShareManager, entrance.deviceShareManager)
        assertSame(entrance.deviceInterceptorManager, entrance.deviceInterceptorManager)
    }

    @Test
    fun shareRequestWithoutCloudReportsFailure() {
        var failedApi: String? = null
        // Only the API name from the failure is kept; success leaves failedApi null and the assert
        // fails.
        entrance.deviceShareManager.querySharedCount("dev1", 1, object : Business.ResultListener<Long> {
            override fun onFailure(r: BusinessResponse?, v: Long?, api: String?) { failedApi = api }
            override fun onSuccess(r: BusinessResponse?, v: Long?, api: String?) {}
        })
        // The failure arrives through the main looper, so it runs here before the check.
        ShadowLooper.idleMainLooper()
        assertEquals("thing.m.sharing.resource.surplus.count", failedApi)
    }

    @Test
    fun retainMessageReachesMigrationListenersUntilRemoved() {
        val seen = mutableListOf<MigrationInfo>()
        val listener = IMigratedStateListener { seen.add(it) }
        val migration = entrance.deviceMigrationManager
        migration.addMigratedStateListener(listener)
        // The message data carries transferStatus, sourceGwId and targetGwId, which arrive as
        // status, sourceGwId and targetGwId of the MigrationInfo.
        val message = MqttMessageBean().apply {
            data = JSONObject().apply { put("transferStatus", "done"); put("sourceGwId", "g1"); put("targetGwId", "g2") }
        }
        // Three deliveries but one record: the listener built with 0 passes nothing on, and after
        // removal the last message reaches no one.
        MigrationRetainListener(1).onMessageReceived(message)
        MigrationRetainListener(0).onMessageReceived(message)
        migration.removeMigratedStateListener(listener)
        MigrationRetainListener(1).onMessageReceived(message)
        assertEquals(listOf("done:g1:g2"), seen.map { "${it.status}:${it.sourceGwId}:${it.targetGwId}" })
    }
}

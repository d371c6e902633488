package com.zenlanex.smart.gzlminiapp.miniapp

import android.os.Looper
import com.calverex.smart.api.service.MicroServiceManager
import com.cyrifen.smart.miniappclient.ThingMiniAppClient
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.smart.adapter.*
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GZLMiniAppInitialTest {

    @Test
    fun openingAMiniAppFromTheClientRunsTheContainerInitAndReleasesTheReadyLatch() {
        if (MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppConfigInjectService>(AbsMiniAppConfigInjectService::class.java.name) == null) {
            MicroServiceManager.getInstance().registerService(AbsMiniAppConfigInjectService::class.java.name,
                object : AbsMiniAppConfigInjectService() {
                    override fun getMiniAppConfig() = MiniAppConfig()
                })
        }
        // The config is made once per sandbox (another test may have made it bare): set the real adapters on it.
        MiniAppConfig.instance.apply {
            userAdapter = UserAdapter(); deviceCoreAdapter = DeviceCoreAdapter()
            envSettingAdapter = EnvSettingAdapter(); eventLogReportAdapter = EventLogReportAdapter()
            themeAdapter = ThemeAdapter(); marketingBoothAdapter = MarketingBoothAdapter()
            domainServiceAdapter = DomainServiceAdapter(); networkAdapter = NetworkAdapter()
            networkHighWayAdapter = NetworkHighWayAdapter(); mmkvAdapter = MMKVAdapter()
            routerAdapter = RouterAdapter(); toolsAdapter = ToolsAdapter()
            configCenterAdapter = ConfigCenterAdapter(); requestCacheAdapter = RequestCacheAdapter()
        }
        val latch = GZLMiniAppManager.getInstance().readyLatch
        ThingMiniAppClient.getInstance().openMiniApp(RuntimeEnvironment.getApplication(), "godzilla://tyabc/pages/home/index")
        // The init hops between the main looper and IO threads: idle the looper until the latch opens.
        var tries = 0
        while (latch.count > 0 && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            latch.await(100, TimeUnit.MILLISECONDS)
        }
        assertEquals(0L, latch.count)
        assertNotNull(GZLMiniAppManager.getInstance().preloadManager)
    }
}

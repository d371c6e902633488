/*
 * Checks that the home-idle pipeline preloads every mini app listed in the config center's
 * pre-info JSON, in list order, and none when that JSON is empty. configCenter makes sure a config
 * inject service exists. It then swaps the env setting adapter for one that answers a single
 * config path and key. Last, it registers a pre-service that records each unique code it is asked
 * to preload.
 */
package com.zenlanex.smart.gzlminiapp.smart.init

import com.calverex.smart.api.service.MicroServiceManager
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeIdlePipeLineTest {
    /**
     * Kept across both pipeline runs, so the second check still sees the first run's entries.
     */
    private val preloaded = mutableListOf<String>()

    private fun configCenter(json: String) {
        val services = MicroServiceManager.getInstance()
        // An empty-config service is registered only if none is there yet, so an existing one
        // stays in place.
        if (services.findServiceByInterface<AbsMiniAppConfigInjectService>(AbsMiniAppConfigInjectService::class.java.name) == null) {
            services.registerService(AbsMiniAppConfigInjectService::class.java.name,
                object : AbsMiniAppConfigInjectService() {
                    override fun getMiniAppConfig() = MiniAppConfig()
                })
        }
        // Every other method is delegated to a real EnvSettingAdapter. getConfigCenterJson returns
        // the given JSON only for this path and key, and null otherwise.
        MiniAppConfig.instance.envSettingAdapter = object : IEnvSettingAdapter by EnvSettingAdapter() {
            override fun getConfigCenterJson(configPath: String, configKey: String) =
                if (configPath == "miniApp:preInfos" && configKey == "preInfos") json else null
        }
        services.registerService(AbsMiniAppPreService::class.java.name, object : AbsMiniAppPreService() {
            override fun preloadMiniApps(miniApps: List<*>) {}
            override fun preloadMiniApp(uniqueCode: String, miniAppPath: String?, source: String?) {
                preloaded.add(uniqueCode)
            }
            override fun preloadAll() {}
        })
    }

    @Test
    fun preloadsEachConfiguredMiniAppAndNoneWithoutConfig() {
        configCenter("""{"pre_miniapp_id":["tyA","tyB"]}""")
        GZLMiniAppHomeIdlePipeLine().run()
        assertEquals(listOf("tyA", "tyB"), preloaded)

        // With empty JSON the list must still hold just the two codes from the first run.
        configCenter("")
        GZLMiniAppHomeIdlePipeLine().run()
        assertEquals(listOf("tyA", "tyB"), preloaded)
    }
}

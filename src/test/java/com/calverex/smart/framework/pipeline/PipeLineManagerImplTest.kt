/*
 * Checks PipeLineManager's scenario start against pipeline lists written straight into
 * ModuleConfigLoader. The fixture registers a mini-app config service and a preload service, and
 * makes the config center return a JSON list of ids only for one path and key. The home-idle task
 * reads that list and hands each id to the preload service, which records it. The recorded ids
 * show which scenario starts ran the task and in what order.
 */
package com.calverex.smart.framework.pipeline

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.start.PipeLineManager
import com.calverex.smart.framework.config.ModuleConfigLoader
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppHomeIdlePipeLine
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Classes in these packages are loaded through Robolectric's instrumenting class loader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = android.app.Application::class,
    instrumentedPackages = ["com.calverex.smart.api.service", "com.calverex.smart.framework.config", "com.zenlanex.smart.gzlminiapp.smart_api"],
)
class PipeLineManagerImplTest {
    /**
     * Scenario extends AbsScenarioType directly, while LaterScenario does so only through
     * Scenario.
     */
    open class Scenario : AbsScenarioType()
    class LaterScenario : Scenario()

    /**
     * Preload calls arrive from the scheduler thread the task runs on, so the list is thread-safe.
     */
    private val preloaded = CopyOnWriteArrayList<String>()

    private fun homeIdleConfig(json: String) {
        val services = MicroServiceManager.getInstance()
        services.registerService(AbsMiniAppConfigInjectService::class.java.name,
            object : AbsMiniAppConfigInjectService() {
                override fun getMiniAppConfig() = MiniAppConfig()
            })
        /**
         * Delegates every adapter call to EnvSettingAdapter except config center lookups. Those
         * return the JSON only for "miniApp:preInfos" with key "preInfos", and null otherwise.
         */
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
    fun aScenarioStartRunsTheTasksItsPipelineNamesAndWaitsForThem() {
        homeIdleConfig("""{"pre_miniapp_id":["tyA","tyB"]}""")
        val pipes = listOf(GZLMiniAppHomeIdlePipeLine::class.java.name, String::class.java.name, "no.such.Task")
        // The key is "PIPE_LINE_BUSINESS_" followed by the scenario class name. The list mixes a
        // real task, a class that is no task and a name with no class.
        ModuleConfigLoader.getInstance().pipeLineMap["PIPE_LINE_BUSINESS_" + Scenario::class.java.name] = pipes
        ModuleConfigLoader.getInstance().pipeLineMap["PIPE_LINE_BUSINESS_" + LaterScenario::class.java.name] = pipes

        // The home-idle task runs on the io scheduler; the start returns once it is done. Names that
        // are no pipeline task are skipped.
        PipeLineManager.startApplicationScenarioPipeLine(Scenario::class.java.name)
        // The ids are recorded in the order of the JSON array.
        assertEquals(listOf("tyA", "tyB"), preloaded)

        // Only a direct scenario type starts its pipeline, and an unknown one starts none.
        PipeLineManager.startApplicationScenarioPipeLine(LaterScenario::class.java.name)
        PipeLineManager.startApplicationScenarioPipeLine("no.such.Scenario")
        // The list is unchanged, so neither of the last two starts preloaded anything.
        assertEquals(listOf("tyA", "tyB"), preloaded)
    }
}

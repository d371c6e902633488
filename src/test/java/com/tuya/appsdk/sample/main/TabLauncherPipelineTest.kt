/*
 * Checks that opening the home screen preloads the mini apps named in a config once per process,
 * however often the screen opens. The pipeline and mini-app init packages are instrumented so
 * their code runs inside Robolectric's sandbox. The test stores consent and signs a user in, then
 * lets the entry screen start the SDK. Next it registers a config service listing two app ids and
 * a preload service that records codes. Finally it opens the home screen twice and drains the
 * executor before checking that nothing more was recorded.
 */
package com.tuya.appsdk.sample.main

import android.content.Context
import android.content.Intent
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.framework.pipeline.SmartExecutor
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.thingtangramapi.TangramApiService
import com.sytanix.await
import com.sytanix.open
import com.tuya.appsdk.sample.user.main.UserFuncActivity
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The home screen's tab launcher pipeline (its own sandbox: the pipeline starts once per process). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.framework.pipeline", "com.zenlanex.smart.gzlminiapp.smart.init"])
class TabLauncherPipelineTest {

    @Test
    fun openingTheHomeScreenPreloadsTheConfiguredMiniAppsOnce() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so accepted_version 1 is stored before the entry screen is
        // set up.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit().putInt("accepted_version", 1).commit()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // The entry screen starts the SDK and sends the signed-in user to the home screen.
        val entry = Robolectric.buildActivity(UserFuncActivity::class.java).setup().get()
        val services = MicroServiceManager.getInstance()
        // The config is a JSON string under the path miniApp:preInfos and the key preInfos. Its
        // pre_miniapp_id array names the codes expected to be preloaded, in that order.
        services.registerService(TangramApiService::class.java.name, TangramApiService().apply {
            path("miniApp:preInfos").put("preInfos", """{"pre_miniapp_id":["appA","appB"]}""")
        })
        // A CopyOnWriteArrayList lets the test thread read the list while another thread adds to
        // it.
        val preloaded = CopyOnWriteArrayList<String>()
        services.registerService(AbsMiniAppPreService::class.java.name, object : AbsMiniAppPreService() {
            // Only single-app preloads are recorded. preloadMiniApps and preloadAll do nothing
            // here, so a preload through them would not be counted.
            override fun preloadMiniApps(miniApps: List<*>) {}
            override fun preloadMiniApp(uniqueCode: String, miniAppPath: String?, source: String?) {
                preloaded.add(uniqueCode)
            }
            override fun preloadAll() {}
        })

        open(MainSampleListActivity::class.java, shadowOf(entry).nextStartedActivity)
        // The wait ends when two codes have arrived. The next assert then checks that they came as
        // appA followed by appB.
        await("home-idle preload") { preloaded.size == 2 }
        assertEquals(listOf("appA", "appB"), preloaded)

        // The home screen opened again (after a log out and in) starts no second preload.
        open(MainSampleListActivity::class.java, Intent(app, MainSampleListActivity::class.java))
        // The latch shows that the executor has run a task posted after the second open, so work
        // queued before that task has had its turn. The result of drained.await is ignored, so
        // after a 5 s timeout the test simply moves on to the check.
        val drained = CountDownLatch(1)
        SmartExecutor.getInstance().postTask(object : SmartExecutor.TaggedRunnable("drain") {
            override fun run() = drained.countDown()
        })
        drained.await(5, TimeUnit.SECONDS)
        assertEquals(listOf("appA", "appB"), preloaded)
    }
}

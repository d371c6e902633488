/*
 * Sets up what a mini-app panel pre-download needs: a config inject service and env adapter, a
 * TangramApiService with preDownloadGray at 100, a logged-in user, and a home holding one device
 * whose product UI type is SMART_MINIPG. It also registers MiniAppPreServiceImpl as the preload
 * service. It then asks PreDownloadServiceImpl to pre-download that device's panel and waits for
 * pre_download.lock to appear under the sandbox root. Afterwards it moves the main looper past the
 * delayed download, removes the device and user, and registers a fresh pre-download service.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.os.Looper
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panel.common.api.PreDownloadService
import com.calverex.smart.panel.common.service.PreDownloadServiceImpl
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.thingtangramapi.TangramApiService
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MiniAppPreServiceImplTest {

    @Test
    fun aPairedMiniAppPanelIsPreDownloadedByTheRegisteredPreloadService() {
        val services = MicroServiceManager.getInstance()
        // Registered only if absent, so a config service left by an earlier test is kept.
        if (services.findServiceByInterface<AbsMiniAppConfigInjectService>(AbsMiniAppConfigInjectService::class.java.name) == null) {
            services.registerService(AbsMiniAppConfigInjectService::class.java.name, object : AbsMiniAppConfigInjectService() {
                override fun getMiniAppConfig() = MiniAppConfig()
            })
        }
        MiniAppConfig.instance.envSettingAdapter = EnvSettingAdapter()
        // The config center opens the pre-download gray rule for every user.
        MicroServiceManager.getInstance().registerService(TangramApiService::class.java.name, TangramApiService().apply {
            path("miniApp:AndroidGrayStrategy").put("preDownloadGray", "100")
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        // home is read right after this call, so onSuccess must already have run; if it has not,
        // the lateinit throws when read.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        val device = DeviceBean().apply {
            devId = "d1"; productId = "p-d1"; productVer = "1.0"
            productBean = ProductBean().apply { id = "p-d1"; uiInfo = UiInfo().apply { type = "SMART_MINIPG"; bizClientId = "mini-1" } }
        }
        home.deviceList = mutableListOf(device)
        // Deleting any old lock first means the poll below only passes for a lock written during
        // this run.
        val lock = File(GZLSandboxMiniApp.getInstance().rootPath, "pre_download.lock").apply { parentFile!!.mkdirs(); delete() }

        // Tests before this one in the same run may have left stand-ins in the shared registry.
        if (services.findServiceByInterface<AbsMiniAppPreService>(AbsMiniAppPreService::class.java.name) !is MiniAppPreServiceImpl) {
            services.registerService(AbsMiniAppPreService::class.java.name, MiniAppPreServiceImpl())
        }
        // Registered after MiniAppPreServiceImpl and created fresh, so this instance finds that
        // preload service.
        services.registerService(PreDownloadService::class.java.name, PreDownloadServiceImpl())
        MicroServiceManager.getInstance().findServiceByInterface<PreDownloadService>(PreDownloadService::class.java.name)
            .preDownloadDevicePanels(listOf(device))

        // Polls up to 250 times, 20 ms apart, which is about 5 s in all, for the lock to be
        // written.
        for (i in 0 until 250) { if (lock.exists()) break; Thread.sleep(20) }
        assertTrue(lock.exists())
        // The download starts 20 s later; its info request needs the cloud and fails through the stand-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        // The short sleep gives work started by the looper advance time to run before the device
        // and user are removed.
        Thread.sleep(300)
        ThingHomeSdk.removeDeviceFromHomes("d1")
        ThingHomeSdk.getUserInstance().removeUser()
        // A fresh pre-download service, which looks its preload service up again, for later tests.
        services.registerService(PreDownloadService::class.java.name, PreDownloadServiceImpl())
    }
}

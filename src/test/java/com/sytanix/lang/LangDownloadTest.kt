package com.sytanix.lang

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.baselib.download.DownloadIntentService
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.common.autoservice.ILangService
import com.sytanix.common.resource.R
import com.sytanix.common.utils.AppGlobalManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

/**
 * The language pack update the app's first screens ask for: the system property names the pack, the download
 * service fetches it, and its strings replace the app's; a pack the server lacks still lets the app go on.
 */
@RunWith(RobolectricTestRunner::class)
class LangDownloadTest {
    private val brand = BrandStandIn()
    private val pack = "/i18n/values-en/strings.xml"
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        brand.start()
        // the server's English pack, tagged t1 in its properties
        brand.server.data["files"].asJsonObject.addProperty(pack,
            "<resources>\n<string name=\"hot_config\">Hotspot pairing</string>\n<string name=\"bluetooth_config_network\">Bluetooth pairing</string>\n</resources>\n")
        brand.server.data["property"].asJsonObject.addProperty("i18n_android_refresh", "t1")
    }

    @After
    fun tearDown() {
        brand.stop()
        // the loaded pack stays in LanguageUtils' static maps: later tests read the app's own strings
        listOf("stringMap", "allStringMap").forEach { name ->
            (LanguageUtils::class.java.getDeclaredField(name).apply { isAccessible = true }.get(LanguageUtils) as HashMap<*, *>).clear()
        }
    }

    /** Asks for the pack as the splash screen does, runs the download service it starts, and waits for the answer. */
    private fun update(host: AppCompatActivity, done: AtomicInteger) {
        val before = done.get()
        AppGlobalManager.getService(ILangService::class.java)!!.downloadLangSource(host, object : ILangService.LangDownloadListener {
            override fun onSuccess() {
                done.incrementAndGet()
            }
        })
        await("download started") { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        assertEquals(DownloadIntentService::class.java.name, intent.component!!.className)
        Robolectric.buildIntentService(DownloadIntentService::class.java, intent).create().startCommand(0, 1)
        await("pack handled") { shadowOf(Looper.getMainLooper()).idle(); done.get() == before + 1 }
    }

    @Test
    fun theDownloadedLanguagePackReplacesTheAppsStringsAndAMissingPackLetsTheAppGoOn() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val done = AtomicInteger()
        update(host, done)
        assertTrue(LanguageUtils.getLangFile("t1").exists())
        assertEquals("Hotspot pairing", LanguageUtils.getString(app, R.string.hot_config))
        assertEquals("Bluetooth pairing", LanguageUtils.getString(app, R.string.bluetooth_config_network))

        // a new pack that the server no longer holds: the download fails, and the app is told to go on
        brand.server.data["property"].asJsonObject.addProperty("i18n_android_refresh", "t2")
        brand.server.data["files"].asJsonObject.remove(pack)
        update(host, done)
        assertFalse(LanguageUtils.getLangFile("t2").exists())
    }
}

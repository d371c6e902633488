package com.calverex.smart.personal.setting.plug.cell

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The voice settings row; its own sandbox keeps the pack flag and the account region apart. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.thingpackconfig", "com.calverex.smart.sdk"])
class VoiceSettingCellTest {
    object Flags {
        @JvmField
        val is_support_voice_setting = true
    }

    private val locale = Locale.getDefault()

    private val failed = mutableListOf<String?>()

    @After
    fun restore() {
        Locale.setDefault(locale)
        ThingBaseSdk.setForeignAccount(false)
    }

    private fun titles(): Map<CharSequence?, View> {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) { failed += urlBuilder.originUrl }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= 9) break
            Thread.sleep(20)
        }
        for (i in 0 until 10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(android.R.id.title)?.text }
    }

    @Test
    fun theVoiceRowShowsForAChineseAppWithAChinaAccountAndOpensTheVoiceMiniApp() {
        PackConfig.addValueDelegate(Flags::class.java)
        Locale.setDefault(Locale.CHINA)
        titles().getValue("Voice settings").performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The link names the registered miniApp route, so the router reports no failure.
        assertEquals(emptyList<String?>(), failed)
    }

    @Test
    fun theVoiceRowStaysHiddenInAnotherLanguageOrForAForeignAccount() {
        Locale.setDefault(Locale.US)
        PackConfig.addValueDelegate(Flags::class.java)
        assertEquals(false, titles().containsKey("Voice settings"))
        Locale.setDefault(Locale.CHINA)
        ThingBaseSdk.setForeignAccount(true)
        assertEquals(false, titles().containsKey("Voice settings"))
    }
}

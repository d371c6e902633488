/*
 * Checks the voice settings row, which appears only when the is_support_voice_setting flag is on,
 * the default locale is Locale.CHINA and the account isn't foreign. Flags supplies the flag
 * through PackConfig.addValueDelegate, and restore() puts back the locale and the foreign-account
 * setting after each test.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingpackconfig.PackConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    /**
     * Captured when the test instance is built, before any test changes it.
     */
    private val locale = Locale.getDefault()

    private val failed = mutableListOf<String?>()

    @After
    fun restore() {
        Locale.setDefault(locale)
        ThingBaseSdk.setForeignAccount(false)
    }

    @Test
    fun theVoiceRowShowsForAChineseAppWithAChinaAccountAndOpensTheVoiceMiniApp() {
        PackConfig.addValueDelegate(Flags::class.java)
        Locale.setDefault(Locale.CHINA)
        // getValue throws if the row is missing, so this line also checks that the row is shown.
        settingRows(failed).getValue("Voice settings").performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The link names the registered miniApp route, so the router reports no failure.
        assertEquals(emptyList<String?>(), failed)
    }

    @Test
    fun theVoiceRowStaysHiddenInAnotherLanguageOrForAForeignAccount() {
        Locale.setDefault(Locale.US)
        PackConfig.addValueDelegate(Flags::class.java)
        assertEquals(false, settingRows(failed).containsKey("Voice settings"))
        // The second check changes only the account and keeps the Chinese locale, so each
        // condition alone is shown to hide the row.
        Locale.setDefault(Locale.CHINA)
        ThingBaseSdk.setForeignAccount(true)
        assertEquals(false, settingRows(failed).containsKey("Voice settings"))
    }
}

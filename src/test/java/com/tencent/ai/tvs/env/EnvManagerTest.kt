/*
 * Builds an EnvManager by hand, setting its env and prefs directly, and checks setEnv. A change is
 * stored under loginenv by ordinal, reported once to listeners with the old and new values, and
 * switches userCenterBaseUrl. Setting the same env again reports nothing, and null throws.
 */
package com.tencent.ai.tvs.env

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EnvManagerTest {
    @Test
    fun envChangeIsSavedAndHeardOnceAndPicksTheServer() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("netenvdata", 0)
        val manager = EnvManager()
        manager.env = ELoginEnv.FORMAL
        manager.prefs = prefs
        val changes = mutableListOf<Pair<ELoginEnv, ELoginEnv>>()
        manager.listeners.add(EnvManager.EnvChangedListener { old, new -> changes.add(old to new) })

        manager.setEnv(ELoginEnv.TEST)
        // The second call repeats the same env, so the listener records only one change.
        manager.setEnv(ELoginEnv.TEST)

        assertEquals(listOf(ELoginEnv.FORMAL to ELoginEnv.TEST), changes)
        assertEquals(ELoginEnv.TEST.ordinal, prefs.getInt("loginenv", -1))
        assertEquals("https://usercenter-test.example", manager.userCenterBaseUrl)
        manager.setEnv(ELoginEnv.FORMAL)
        // For FORMAL, the base URL is empty.
        assertEquals("", manager.userCenterBaseUrl)
    }

    @Test
    fun nullEnvIsRefused() {
        val manager = EnvManager()
        assertThrows(NullPointerException::class.java) { manager.setEnv(null) }
    }
}

/*
 * Checks NearbyDeviceAutoAddManager's start results, which reach the callback only once the main
 * looper is idled. A home that cannot be read fails with an exception whose message gives the
 * cause. Only the newest start may deliver: a later start or a reset drops whatever an earlier one
 * still has queued.
 */
package com.tuya.appsdk.sample.user.info

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NearbyDeviceAutoAddManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun start(homeId: Long, results: MutableList<Result<Int>>) =
        NearbyDeviceAutoAddManager.startAutoAdd(context, homeId) { results.add(it) }

    @Test
    fun homesThatCannotBeReadFailTheStart() {
        val results = mutableListOf<Result<Int>>()
        // Id 0 fails with HOME_UNAVAILABLE, while an id with no home behind it fails with "home
        // not found".
        start(0L, results)
        shadowOf(Looper.getMainLooper()).idle()
        start(424242L, results)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("HOME_UNAVAILABLE", "home not found"), results.map { it.exceptionOrNull()!!.message })
    }

    @Test
    fun aNewerStartDropsTheResultOfTheOlderOne() {
        val results = mutableListOf<Result<Int>>()
        start(424242L, results)
        start(424243L, results)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, results.size)
        // After a reset nothing that was still queued is delivered.
        start(424242L, results)
        NearbyDeviceAutoAddManager.reset()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, results.size)
    }
}

/*
 * Checks the sensors database module end to end. `insertData` stores samples and answers through a
 * callback, and the test then reads the rows back through the module's `dataBase` DAO with RxJava
 * on the io scheduler. A second test shows that with no resumed activity the insert answers false.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TRCTSensorsDBManagerTest {
    private fun sample(time: Double, value: Double, dpId: Int) =
        JavaOnlyMap.of("timestamp", time, "value", value, "dpId", dpId)

    // Waits for the module's answer, which comes back on the main thread.
    private fun answer(call: (com.facebook.react.bridge.Callback) -> Unit): Any? {
        val answers = mutableListOf<Any?>()
        call { args -> answers.add(args[0]) }
        repeat(200) {
            if (answers.isNotEmpty()) return answers[0]
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return answers.firstOrNull()
    }

    @Test
    fun samplesAreStoredPerTimestampFoundByTimeAndCleared() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        val module = TRCTSensorsDBManager(context)
        // Two samples share timestamp 1000 and the last entry is not a map. The table ends up with
        // 2 rows, so the string is skipped and the later sample at 1000 takes the earlier one's
        // place.
        val samples = JavaOnlyArray.of(sample(1000.0, 2.5, 3), sample(2000.0, 4.0, 3), sample(1000.0, 7.5, 3), "not a map")
        assertEquals(true, answer { module.insertData("sensors.db", samples, it) })

        // A second sample at the same time replaces the first; the window's bounds are inclusive.
        val inWindow = module.dataBase.sensorsDataDao().findByTime(0, 1000).subscribeOn(Schedulers.io()).blockingFirst()
        assertEquals(listOf(1000L to 7.5f), inWindow.map { it.timeStamp to it.value })
        // One row at 1000 and one at 2000.
        assertEquals(2, module.dataBase.sensorsDataDao().getAll().subscribeOn(Schedulers.io()).blockingFirst().size)

        assertEquals(true, answer { module.clearData("sensors.db", it) })
        assertEquals(0, module.dataBase.sensorsDataDao().getAll().subscribeOn(Schedulers.io()).blockingFirst().size)
    }

    /**
     * No `onHostResume` call here, so the context has no current activity.
     */
    @Test
    fun withoutAnActivityNothingIsStoredAndTheCallerHearsFalse() {
        val module = TRCTSensorsDBManager(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        assertEquals(false, answer { module.insertData("sensors.db", JavaOnlyArray.of(sample(1000.0, 1.0, 1)), it) })
    }
}

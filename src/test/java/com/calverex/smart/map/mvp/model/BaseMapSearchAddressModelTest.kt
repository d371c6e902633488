/*
 * Tests the address search model's history list: adding, reading and clearing recorded places. The
 * model reports each result as a Message to a handler on the main looper. The test collects those
 * and waits for one with a given what code, which separates add (3), read (1) and clear (2)
 * results as the calls below pair them.
 */
package com.calverex.smart.map.mvp.model

import com.calverex.smart.android.mvp.bean.Result
import android.os.Looper
import android.os.Message
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.map.bean.ThingSearchAddressResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseMapSearchAddressModelTest {
    /**
     * Copies are kept because a dispatched Message is recycled by the looper once the handler
     * returns.
     */
    private val results = mutableListOf<Message>()
    private val model = object : BaseMapSearchAddressModel(
        RuntimeEnvironment.getApplication(),
        SafeHandler(Looper.getMainLooper()) { results.add(Message.obtain(it)); true }
    ) {}

    @Suppress("UNCHECKED_CAST")
    private fun await(what: Int): List<ThingSearchAddressResult>? {
        // Up to 200 tries 10 ms apart (about 2 s), idling the looper each time; the match is
        // removed so a later wait for the same code sees only a newer result.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            results.firstOrNull { it.what == what }?.let { results.remove(it); return (it.obj as Result).obj as List<ThingSearchAddressResult>? }
            Thread.sleep(10)
        }
        throw AssertionError("no result $what")
    }

    @Test
    fun historyKeepsTheLatestChoiceFirstOncePerPlaceUntilCleared() {
        model.addHistoryRecord(ThingSearchAddressResult("1", "Home", "1 Main St"))
        await(3)
        model.addHistoryRecord(ThingSearchAddressResult("2", "Work", "2 Side St"))
        await(3)
        // Adding place 1 again moves it to the front instead of adding a second entry, giving 1
        // then 2.
        model.addHistoryRecord(ThingSearchAddressResult("1", "Home", "1 Main St"))
        assertEquals(listOf("1", "2"), await(3)!!.map { it.poiID })
        model.getHistoryRecords()
        assertEquals(listOf("1", "2"), await(1)!!.map { it.poiID })
        model.clearHistoryRecords()
        // Clearing reports a null list.
        assertEquals(null, await(2))
        model.getHistoryRecords()
        assertEquals(emptyList<String>(), await(1)!!.map { it.poiID })
    }
}

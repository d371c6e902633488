/*
 * Checks HistoryResponse.getDayDataList, which takes a TrendRequest and answers a JSON string
 * holding the day rows in the range and their total. It reads through
 * HealthDataBase.getInstance(). So before each test, an in-memory database is put into that
 * singleton's field, and after the test it is closed and the field is reset.
 */
package com.calverex.smart.health

import android.app.Application
import com.alibaba.fastjson.JSON
import com.calverex.smart.health.bean.TrendRequest
import com.calverex.smart.health.bean.common.CommonDayData
import com.calverex.smart.health.parse.watch.response.HistoryResponse
import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryResponseTest {

    /**
     * The request is parsed from JSON with fastjson, giving device w1, steps, count, a sum count
     * type and the from and to times.
     */
    private fun request(from: Long, to: Long) = JSON.parseObject(
        """{"devId":"w1","healthType":"steps","healthCode":"count","startTime":$from,"endTime":$to,"countType":"sum"}""",
        TrendRequest::class.java
    )

    // The app's database is SQLCipher-encrypted, whose native library tests can't load: an
    // in-memory one stands in its place.
    @Before
    fun open() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HealthDataBase::class.java)
            .allowMainThreadQueries().build()
        // getDeclaredField reaches the private field, and setting it with a null receiver works
        // because the field is static.
        HealthDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, db)
    }

    @After
    fun close() {
        HealthDataBase.getInstance().close()
        // Clearing the field keeps a later getInstance() from handing out the database just
        // closed.
        HealthDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun aWatchsDailyTotalsAreSummedOverTheRangeAndAnEmptyRangeAnswersZeros() {
        HealthDataBase.getInstance().commonDayDao.insert(
            CommonDayData().apply { uuid = "a"; devId = "w1"; healthType = "steps"; healthCode = "count"; day = "2024-01-01"; gmt_create = 100; sum = 5f; max = 5f; min = 5f; count = 1 },
            CommonDayData().apply { uuid = "b"; devId = "w1"; healthType = "steps"; healthCode = "count"; day = "2024-01-02"; gmt_create = 200; sum = 7f; max = 7f; min = 7f; count = 1 }
        )
        // The range 0 to 300 covers both rows (gmt_create 100 and 200), so the list has two
        // entries and the total is 5 + 7 = 12.
        val answer = JSON.parseObject(HistoryResponse.getDayDataList(request(0, 300)))
        assertEquals(2, answer.getJSONArray("list").size)
        assertEquals(12.0, answer.getDoubleValue("total"), 0.01)
        // No row falls between 1000 and 2000, yet the answer still carries an empty list and a
        // total of 0.
        val empty = JSON.parseObject(HistoryResponse.getDayDataList(request(1000, 2000)))
        assertEquals(0, empty.getJSONArray("list").size)
        assertEquals(0, empty.getIntValue("total"))
    }
}

/*
 * Checks the health DAOs against a fresh in-memory HealthDataBase, opened before each test and
 * closed after it. Day totals are looked up by device, type, code and day, listed newest first
 * within a gmt_create range, and deleted by day. Units with the same device, user and name replace
 * older ones.
 */
package com.calverex.smart.health

import android.app.Application
import androidx.room.Room
import com.calverex.smart.health.bean.common.CommonDayData
import com.calverex.smart.health.bean.unit.UnitData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthDataBaseTest {

    private lateinit var db: HealthDataBase

    @Before
    fun open() {
        // In memory, so every test starts empty; Room rejects queries on the main thread unless
        // allowMainThreadQueries is set, and these tests call the DAOs directly.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HealthDataBase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    private fun day(uuid: String, day: String, created: Long) = CommonDayData().apply {
        this.uuid = uuid; devId = "dev"; healthType = "steps"; healthCode = "count"; this.day = day; gmt_create = created; sum = 5f
    }

    @Test
    fun dayTotalsAreFoundByDayAndTimeRangeAndDeletedByDay() {
        val dao = db.commonDayDao
        // Both rows share device, type and code; only their day and gmt_create (100 and 200)
        // differ.
        dao.insert(day("a", "2024-01-01", 100), day("b", "2024-01-02", 200))
        assertEquals(5f, dao.loadData("dev", "steps", "count", "2024-01-01").sum)
        // newest first
        assertEquals(listOf("b", "a"), dao.loadDayData("dev", "steps", 0, 300).map { it.uuid })
        // The overload without type and code filters by device and gmt_create alone: the range 150
        // to 300 keeps b (200) and drops a (100).
        assertEquals(listOf("b"), dao.loadDayData("dev", 150, 300).map { it.uuid })
        // Removes only a's day; b stays, as the last assertion shows.
        dao.deleteDay("dev", "steps", "count", "2024-01-01")
        assertNull(dao.loadData("dev", "steps", "count", "2024-01-01"))
        assertEquals(listOf("b"), dao.loadDayData("dev", 0, 300).map { it.uuid })
    }

    @Test
    fun aUnitOfTheSameDeviceUserAndNameReplacesTheOldOne() {
        val dao = db.unitDao
        fun unit(id: String, value: String) = UnitData().apply {
            unitId = id; devId = "d"; bindUser = "me"; unitName = "weight"; unitValue = value
        }
        // u2 has a different unitId but the same device, user and unit name, so this insert
        // replaces u1 instead of adding a second row.
        dao.insertUnit(unit("u1", "kg"))
        dao.insertUnit(unit("u2", "lb"))
        assertEquals(listOf("u2" to "lb"), dao.getUnitList("d", "me").map { it.unitId to it.unitValue })
    }
}

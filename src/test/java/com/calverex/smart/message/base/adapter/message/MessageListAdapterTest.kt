/*
 * Checks how MessageListAdapter.setData and addData turn message beans into rows, judged by each
 * row's type code.
 */
package com.calverex.smart.message.base.adapter.message

import android.os.Handler
import android.os.Looper
import com.calverex.smart.message.base.bean.MessageStatusBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageListAdapterTest {

    /**
     * Builds a December message on the given day; checked marks it selected.
     */
    private fun message(day: String, checked: Boolean = false) = MessageStatusBean(MessageListAdapter.TYPE_MESSAGE).apply {
        this.day = day
        month = "12"
        isChecked = checked
    }

    @Test
    fun rowsGroupMessagesByDayUnderTheTitle() {
        val adapter = MessageListAdapter(Handler(Looper.getMainLooper()))
        adapter.setData(mutableListOf(message("03"), message("03"), message("04")), "Alarms")

        val types = adapter.data.map { it.type }
        // Three messages on days 03, 03 and 04 give a titled type 6 row, then a type 1 row before
        // each day's type 2 rows, and one more type 1 row at the end.
        assertEquals(listOf(6, 1, 2, 2, 1, 2, 1), types)
        assertEquals("Alarms", adapter.data[0].title)
    }

    @Test
    fun editModeMarksEveryRowAndAnEmptyListKeepsTheTrailingDayRow() {
        val adapter = MessageListAdapter(Handler(Looper.getMainLooper()))
        val list = mutableListOf(message("03", checked = true), message("05"))
        adapter.setData(list, null)
        // An empty page with the edit flag true still sets isEdit on every bean of the list and
        // adds no message rows.
        adapter.addData(mutableListOf(), true)

        assertEquals(listOf(1, 2, 1, 2, 1), adapter.data.map { it.type })
        assertEquals(true, list.all { it.isEdit })

        adapter.setData(mutableListOf(), null)
        // With no messages, only the trailing type 1 row remains.
        assertEquals(listOf(1), adapter.data.map { it.type })
    }
}

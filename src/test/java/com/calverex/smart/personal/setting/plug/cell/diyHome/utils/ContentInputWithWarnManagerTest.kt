/*
 * Checks the text input with warning. Built with a hint and the prefilled text Kitchen, it must
 * report that text as its data and show the empty-input warning for empty text. It must show the
 * max-length warning for 1001 characters, clear the warning at exactly 1000, and pass each change
 * to the listener.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.utils

import android.widget.EditText
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentInputWithWarnManagerTest {
    @Test
    fun feedbackInputPrefillsAndFlagsEmptyAndOverlongText() {
        val app = RuntimeEnvironment.getApplication()
        val manager = ContentInputWithWarnManager(app, "hint", "Kitchen")
        val input = manager.contentView.findViewById<EditText>(R.id.et_content)
        val err = manager.contentView.findViewById<TextView>(R.id.tv_err)
        val typed = mutableListOf<String?>()
        manager.setListener(object : ContentInputWithWarnManager.TextChangeListener {
            override fun onTextChange(content: String?) { typed.add(content) }
        })
        // The prefill is read back before any text change.
        assertEquals("Kitchen", manager.data)

        input.setText("")
        assertEquals(app.getString(R.string.home_adv_switch_feedback_input_empty), err.text.toString())
        // 1001 characters is one over the limit; 1000 is the longest text accepted without a
        // warning.
        input.setText("x".repeat(1001))
        assertEquals(app.getString(R.string.home_adv_switch_feedback_input_max_length), err.text.toString())
        input.setText("x".repeat(1000))
        assertEquals("", err.text.toString())
        // setText runs the text watchers synchronously, so the listener's last call already holds
        // the 1000 characters.
        assertEquals("x".repeat(1000), typed.last())
    }
}

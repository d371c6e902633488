package com.calverex.smart.space.container.ability.edit

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import com.calverex.smart.space.container.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbilityEditActivityTest {

    private fun open() = Robolectric.buildActivity(
        AbilityEditActivity::class.java,
        AbilityEditActivity.getIntent(
            RuntimeEnvironment.getApplication(),
            EditExtraParams("i1", "v1", "Lamp", "bulb", "ALL")
        )
    ).setup().get()

    @Test
    fun saveReturnsTheRenamedParamsAndAnEmptyNameStays() {
        val activity = open()
        val name = activity.findViewById<EditText>(R.id.et_ability_edit_name)
        assertEquals("Lamp", name.text.toString())
        name.setText("  ")
        activity.findViewById<View>(R.id.tv_ability_edit_save).performClick()
        assertFalse(activity.isFinishing)
        name.setText(" Desk lamp ")
        activity.findViewById<View>(R.id.tv_ability_edit_save).performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val list = result.resultIntent.getParcelableArrayListExtra<EditExtraParams>("key_ability_params")
        assertEquals(listOf(EditExtraParams("i1", "v1", "Desk lamp", "bulb", "ALL")), list)
    }
}

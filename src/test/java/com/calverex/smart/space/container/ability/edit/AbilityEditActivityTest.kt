/*
 * Robolectric tests for the ability edit screen. Each test starts the activity through its own
 * getIntent, with params for a lamp named "Lamp" that uses icon "bulb" and edit type "ALL". The
 * test then drives the views and reads the result the activity sets before it finishes. The view
 * model comes from the activity's own ViewModelProvider, so the test edits the same icon list that
 * the save button reads.
 */
package com.calverex.smart.space.container.ability.edit

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.space.container.databinding.ItemAbilityEditIconViewBinding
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

    /**
     * setup() runs create, start and resume, so the name field is already filled from the extras
     * when a test reads it.
     */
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
        // A name made only of spaces must be refused: save is pressed and the activity stays open.
        name.setText("  ")
        activity.findViewById<View>(R.id.tv_ability_edit_save).performClick()
        assertFalse(activity.isFinishing)
        // Surrounding spaces are trimmed, so " Desk lamp " comes back as "Desk lamp", while id,
        // value, icon and edit type pass through unchanged.
        name.setText(" Desk lamp ")
        activity.findViewById<View>(R.id.tv_ability_edit_save).performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val list = result.resultIntent.getParcelableArrayListExtra<EditExtraParams>("key_ability_params")
        assertEquals(listOf(EditExtraParams("i1", "v1", "Desk lamp", "bulb", "ALL")), list)
    }

    @Test
    fun aTappedIconIsTheOnlyOneSelectedAndSaveHandsItOn() {
        val activity = open()
        // With edit type "ALL" the icon list is shown, so icons can be changed as well as the
        // name.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rv_ability_edit_icons).visibility)
        val vm = ViewModelProvider(activity)[AbilityEditViewModel::class.java]
        val fan = AbilityEditIconUIModel(false, "fan", "b")
        // Replacing the list makes "bulb" the selected icon and "fan" the unselected one, which
        // the tap below must swap.
        vm.iconUIModels.value = listOf(AbilityEditIconUIModel(true, "bulb", "a"), fan)
        var taps = 0
        val holder = AbilityEditIconViewHolder(vm, ItemAbilityEditIconViewBinding.inflate(LayoutInflater.from(activity))) { taps++ }
        holder.bind(fan)
        // Tapping the switcher on the bound "fan" row leaves only that item selected and calls the
        // holder's callback exactly once.
        holder.itemView.findViewById<View>(R.id.view_switcher).performClick()
        assertEquals(listOf(false, true), vm.iconUIModels.value!!.map { it.isSelected })
        assertEquals(1, taps)

        // Save reads the icon from the view model's selection, so the tap above turns "bulb" into
        // "fan" in the returned params.
        activity.findViewById<View>(R.id.tv_ability_edit_save).performClick()
        val list = shadowOf(activity).resultIntent.getParcelableArrayListExtra<EditExtraParams>("key_ability_params")
        assertEquals("fan", list!!.single().icon)
    }
}

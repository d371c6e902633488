/*
 * Shows SceneValidatingDialogFragment inside a bare FragmentActivity and checks its texts and how
 * it handles closing. For the create action it shows the scene name with the validating message.
 * In that case the dialog cannot be cancelled, and its key handler consumes Back while passing
 * other keys on. The delete action swaps in the deleting message instead.
 */
package com.calverex.smart.scene.construct.zigbee

import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.calverex.smart.scene.business.R as BusinessR

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneValidatingDialogFragmentTest {

    /**
     * setup() drives the activity to resumed and showNow commits the fragment at once, so
     * requireView works as soon as this returns. The action is passed as its enum ordinal.
     */
    private fun show(action: ValidateSceneActionEnum): SceneValidatingDialogFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return SceneValidatingDialogFragment.newInstance(action.ordinal, "Good night").also {
            it.showNow(activity.supportFragmentManager, "validating")
        }
    }

    @Test
    fun showsTheSceneBeingCheckedAndCannotBeClosedByTheUser() {
        val dialog = show(ValidateSceneActionEnum.ACTION_CREATE_SCENE)
        val root = dialog.requireView()
        assertEquals("Good night", root.findViewById<TextView>(R.id.tv_scene_name).text.toString())
        assertEquals(
            dialog.getString(BusinessR.string.scene_zigbee_validating),
            root.findViewById<TextView>(R.id.tv_is_validating).text.toString()
        )
        assertFalse(dialog.isCancelable)
        // onDialogKey returning true means the key is consumed, so Back is swallowed. Enter
        // returns false and goes on to normal handling.
        assertTrue(SceneValidatingDialogFragment.onDialogKey(dialog.requireDialog(), KeyEvent.KEYCODE_BACK, null))
        assertFalse(SceneValidatingDialogFragment.onDialogKey(dialog.requireDialog(), KeyEvent.KEYCODE_ENTER, null))
    }

    @Test
    fun deletionSaysTheSceneIsBeingRemoved() {
        val root = show(ValidateSceneActionEnum.ACTION_DELETE_SCENE).requireView()
        assertEquals(
            root.context.getString(BusinessR.string.scene_zigbee_deleting),
            root.findViewById<TextView>(R.id.tv_is_validating).text.toString()
        )
    }
}

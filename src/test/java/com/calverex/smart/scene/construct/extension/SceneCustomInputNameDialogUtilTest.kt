/*
 * Checks the scene-name rule in SceneCustomInputNameDialogUtil.passVerifyInfoOnCreated. The method
 * returns whether the name passes and, when it does not, writes the reason into the given alert
 * view.
 */
package com.calverex.smart.scene.construct.extension

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.scene.business.R
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneCustomInputNameDialogUtilTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each check wraps the name in a new edit field but reuses the caller's alert, so a message
     * stays there until a later failure replaces it.
     */
    private fun check(name: String, alert: TextView): Boolean {
        val edit = ThingCommonClearEditText(context).apply { setEditTextStr(name) }
        return SceneCustomInputNameDialogUtil.passVerifyInfoOnCreated(context, edit, alert)
    }

    @Test
    fun aSceneNameMustBeGivenAndAtMostSixtyCharacters() {
        val alert = TextView(context)
        // A name made only of spaces counts as no name.
        assertFalse(check("   ", alert))
        assertEquals(context.getString(R.string.scene_edit_name_not_empty), alert.text.toString())
        // 61 characters is one over the limit and 60 is exactly at it, which pins the boundary.
        assertFalse(check("a".repeat(61), alert))
        assertEquals(context.getString(R.string.thing_scene_name_length_exceed_limit), alert.text.toString())
        assertTrue(check("b".repeat(60), alert))
    }
}

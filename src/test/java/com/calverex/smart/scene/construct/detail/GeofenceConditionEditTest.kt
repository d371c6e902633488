/*
 * Saves an automation holding one geofence condition, opens it again in the scene editor through
 * the base class's openSaved, taps that condition and follows what the editor starts. The test
 * checks that no page starts until the dialog's confirm button is pressed. It then checks that the
 * geofencing mode page lists arrive and leave as its first two rows. Between steps, the base
 * class's idle runs the main looper, either for a fixed time or until a condition holds.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A saved automation's geofence condition opened again from the scene editor. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene pages look their services up once, and the scene database starts empty.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.construct", "com.calverex.smart.scene.repository"])
class GeofenceConditionEditTest : NewSceneEditorTestBase() {

    @Test
    fun withoutLocationTheFenceModesOpenOnlyOnceTheExplanationIsConfirmed() {
        // The dollar sign is escaped so Kotlin keeps "$geofence" as literal text instead of
        // reading it as a string template. The expression is a list whose one element is a
        // three-item list.
        val fence = SceneCondition().apply { entityType = 10; entityName = "Home"; expr = listOf<Any>(listOf("\$geofence", "==", "exit")) }
        val detail = openSaved(NormalScene(name = "Leaving").apply { ruleGenre = 2; conditions = listOf(fence) })
        val conditions = detail.findViewById<RecyclerView>(R.id.rv_scene_detail_condition)
        // Elvis binds tighter than ">", so this reads as (itemCount ?: 0) > 0. It waits for a
        // first row so that the holder at position 0 is not null.
        idle { conditions.adapter?.itemCount ?: 0 > 0 }
        // laidOut measures and lays the list out at 1080 by 1920, so the row's view holder exists
        // before it is clicked.
        conditions.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(500)

        // The phone grants no location: the explanation comes first and nothing opens until it is confirmed.
        assertNull(shadowOf(detail).peekNextStartedActivity())
        val confirm = ArrayList<View>()
        // findViewsWithText does a case-insensitive "contains" match. single() fails if the latest
        // dialog shows no button with the confirm text, or more than one.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(confirm, detail.getString(R.string.thing_confirm), View.FIND_VIEWS_WITH_TEXT)
        confirm.single().performClick()
        idle(300)

        // The mode page's class is loaded by name at run time. The cast to Class<Activity> is
        // unchecked, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        val modes = next(detail, Class.forName("com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity") as Class<Activity>)
        val list = modes.findViewById<RecyclerView>(R.id.rv_geofencing_mode)
        idle { list.adapter?.itemCount ?: 0 > 0 }
        val titles = (0 until list.adapter!!.itemCount).map {
            list.laidOut().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ThingCommonCell>(R.id.cell_geofencing_mode).title.toString()
        }
        // Only the first two titles are compared, so any rows after arrive and leave do not affect
        // the outcome.
        assertEquals(listOf(modes.getString(R.string.thing_scene_geofence_arrive), modes.getString(R.string.thing_scene_geofence_leave)), titles.take(2))
    }
}

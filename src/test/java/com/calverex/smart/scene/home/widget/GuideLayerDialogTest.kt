/*
 * Robolectric tests for the guide dialog built by GuideLayerDialog.Builder. The first test shows
 * two guide items and taps the action button twice: the first tap turns the pager to the second
 * page, and the second tap closes the dialog and fires the dismiss listener. The second test
 * passes a null list and checks that the dialog shows no indicator and stays open on back.
 */
package com.calverex.smart.scene.home.widget

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.widget.guidewindow.GuideLayerDialog
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A plain Application is used, so none of the app's own startup runs and each test sets up what it
 * needs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GuideLayerDialogTest {

    @Test
    fun actionButtonPagesThroughTheGuideAndClosesOnTheLastPage() {
        // The activity is taken through setup(), so it is resumed and the dialog has a live window
        // to attach to.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Fresco is set up before this dialog is built. The null-list test below does without it.
        Fresco.initialize(activity)
        // A counter rather than a flag, so the final check also catches a second dismiss call.
        var dismissed = 0
        val dialog = GuideLayerDialog.Builder(activity)
            .setGuideList(arrayOf(GuideLayerDialog.GuideItem("one", ""), GuideLayerDialog.GuideItem("two", "")))
            .setOnDismissListener { dismissed++ }
            .build()
        dialog.show()
        val pager = dialog.findViewById<ViewPager>(R.id.svp_content)
        val button = dialog.findViewById<ImageView>(R.id.iv_action_button)
        // The indicator row holds one child per guide item: two items give two children.
        assertEquals(2, dialog.findViewById<LinearLayout>(R.id.ll_circle_guide).childCount)

        button.performClick()
        // Idling runs whatever the click posted to the main thread before the pager is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager.currentItem)
        assertTrue(dialog.isShowing)

        // The pager is now on its last index (1), so this tap closes the dialog instead of turning
        // the page.
        button.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        // Closing through the button reached the listener exactly once.
        assertEquals(1, dismissed)
    }

    @Test
    fun aNullGuideListGivesAnEmptyDialogThatBackCannotClose() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = GuideLayerDialog.Builder(activity).setGuideList(null).build()
        dialog.show()
        // A null list leaves the indicator row with no children.
        assertEquals(0, dialog.findViewById<LinearLayout>(R.id.ll_circle_guide).childCount)
        // Back does not close this dialog; it is still showing afterwards.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }
}

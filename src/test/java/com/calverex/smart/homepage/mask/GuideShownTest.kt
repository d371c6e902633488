/*
 * Checks Helper's shown-once record for menu guides. A guide counts as shown for a view's id and
 * tag together. showOnce marks nothing for a view whose id has no guide.
 */
package com.calverex.smart.homepage.mask

import android.view.View
import com.calverex.smart.home.api.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GuideShownTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun view(id: Int, tag: String) = View(context).apply { this.id = id; this.tag = tag }

    @Test
    fun aMenuGuideIsShownOncePerTag() {
        val security = view(R.id.iv_menu_security, "security")
        assertFalse(Helper.hasShown(context, security))
        Helper.showOnce(context, security)
        assertTrue(Helper.hasShown(context, security))
        // The same id with another tag is a separate record and is still unshown.
        assertFalse(Helper.hasShown(context, view(R.id.iv_menu_security, "other")))
    }

    @Test
    fun aViewWithNoGuideEntryIsNeverMarkedShown() {
        // A freshly generated id matches no menu guide, so showOnce leaves it unmarked.
        val plain = view(View.generateViewId(), "plain")
        Helper.showOnce(context, plain)
        assertFalse(Helper.hasShown(context, plain))
    }
}

/*
 * Checks under Robolectric that the web view pool lends out a view wrapped around the caller's
 * activity. Recycling the view detaches it from that activity, and the next activity gets the same
 * instance back. The single test runs acquire, recycle, then acquire again in that order, because
 * the second acquire can only return the first view if it was pooled.
 */
package com.calverex.smart.jsbridge

import android.app.Activity
import android.content.MutableContextWrapper
import com.calverex.smart.jsbridge.utils.WebPools
import com.calverex.smart.jsbridge.view.ThingWebview
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebPoolsTest {
    @Test
    fun recycledWebViewIsReleasedFromItsActivityAndHandedOutAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pools = WebPools.getInstance()
        val view = pools.acquireThingWebview(activity)
        assertSame(activity, (view.context as MutableContextWrapper).baseContext)
        assertTrue(view.settings.userAgentString.contains("AndroidSDK/"))

        pools.recycle(view)
        // After recycle the wrapper's base context no longer points at the activity that borrowed
        // the view.
        assertNotSame(activity, (view.context as MutableContextWrapper).baseContext)
        // A view not built around a MutableContextWrapper is not pooled.
        pools.recycle(ThingWebview(activity))
        val next = Robolectric.buildActivity(Activity::class.java).setup().get()
        val again = pools.acquireThingWebview(next)
        // The first view comes back, so the plain view recycled just above did not take its place.
        assertSame(view, again)
        assertSame(next, (again.context as MutableContextWrapper).baseContext)
    }
}

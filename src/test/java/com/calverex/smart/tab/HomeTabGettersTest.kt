/*
 * Tests two bottom-tab getters hosted in a Robolectric FragmentActivity. The message tab gets a
 * fake red-dot service through MicroServiceManager. Its indicator registers a listener keyed by
 * the getter, mirrors each pushed flag onto its red point, and removes the listener when the
 * activity is destroyed. The scene tab takes its title from ThingTabConfig and tints its icon with
 * a colour state list that moves from the normal to the selected colour when the item is selected.
 */
package com.calverex.smart.tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.message.MessageTabGetter
import com.calverex.smart.scene.business.NewSceneTabGetter
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeTabGettersTest {
    /**
     * Fake red-dot service that only keeps listeners by owner, so the test can push values itself
     * and see when one is removed.
     */
    private class RedDots : MicroService(), IPersonalRedDotService {
        val listeners = HashMap<Any, (Boolean) -> Unit>()
        override fun requestMessageNew(callback: (MessageHasNew) -> Unit) {}
        override fun requestMessageNew() {}
        override fun addMessageRedDotListener(owner: Any, listener: (Boolean) -> Unit) {
            listeners[owner] = listener
        }
        override fun removeMessageRedDotListener(owner: Any) {
            listeners.remove(owner)
        }
    }

    @Test
    fun tabItemShowsTheMessageRedDotWhileItsScreenLives() {
        val dots = RedDots()
        // Registered under the interface's class name, the key under which the tab finds the
        // service.
        MicroServiceManager.getInstance().registerService(IPersonalRedDotService::class.java.name, dots)
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val getter = MessageTabGetter()

        val item = getter.getIndicatorView(screen.get())
        val titles = ArrayList<View>()
        item.findViewsWithText(titles, "Messages", View.FIND_VIEWS_WITH_TEXT)
        assertTrue(titles.single() is TextView)
        val point = item.findViewById<View>(com.sytanix.R.id.tab_item_red_point)
        assertEquals(View.GONE, point.visibility)

        // The listener is stored under the getter as owner; calling it with true and then false
        // must toggle the point between VISIBLE and GONE.
        dots.listeners.getValue(getter)(true)
        assertEquals(View.VISIBLE, point.visibility)
        dots.listeners.getValue(getter)(false)
        assertEquals(View.GONE, point.visibility)
        // The fragment for this tab is created with "asTab" true in its arguments.
        assertTrue(getter.getFragment().requireArguments().getBoolean("asTab"))

        screen.destroy()
        // Destroying the activity must unregister the listener, which leaves the fake's map empty.
        assertTrue(dots.listeners.isEmpty())
    }

    @Test
    fun sceneTabTakesItsConfiguredTitleAndTintsItsIconWhenSelected() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Maps the "scene" tab to a string resource whose text is "Today", which the indicator
        // must show exactly once.
        ThingTabConfig.getInstance().initTitle(mapOf("scene" to com.sytanix.R.string.scene_today))

        val item = NewSceneTabGetter().getIndicatorView(screen)!!
        val titles = ArrayList<View>()
        item.findViewsWithText(titles, "Today", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, titles.size)
        val image = findImage(item as android.view.ViewGroup)
        val tint = image.imageTintList!!
        val config = ThingTabConfig.getInstance()
        assertEquals(config.iconNormalColor, tint.getColorForState(image.drawableState, 0))
        // Selecting a ViewGroup also selects its children, so the image's drawable state now
        // includes selected and the tint resolves to the selected colour.
        item.isSelected = true
        assertEquals(config.iconSelectedColor, tint.getColorForState(image.drawableState, 0))
    }

    /**
     * Checks children in order and returns the first ImageView; on meeting a nested group it
     * returns whatever that group's search gives. An AssertionError means no icon was found.
     */
    private fun findImage(group: android.view.ViewGroup): ImageView {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ImageView) return child
            if (child is android.view.ViewGroup) return findImage(child)
        }
        throw AssertionError("no icon")
    }
}

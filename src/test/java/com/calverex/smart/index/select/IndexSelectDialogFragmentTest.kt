/*
 * Checks IndexSelectDialogFragment, a picker dialog over IThingOptionEntity options. The first
 * test feeds it three cities and types a search through afterTextChanged. The results list should
 * show only matches and hide when the text is empty. Tapping the match should hand that same
 * object to the pick callback and dismiss the fragment. The second test targets SDK 35 and sends
 * window insets to the default list and the action bar.
 */
package com.calverex.smart.index.select

import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.index.select.api.IThingOptionCallback
import com.calverex.smart.index.select.api.IThingOptionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IndexSelectDialogFragmentTest {
    /**
     * A minimal option whose key is the lowercased name and whose section is its first letter; its
     * pinyin is just the name.
     */
    private class City(val name: String) : IThingOptionEntity {
        override fun getKey() = name.lowercase()
        override fun getOptionName() = name
        override fun getOptionSubName() = ""
        override fun getPinYin() = name
        override fun getSection() = name.substring(0, 1)
    }

    @Test
    fun searchFiltersOptionsAndPickingOneClosesThePicker() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val paris = City("Paris")
        var picked: IThingOptionEntity? = null
        // Berlin and Bonn contain no "par", so a search for it leaves Paris alone.
        val fragment = IndexSelectDialogFragment.newInstance(false).apply {
            addAllOption(mutableListOf<IThingOptionEntity>(City("Berlin"), City("Bonn"), paris))
            setEnableSearch(true)
            setOnPickListener(object : IThingOptionCallback {
                override fun onCancel() {}
                override fun onPickCallback(position: Int, option: IThingOptionEntity?) { picked = option }
                override fun onLocateCallback() {}
            })
        }
        fragment.show(activity.supportFragmentManager, "CityPicker")
        // Showing a dialog fragment is committed asynchronously; idling the main looper runs it so
        // requireView() has a view.
        shadowOf(Looper.getMainLooper()).idle()

        val results = fragment.requireView().findViewById<RecyclerView>(R.id.is_selected_recyclerview)
        // afterTextChanged is called directly instead of typing into the search box.
        fragment.afterTextChanged(SpannableStringBuilder("par"))
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(1, results.adapter!!.itemCount)
        // Empty search text hides the results list.
        fragment.afterTextChanged(SpannableStringBuilder(""))
        assertEquals(View.GONE, results.visibility)

        // Upper case still finds Paris, so the match ignores case.
        fragment.afterTextChanged(SpannableStringBuilder("PAR"))
        // Measure and layout make the RecyclerView create the row view that is clicked next.
        results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        results.layout(0, 0, 1000, 1000)
        val row = results.getChildAt(0)
        assertEquals("Paris", row.findViewById<TextView>(R.id.is_list_item_name).text.toString())
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The callback gets the very object that was passed in.
        assertSame(paris, picked)
        // Picking dismisses the dialog, so the fragment is no longer added.
        assertFalse(fragment.isAdded)
    }

    @Test
    fun edgeToEdgeKeepsTheListAboveTheNavigationBar() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Apps targeting SDK 35 are drawn edge to edge on Android 15. This is set before show so
        // the fragment sees it when it builds its view.
        activity.application.applicationInfo.targetSdkVersion = 35
        val fragment = IndexSelectDialogFragment.newInstance(false)
        fragment.show(activity.supportFragmentManager, "CityPicker")
        shadowOf(Looper.getMainLooper()).idle()

        // A 48-pixel navigation bar at the bottom and a 60-pixel status bar at the top.
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48))
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 60, 0, 0)).build()
        val list = fragment.requireView().findViewById<View>(R.id.is_default_recyclerview)
        ViewCompat.dispatchApplyWindowInsets(list, insets)
        // The list takes the navigation bar's 48 as bottom padding, so its last rows are not
        // hidden under the bar, and it ignores the status bar.
        assertEquals(48, list.paddingBottom)
        val bar = fragment.requireView().findViewById<View>(R.id.action_bar_layout)
        // The action bar's inset handling returns consumed insets.
        assertTrue(ViewCompat.dispatchApplyWindowInsets(bar, insets).isConsumed)
    }
}

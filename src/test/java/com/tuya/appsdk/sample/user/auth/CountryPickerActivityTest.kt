/*
 * Opens CountryPickerActivity with "+81" as the caller's selected code, then checks its built-in
 * list, its selection mark and the result it returns. The code comes in with a plus but goes back
 * through EXTRA_COUNTRY_CODE as bare digits, with the ISO code returned alongside. Picking a row
 * is the only step that ends the screen.
 */
package com.tuya.appsdk.sample.user.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CountryPickerActivityTest {
    @Test
    fun offlineFallsBackToBuiltInListAndReturnsPickedCountry() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CountryPickerActivity::class.java)
            .putExtra(CountryPickerActivity.EXTRA_SELECTED_COUNTRY_CODE, "+81")
        val activity = Robolectric.buildActivity(CountryPickerActivity::class.java, intent).setup().get()
        // Both the progress and empty views are hidden, which means the built-in list is on screen
        // rather than a loading or empty state.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.countryProgress).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.countryEmpty).visibility)
        val list = activity.findViewById<RecyclerView>(R.id.countryList)
        // The list gets a very tall exact height so the RecyclerView lays out every row at once.
        // At a normal height only the visible rows would exist, and the Japan row could be missing
        // from the children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 100000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // single fails if Japan appears either zero times or more than once.
        val japan = rows.single { it.findViewById<TextView>(R.id.tvCountryName).text == "Japan" }
        assertEquals("+81", japan.findViewById<TextView>(R.id.tvCountryCode).text.toString())
        // The caller's code "+81" marks the row as selected.
        assertEquals(View.VISIBLE, japan.findViewById<View>(R.id.imgCountrySelected).visibility)
        // Exactly one row is marked, so the mark follows the passed code rather than marking
        // several rows.
        assertTrue(rows.count { it.findViewById<View>(R.id.imgCountrySelected).visibility == View.VISIBLE } == 1)

        japan.performClick()
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        // The plus is dropped on the way back: "+81" is returned as "81".
        assertEquals("81", shadow.resultIntent.getStringExtra(CountryPickerActivity.EXTRA_COUNTRY_CODE))
        assertEquals("JP", shadow.resultIntent.getStringExtra(CountryPickerActivity.EXTRA_COUNTRY_ISO))
        // One click both sets RESULT_OK with the result intent and finishes the picker.
        assertTrue(activity.isFinishing)
    }
}

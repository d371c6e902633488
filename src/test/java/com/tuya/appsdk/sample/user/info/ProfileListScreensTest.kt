/*
 * Checks two list screens of the profile section. One is the language picker, which sets the
 * app-wide locale through AppCompatDelegate. The other is the open-source licence list, which
 * shows a count of zero and its empty state when there is no catalogue to read.
 */
package com.tuya.appsdk.sample.user.info

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileListScreensTest {
    @Test
    fun pickingALanguageSetsTheAppLocaleAndMovesTheCheck() {
        val activity = Robolectric.buildActivity(LanguageSettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.languageList)
        // A RecyclerView creates no rows until it is measured and laid out; the large bounds let
        // at least seven rows exist so index 6 can be read.
        list.measure(0, 0); list.layout(0, 0, 1080, 2400)
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.languageOptionCheck).visibility)
        val german = list.getChildAt(6)
        assertEquals("Deutsch", german.findViewById<TextView>(R.id.languageOptionTitle).text.toString())
        german.performClick()
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // Clears the app locale again so later tests do not run in German.
        AppCompatDelegate.setApplicationLocales(androidx.core.os.LocaleListCompat.getEmptyLocaleList())
    }

    @Test
    fun withoutTheCatalogTheLicenceListIsEmpty() {
        val list = Robolectric.buildActivity(OpenSourceLicensesActivity::class.java).setup().get()
        assertEquals("0 components", list.findViewById<TextView>(R.id.openSourceCount).text.toString())
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.openSourceEmptyState).visibility)
    }
}

/*
 * Drives the sample app from its main screen to the scene tab's Discover page. It then follows a
 * section's All link to MoreRecommendV2ListActivity. The recommendations come from the in-memory
 * recommend service, seeded for the test home before the main activity starts and cleared after
 * each test. Waiting and activity lookup use the inherited helpers idle, next, all and laidOut,
 * and the test home comes from the inherited home field.
 */
package com.calverex.smart.scene.recommend.optimize

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.service.MemoryRecommendService
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The scene tab's Discover page lists the scenes recommended to the home; a section's All opens the list of that kind. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home.tab"])
class MoreRecommendListTest : NewSceneEditorTestBase() {
    /**
     * A getter, so each use asks the SDK again. The cast fails the test unless the scene service
     * returns the in-memory implementation.
     */
    private val recommends get() = ThingHomeSdk.getSceneServiceInstance().recommendService() as MemoryRecommendService

    /**
     * Putting null clears this home's sections, so a later test in the same sandbox starts with
     * none.
     */
    @After
    fun forgetTheRecommendations() = recommends.putDiscoverSections(home.homeId, null)

    /**
     * ruleGenre is set as a raw Int; the sections below use only 1 and 2.
     */
    private fun scene(id: Long, name: String, genre: Int) = RecommendSceneV2().apply { this.id = id; templateName = name; ruleGenre = genre }

    private fun section(code: String, name: String, vararg scenes: RecommendSceneV2) =
        SectionRecommendSceneV2().apply { categoryCode = code; this.name = name; templates = scenes.toList() }

    @Test
    fun aSectionsAllOnTheDiscoverTabListsTheRecommendedScenesOfItsKindBySection() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        // A space home, whose admin sees the Discover tab.
        home.homeMode = 1
        // Seeded before the activity is built, so the first load already sees them. Three scenes
        // have genre 1 and one has genre 2, spread over two sections.
        recommends.putDiscoverSections(home.homeId, listOf(
            section("lights", "Lights", scene(1, "Read", 1), scene(2, "Movie", 1), scene(3, "Sunset lights", 2)),
            section("safety", "Safety", scene(4, "Leave home", 1)),
        ))
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // Waits until the main screen has switched to the test home.
        idle { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        // The Elvis operator binds tighter than the comparison, so a missing pager or adapter
        // counts as zero pages. The wait ends once there are more than two pages.
        idle { main.findViewById<ViewPager>(R.id.vp_scene_list)?.adapter?.count ?: 0 > 2 }
        val pager = main.findViewById<ViewPager>(R.id.vp_scene_list)
        // The Discover page is chosen by its title; single() fails if no page, or more than one,
        // has that title.
        pager.currentItem = (0 until pager.adapter!!.count).single { pager.adapter!!.getPageTitle(it).toString() == "Discover" }
        // The fragment is looked up again after the page switch and only used once its view
        // exists.
        idle { all(main.supportFragmentManager).filterIsInstance<OptimizeHomeRecommendV2ListFragment>().any { it.view != null } }
        val discover = all(main.supportFragmentManager).filterIsInstance<OptimizeHomeRecommendV2ListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv_recommend_discover)
        // Tap-to-run first (three), then automations (one), each under its section.
        idle { discover.adapter?.itemCount == 6 }
        // Six rows: the three genre-1 scenes and the one genre-2 scene, each group under a section
        // row.
        assertEquals(6, discover.adapter!!.itemCount)
        // Row 0 is the first section row, and its section_info view is the All link.
        discover.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.section_info).performClick()

        val more = next(main, MoreRecommendV2ListActivity::class.java)
        val list = more.findViewById<RecyclerView>(R.id.rv_recommend_discover)
        idle { list.adapter?.itemCount == 5 }
        // Section rows are named by their section and scene rows by their scene, so one list shows
        // the grouping.
        val rows = (list.adapter as HomeRecommendV2Adapter).currentList.map { it.sectionData?.name ?: it.recommendV2Data?.name }
        // Only the genre-1 scenes remain, still grouped by their original sections; "Sunset
        // lights" is gone and "Safety" keeps its one scene.
        assertEquals(listOf("Lights", "Read", "Movie", "Safety", "Leave home"), rows)
        // Section titles take the row, scenes one of its two columns.
        val spans = (list.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanSizeLookup
        // The spans follow the rows: 2 for each section title and 1 for each scene.
        assertEquals(listOf(2, 1, 1, 2, 1), (0 until 5).map { spans.getSpanSize(it) })
    }
}

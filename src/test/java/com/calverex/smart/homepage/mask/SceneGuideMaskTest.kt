/*
 * Drives the scene tab's first-use guide from the main activity. Two guide pages are put into the
 * memory scene service, the app is initialized as after privacy consent, and the main activity is
 * started. The test waits until that activity has the base class's home. Tapping the scene tab
 * shows the guide dialog. Only after paging through and closing it does a GuideView mask appear in
 * the window's decor view, aimed at the add button and closed by its confirm button.
 */
package com.calverex.smart.homepage.mask

import android.view.View
import android.view.ViewGroup
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.MemorySceneService
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.model.ext.GuideBanner
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The scene tab's first-use guide: its pages (from the cloud, here given to the scene stand-in),
 * then the guide mask over the tab's add button, shown by the guide mask service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home.tab"])
class SceneGuideMaskTest : NewSceneEditorTestBase() {

    /**
     * Cast to the in-memory scene service so the test can set the guide pages it hands out.
     */
    private val scenes get() = ThingHomeSdk.getSceneServiceInstance() as MemorySceneService

    @After
    fun forgetTheGuidePages() = scenes.putGuideBanners(null)

    /**
     * Each page carries its text in the context field.
     */
    private fun page(text: String) = GuideBanner().apply { context = text; iconUrl = "" }

    /**
     * Only GuideView children directly under the given root are counted; nested ones are not.
     */
    private fun masks(root: View): List<GuideView> = (0 until (root as ViewGroup).childCount).map { root.getChildAt(it) }.filterIsInstance<GuideView>()

    @Test
    fun theGuidePagesEndInTheMaskOverTheAddButton() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        scenes.putGuideBanners(BannerList().apply { bannerLeadList = listOf(page("Add a scene"), page("Run it")) })
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // The scene tab is tapped only once the activity's current home is the test's home.
        idle { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        idle { ShadowDialog.getLatestDialog()?.isShowing == true }

        // Two pages: the action button turns to the second, then closes the guide.
        val guide = ShadowDialog.getLatestDialog()
        val action = guide.findViewById<View>(R.id.iv_action_button)
        action.performClick()
        idle(300)
        assertTrue(guide.isShowing)
        // While the guide dialog is open, no mask has been added yet.
        assertTrue(masks(main.window.decorView).isEmpty())
        action.performClick()
        idle(500)
        assertFalse(guide.isShowing)

        // The mask points at the add button; its button closes it.
        val mask = masks(main.window.decorView).single()
        // The mask's target view is the add button.
        assertEquals(R.id.iv_menu_add_smart, mask.targetView.id)
        val confirm = ArrayList<View>()
        // The confirm button is found by its text, read from the thing_confirm string resource.
        mask.findViewsWithText(confirm, main.getString(R.string.thing_confirm), View.FIND_VIEWS_WITH_TEXT)
        confirm.single().performClick()
        idle(300)
        // After confirm, no mask is left in the decor view.
        assertTrue(masks(main.window.decorView).isEmpty())
    }
}

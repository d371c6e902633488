/*
 * Checks that the scene tab's log badge follows the current home. A scene saved and run in the
 * test home makes the dot show when the tab opens. Then a second home with no runs is created and
 * made current in both the family and the relation service, and the dot must go off on the same
 * open screen.
 */
package com.calverex.smart.scene.home.tab

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.model.NormalScene
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: a main screen left by another test in a shared one keeps its log check.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home.tab", "com.calverex.smart.scene.home.execute"])
class SceneLogBadgeHomeChangeTest : NewSceneEditorTestBase() {

    @Test
    fun aHomeChangeOnTheTabAsksAgainWhetherTheNewHomeHasAnUnseenRun() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        // Set by the save callback; the run below uses tea!!, so it relies on that callback having
        // run before saveScene returns.
        var tea: NormalScene? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId, NormalScene(name = "Tea").apply { ruleGenre = 1 },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) { tea = result }
                override fun onError(code: String?, error: String?) {}
            })
        // A run in this home that no log page has shown.
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            .shiftCurrentRelation(home.homeId, home.name)
        // Runs the saved scene once, blocking until the use case returns.
        runBlocking { ExecuteManualUseCase(Dispatchers.Unconfined)(tea!!) }
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        idle { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        val badge = main.findViewById<ViewGroup>(R.id.badge_container_scene_log)
        // Returns the visibility of the badge container's only TextView child, or null when it has
        // none or more than one.
        fun dot() = (0 until badge.childCount).map { badge.getChildAt(it) }.filterIsInstance<TextView>().singleOrNull()?.visibility
        idle { dot() == View.VISIBLE }
        assertEquals(View.VISIBLE, dot())

        // Another home, with no run: the tab, still shown, asks again and the dot goes off.
        var office: HomeBean? = null
        // office!! below relies on this callback having run before createHome returns.
        ThingHomeSdk.getHomeManagerInstance().createHome("Office", 0.0, 0.0, "", listOf("Desk"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { office = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // The family service and the relation service are each switched to the new home.
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(office!!.homeId, office!!.name)
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            .shiftCurrentRelation(office!!.homeId, office!!.name)
        // The tab is not reopened, so the dot must change on the screen already shown.
        idle { dot() == View.GONE }
        assertEquals(View.GONE, dot())
    }
}

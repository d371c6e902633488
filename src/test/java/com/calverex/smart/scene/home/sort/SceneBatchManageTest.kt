/*
 * Drives the app's main activity to the scene tab with three saved tap-to-run scenes, long-presses
 * a card and follows it to the sort page, where the subclasses act and then check what storage
 * holds. managePage keeps a set order: consent-time initialization, saving, opening the tab,
 * waiting for all three scenes, and only then registering the whole-house service, just before the
 * long press. save records each new id in saved; cleanUp registers a plain whole-house service
 * again and deletes those ids. The two tests here delete two chosen scenes together or move the
 * chosen one to the home's only room.
 */
package com.calverex.smart.scene.home.sort

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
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
import org.robolectric.shadows.ShadowDialog

/** The manage page of a whole house, opened from the scene tab. */
abstract class SceneBatchManageTestBase : NewSceneEditorTestBase() {

    /**
     * Ids of the scenes this test saved, added by save's callback, for cleanUp to delete.
     */
    private val saved = mutableListOf<String>()

    /**
     * Saves a tap-to-run scene (ruleGenre 1) in the test's home; the id comes from the saved
     * result, which must carry one.
     */
    protected fun save(name: String) =
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId, NormalScene(name = name).apply { ruleGenre = 1 },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) { saved += result.id!! }
                override fun onError(code: String?, error: String?) {}
            })

    @After
    fun cleanUp() {
        // Replaces the whole-house service managePage may have registered, so that answer doesn't
        // outlast this test.
        MicroServiceManager.getInstance().registerService(AbsWholeHouseService::class.java.name, object : AbsWholeHouseService() {})
        // Deletes by the ids collected in saved; a failed delete is ignored.
        ThingHomeSdk.getSceneServiceInstance().baseService().deleteBatchSceneData(home.homeId, saved,
            object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {}
                override fun onError(code: String?, error: String?) {}
            })
    }

    /** The scene tab with three scenes; a long press on a card opens the sort page, in a whole house the manage page. */
    protected fun managePage(wholeHouse: Boolean = true): SceneSortActivity {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        // Three scenes, so the tab can wait until all of them are listed.
        save("Morning")
        save("Night")
        save("Away")
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // The wait keeps idling until the activity's current home is the test's home.
        idle(15_000) { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        idle(15_000) { all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().isNotEmpty() }
        val manual = all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().single()
        // Waiting for three rows means every saved scene reached the list before a card is
        // pressed.
        idle(15_000) { manual.normalManualAdapter?.currentList?.size == 3 }

        // The home is run as a whole house: its scenes are managed in bulk.
        if (wholeHouse) MicroServiceManager.getInstance().registerService(AbsWholeHouseService::class.java.name, object : AbsWholeHouseService() {
            override fun isSupportWholeHouse() = true
        })
        // Walks each laid-out row level by level until a level has no children, and takes the
        // first view that is an IOneClickGoItemView.
        val card = manual.binding.rvNormalLinkage.laidOut().let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.flatMap { row ->
                generateSequence(listOf(row)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }.flatten().toList()
            }.filterIsInstance<IOneClickGoItemView>().first()
        }
        (card as View).performLongClick()
        // next gives the SceneSortActivity started from main.
        return next(main, SceneSortActivity::class.java).also { sort ->
            idle(1000)
            // On a busy machine the long-pressed scene, and in a whole house the bar, may show only later.
            val cards = sort.findViewById<RecyclerView>(R.id.rv_sort_list)
            val bar = sort.findViewById<View>(R.id.csyt_bottom_operate_area)
            // The wait ends once at least one card is checked and, in a whole house, the bottom
            // bar is visible; outside a whole house the bar is not waited for.
            idle(15_000) {
                chosen(cards) > 0 && (!wholeHouse || bar.visibility == View.VISIBLE)
            }
        }
    }

    /** How many of the cards shown are chosen. */
    protected fun chosen(cards: RecyclerView) = cards.laidOut().let { list -> (0 until list.childCount).count { box(list.getChildAt(it))?.isChecked == true } }

    /**
     * Each row shows whether it is chosen in its cb_linkage check box.
     */
    protected fun box(row: View) = row.findViewById<com.calverex.smart.uispecs.component.CheckBoxWithAnim>(R.id.cb_linkage)

    /**
     * The scene's name as the row shows it, used to match rows with stored names.
     */
    protected fun title(row: View) = row.findViewById<android.widget.TextView>(R.id.tv_title).text.toString()
}

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene pages look their services up once.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home"])
class SceneBatchManageTest : SceneBatchManageTestBase() {
    @Test
    fun aLongPressedCardOpensTheManagePageWhereTwoChosenScenesAreDeletedTogether() {
        val sort = managePage()

        // The long-pressed scene comes chosen; a second is chosen by a tap, and the bar's delete removes both.
        val cards = sort.findViewById<RecyclerView>(R.id.rv_sort_list).laidOut()
        // All three scenes are on the page.
        assertEquals(3, cards.childCount)
        assertEquals(View.VISIBLE, sort.findViewById<View>(R.id.csyt_bottom_operate_area).visibility)
        val rows = (0 until cards.childCount).map { cards.getChildAt(it) }
        // Only the long-pressed card starts checked.
        assertEquals(1, rows.count { box(it).isChecked })
        // Of the two unchecked rows, the first is tapped and the other's title is the one that
        // must survive the delete.
        val second = rows.first { !box(it).isChecked }
        val kept = rows.single { it !== second && !box(it).isChecked }.let(::title)
        second.performClick()
        // The second check is confirmed before delete is pressed.
        idle(10_000) { chosen(cards) == 2 }
        sort.findViewById<View>(R.id.tv_delete_scene).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The delete is confirmed by the alert's positive button; the wait ends when storage holds
        // one scene.
        idle(15_000) { storedNames().size == 1 }

        assertEquals(listOf(kept), storedNames())
        idle(15_000) { cards.laidOut().childCount == 1 }
        // The list must also shrink to the one kept row.
        assertEquals(kept, title(cards.getChildAt(0)))
    }
}

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene database and services start empty.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home", "com.calverex.smart.scene.repository"])
class SceneBatchMoveTest : SceneBatchManageTestBase() {
    @Test
    fun theChosenSceneIsMovedToTheRoomPicked() {
        val sort = managePage()
        val cards = sort.findViewById<RecyclerView>(R.id.rv_sort_list).laidOut()
        // The single checked row is the long-pressed scene; its title keys the stored rooms.
        val chosen = (0 until cards.childCount).map { cards.getChildAt(it) }.single { box(it).isChecked }.let(::title)

        // The room dialog lists the home's rooms; item 0 is picked and then confirmed.
        sort.findViewById<View>(R.id.tv_modify_room).performClick()
        val rooms = ShadowDialog.getLatestDialog() as AlertDialog
        rooms.listView.performItemClick(rooms.listView, 0, 0)
        rooms.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The home has exactly one room, so its id is the only place a scene can be moved to.
        val kitchen = home.rooms.single().roomId.toString()
        idle(15_000) { storedRooms()[chosen] == listOf(kitchen) }

        // Scenes with no room are filtered out, so the map must hold the chosen scene alone.
        assertEquals(mapOf(chosen to listOf(kitchen)), storedRooms().filterValues { !it.isNullOrEmpty() })
    }
}

/*
 * Binds NormalManualAdapter in a RecyclerView inside a real activity, with one scene in
 * SCENE_STATE_NORMAL and one in SCENE_STATE_HAS_OFFLINE. It records the ids passed to the
 * OnManualClickListener. After layout, a tap on a card must call executeManual, and a tap on its
 * right-top icon must call launchManualDetail. The normal scene's icon shows "Edit". The offline
 * scene's icon has no text but a start drawable, and that card shows the offline tip.
 */
package com.calverex.smart.scene.home.manual

import android.app.Activity
import android.view.ViewGroup

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.uibizcomponents.oneClickGo.ThingNativeOneClickGoItemView2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NormalManualAdapterTest {

    /**
     * Reaches the card two levels down: the item view, its first child, then that child's first
     * child. The casts depend on that nesting in the item layout.
     */
    private fun card(list: RecyclerView, position: Int): ThingNativeOneClickGoItemView2 =
        ((list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup).getChildAt(0) as ViewGroup)
            .getChildAt(0) as ThingNativeOneClickGoItemView2

    @Test
    fun tapsRunTheSceneAndTheRightTopIconOpensItsDetail() {
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val run = mutableListOf<String>()
        val opened = mutableListOf<String>()
        val adapter = NormalManualAdapter(object : OnManualClickListener {
            override fun executeManual(sceneId: String) { run += sceneId }
            override fun launchManualDetail(sceneId: String) { opened += sceneId }
        })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        // The colors are given once without and once with a leading #.
        adapter.submitList(listOf(
            DiffNormalScene(NormalScene(id = "s1", name = "Home", displayColor = "3D7EFF"), SceneStatusType.SCENE_STATE_NORMAL),
            DiffNormalScene(NormalScene(id = "s2", name = "Away", displayColor = "#FF5A5A"), SceneStatusType.SCENE_STATE_HAS_OFFLINE),
        ))
        // Lets the submitted list reach the adapter before the list is measured.
        ShadowLooper.idleMainLooper()
        list.measure(1080, 1920)
        // After layout, view holders exist for both positions, so card can find them.
        list.layout(0, 0, 1080, 1920)

        // Tapping card 1's body runs s2, and card 0's right-top icon opens s1's detail; each call
        // lands in its own list.
        card(list, 1).performClick()
        card(list, 0).obtainRightTopIconTv().performClick()
        assertEquals(listOf("s2"), run)
        assertEquals(listOf("s1"), opened)
        assertEquals("Edit", card(list, 0).obtainRightTopIconTv().text.toString())
        // The offline tip is read from the scene business resources, so the check follows its
        // current text.
        val offlineTip = activity.getString(com.calverex.smart.scene.business.R.string.thing_scene_exception_tip_dev_offline)
        assertEquals("", card(list, 1).obtainRightTopIconTv().text.toString())
        assertNotNull(card(list, 1).obtainRightTopIconTv().compoundDrawablesRelative[0])
        // Child 3 of the offline card holds the tip text.
        assertEquals(offlineTip, (card(list, 1).getChildAt(3) as TextView).text.toString())
    }
}

package com.calverex.smart.scene.construct.detail

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment
import com.calverex.smart.scene.construct.zigbee.SceneValidatingDialogFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene pages look their services up once, and the scene database starts empty.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.construct", "com.calverex.smart.scene.repository"])
class SceneDetailZigbeeDeleteTest : NewSceneEditorTestBase() {

    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } } ?: emptySequence())

    @Test
    fun deletingASceneRunOnAZigbeeGatewayShowsItsRemovalThenClosesTheDetail() {
        // A Zigbee plug behind a gateway; the scene's action on it is kept by the gateway (its gid/sid).
        val plug = DeviceBean().apply { devId = "plug-1"; name = "Plug"; setIsOnline(true); isZigBeeSubDev = true; meshId = "gw-1" }
        home.deviceList = home.deviceList + plug
        val action = SceneAction().apply {
            entityId = "plug-1"; entityName = "Plug"; actionExecutor = "dpIssue"
            executorProperty = mapOf<String, Any>("1" to true)
            extraProperty = mutableMapOf<String, Any>("gid" to "g1", "sid" to "s1", "gwId" to "gw-1")
        }
        val detail = openSaved(NormalScene(name = "Night").apply { ruleGenre = 1; actions = listOf(action) })
        idle(2000)

        // The toolbar's more opens the scene's extension settings; their delete removes the scene.
        detail.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!!.performClick()
        idle { detail.supportFragmentManager.findFragmentByTag(SceneExtensionInfoFragment::class.java.name) != null }
        val extension = detail.supportFragmentManager.findFragmentByTag(SceneExtensionInfoFragment::class.java.name) as SceneExtensionInfoFragment
        extension.requireView().findViewById<View>(R.id.tv_delete).performClick()

        // The gateway is told first: the scene's name and its removal show until it is done.
        idle { detail.supportFragmentManager.findFragmentByTag(SceneValidatingDialogFragment::class.java.name) != null }
        val validating = detail.supportFragmentManager.findFragmentByTag(SceneValidatingDialogFragment::class.java.name) as SceneValidatingDialogFragment
        val texts = validating.requireView().descendants().filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertTrue(texts.toString(), texts.containsAll(listOf("Night", detail.getString(com.calverex.smart.scene.business.R.string.scene_zigbee_deleting))))
        assertTrue(validating.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(listOf("Night"), storedNames())

        // No gateway answers here: once its wait ends the scene is deleted and the detail closes.
        idle(20000) { detail.isFinishing }
        assertTrue(detail.isFinishing)
        assertEquals(emptyList<String?>(), storedNames())
    }
}

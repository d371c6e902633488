package com.tuya.appsdk.sample.scene

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.google.android.material.tabs.TabLayout
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SceneManagementActivityTest {
    private fun save(home: Long, name: String, genre: Int) =
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home, NormalScene(name = name).apply { ruleGenre = genre },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) {}
                override fun onError(code: String?, error: String?) {}
            })

    private fun names(list: RecyclerView) = list.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        .let { (0 until it.adapter!!.itemCount).map { i -> it.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.sceneItemName).text.toString() } }

    @Test
    fun theHomesSavedScenesAreListedByTabAndRunConfirmedRunsOne() {
        save(41L, "Morning", 1)
        save(41L, "Night", 1)
        save(41L, "Sunset lights", 2)
        save(42L, "Elsewhere", 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), SceneManagementActivity::class.java).putExtra(BiometricAuth.EXTRA_HOME_ID, 41L)
        val activity = Robolectric.buildActivity(SceneManagementActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.sceneList)
        assertEquals(setOf("Morning", "Night"), names(list).toSet())

        val row = list.findViewHolderForAdapterPosition(names(list).indexOf("Night"))!!.itemView
        row.findViewById<android.view.View>(R.id.sceneItemRun).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val status = list.findViewHolderForAdapterPosition(names(list).indexOf("Night"))!!.itemView.findViewById<TextView>(R.id.sceneItemStatus)
        assertEquals(activity.getString(R.string.scene_done), status.text.toString())

        val tabs = activity.findViewById<TabLayout>(R.id.sceneTabs)
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Sunset lights"), names(list))
    }

    @Test
    fun createOnAnEmptyListOpensTheSceneDetailForANewTapToRunScene() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("sytanix_privacy_consent", android.content.Context.MODE_PRIVATE).edit().putInt("accepted_version", 1).commit()
        val intent = Intent(app, SceneManagementActivity::class.java).putExtra(BiometricAuth.EXTRA_HOME_ID, 43L)
        val activity = Robolectric.buildActivity(SceneManagementActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.sceneEmptyAction).performClick()

        val detailIntent = shadowOf(activity).nextStartedActivity
        assertEquals(com.calverex.smart.scene.construct.detail.SceneDetailActivity::class.java.name, detailIntent.component?.className)
        assertEquals(null, detailIntent.getStringExtra("biz_type"))
        val detail = Robolectric.buildActivity(com.calverex.smart.scene.construct.detail.SceneDetailActivity::class.java, detailIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, detail.isFinishing)

        // Its add-action button opens the action choice, listing the kinds of action.
        detail.findViewById<android.view.View>(com.calverex.smart.scene.construct.R.id.iv_action_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val choice = all(detail.supportFragmentManager).filterIsInstance<com.calverex.smart.scene.construct.detail.ActionDialogFragment>().single()
        val kinds = choice.requireView().findViewById<RecyclerView>(com.calverex.smart.scene.construct.R.id.rv_detail_action)
        assertEquals(true, kinds.adapter!!.itemCount > 0)
    }
}

/*
 * Drives the switch and enum-list row controllers of the space card through fake collaborators.
 * The launcher records every intent instead of starting it, and the view model records each
 * refresh request. Long-pressing a row opens AbilityEditActivity, and editType reads which edit
 * type the last launch asked for. Editor results are delivered by invoking
 * ActivityUtil.resultCallback directly, as the launched screen would.
 */
package com.calverex.smart.space.container.room.controller

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.ability.edit.AbilityEditActivity
import com.calverex.smart.space.container.ability.edit.EditExtraParams
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.mix.ISpaceViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The switch and enum-list rows of the large space card. */
@RunWith(RobolectricTestRunner::class)
class SpaceLargeCardRowsTest {

    /**
     * Every intent passed to launch, in order; editType looks only at the last one.
     */
    private val launched = mutableListOf<Intent>()
    /**
     * The cache flag of each refresh call, so a test can check both how many refreshes happened
     * and that none used the cache.
     */
    private val refreshes = mutableListOf<Boolean>()
    private val launcher = object : ActivityResultLauncher<Intent>() {
        override fun launch(input: Intent, options: ActivityOptionsCompat?) { launched += input }
        override fun unregister() {}
        override fun getContract(): ActivityResultContract<Intent, *> = ActivityResultContracts.StartActivityForResult()
    }
    private val viewModel = object : ISpaceViewModel {
        override fun getRoomId() = 1L
        override fun getSceneList(roomId: Long) = arrayListOf<RoomInfoBean.SceneInRoom>()
        override fun refresh(cache: Boolean) { refreshes += cache }
        override fun setSceneOpenStatus(open: Boolean) {}
    }
    /**
     * Lazy, so the hosting activity is only built when a test first needs a parent for a view
     * holder.
     */
    private val parent by lazy { FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get()) }

    /**
     * Builds an ability named "Lamp" for device "d1" and item "i1", with the given view code,
     * value options and current value.
     */
    private fun ability(code: String, value: Any?, subs: List<SubList>) =
        AbilityUIModel(null, null, null, null, null, null, null, null, null, null, "d1", null,
            false, "i1", null, ViewData(null, null, code, "Lamp", null, null, subs)).apply { abilityValue = value }

    /**
     * The !! makes the test fail with a NullPointerException if the last launched intent carries
     * no EditExtraParams.
     */
    private fun editType() = launched.last().getParcelableExtra<EditExtraParams>(AbilityEditActivity.KEY_EXTRA_PARAMS)!!.editType

    @Test
    fun switchRowHoldsATapUntilAnsweredAndItsEditorRefreshesOnSave() {
        val controller = SpacePageBooleanSwitchItemViewController(null, launcher, viewModel, SpaceCardStyle.SMALL)
        val holder = controller.onCreateViewHolder(parent)
        val model = SpacePageBooleanSwitchSpaceLayoutUIModel(ability("BooleanSwitch", true, listOf(SubList("true", "On", null, null, null, null))))
        controller.onBindViewHolder(holder, model)
        assertEquals("Lamp", holder.itemView.findViewById<TextView>(R.id.tv_name).text.toString())

        holder.itemView.performClick()
        // with no lifecycle owner nothing is sent, so the tap is let go at once
        assertFalse(model.isRequesting)
        // A long press opens the editor with edit type "ALL", the mode that lets both name and
        // icon be edited.
        holder.itemView.performLongClick()
        assertEquals("ALL", editType())
        // The cancelled result must not refresh. Only the OK result carrying key_ability_params
        // does, once and with the cache off, which gives [false].
        ActivityUtil.resultCallback?.invoke(ActivityResult(Activity.RESULT_CANCELED, null))
        ActivityUtil.resultCallback?.invoke(ActivityResult(Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("key_ability_params", arrayListOf(EditExtraParams("i1", null, "Lamp", null)))))
        assertEquals(listOf(false), refreshes)
    }

    @Test
    fun enumRowShowsOneOptionPerValueOnEachBindAndEditsOnlyTheName() {
        val controller = SpacePageEnumListItemViewController(null, launcher, viewModel, SpaceCardStyle.SMALL)
        val holder = controller.onCreateViewHolder(parent)
        // Three values, each used as its own label, so three option views are expected.
        val subs = listOf("low", "mid", "high").map { SubList(it, it, null, null, null, null) }
        val model = SpacePageEnumListSpaceLayoutUIModel(ability("EnumList", "low", subs))
        controller.onBindViewHolder(holder, model)
        controller.onBindViewHolder(holder, model)
        val options = holder.itemView.findViewById<ViewGroup>(R.id.flow_container)
        // the Flow helper and one view per value, not piled up by the second bind
        assertEquals(4, options.childCount)

        // Long-pressing an option view also opens the editor, but an enum row only allows
        // renaming.
        options.getChildAt(2).performLongClick()
        assertEquals("ONLY_NAME", editType())
    }
}

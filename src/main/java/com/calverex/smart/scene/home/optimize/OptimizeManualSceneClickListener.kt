/*
 * Handles taps on manual scene cards. Executing a scene first looks it up in the combined list to
 * send an AnalysisUtil event with its position, then asks the view model to run it. The top-right
 * icon opens a floating menu offering either delay or cancel-delay, depending on whether the scene
 * already has a timer, plus editing its details.
 */
package com.calverex.smart.scene.home.optimize

import android.view.Gravity
import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.generateBuryingPointData
import com.calverex.smart.scene.home.ScenePanelCallback
import com.calverex.smart.scene.home.manual.OnManualClickListenerEx
import com.calverex.smart.scene.home.widget.DropdownMenuDataV2
import com.calverex.smart.scene.home.widget.DropdownMenuTypeV2
import com.calverex.smart.scene.home.widget.FloatMenuV2
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.home.DelayJobChangeType
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.utils.TemplateUtils

internal class OptimizeManualSceneClickListener(
    private val fragment: OptimizeManualListFragment,
) : OnManualClickListenerEx {
    companion object {
        @JvmStatic
        fun handleDelayToggle(fragment: OptimizeManualListFragment, isDelay: Boolean, sceneId: String) {
            fragment.viewModel.handleDelayExecution(
                sceneId,
                if (isDelay) DelayJobChangeType.EXECUTION_JOB_DELETE else DelayJobChangeType.EXECUTION_JOB_ADD
            )
        }
    }
    override fun executeManual(sceneId: String) {
        // 发送手动埋点
        val list = fragment.viewModel.combineSelectionNormalManualList.value
        var location: Int? = null
        var manual: NormalScene? = null
        // Only the first scene with a matching id is kept; later duplicates are ignored, though
        // the loop still visits every item.
        list?.forEachIndexed { index, normalScene ->
            if (manual == null && normalScene.id == sceneId) {
                location = index
                manual = normalScene
            }
        }
        // With no match no event is sent, but the scene is still clicked; location is always set
        // whenever manual is.
        manual?.let { manual ->
            AnalysisUtil.eventMap("thing_30yzvtxylnfse4b1iyojsnni17enkbxz", manual.generateBuryingPointData(location ?: 0))
        }

        fragment.viewModel.clickScene(fragment.requireActivity(), sceneId, "smart")
    }

    override fun launchManualDetail(sceneId: String) {
        super.launchManualDetail(sceneId)
    }

    override fun onRightTopIconClick(sceneId: String, view: View, pos: Int, absPos: Int) {
        L.i(
            "OptimizeManualListFragment_",
            "onRightTopIconClick, sceneId: $sceneId, pos: $pos, absPos: $absPos."
        )

        val scene = fragment.viewModel.combineSelectionNormalManualList.value?.firstOrNull { it.id == sceneId }
        L.d("OptimizeManualListFragment_", "right icon click sceneId=$sceneId found? ${scene != null}")
        // An id that is not in the list, or a null list, opens no menu.
        scene ?: return
        val menuData = scene.isHasTimer
        val menuTypeDataMap = mutableMapOf<DropdownMenuTypeV2, (String) -> Unit>().apply {
            // A scene with a timer gets CANCEL_DELAYED_EXECUTION, otherwise DELAY_EXECUTION;
            // either entry uses one ScenePanelCallback built with the timer flag.
            this[if (menuData) DropdownMenuTypeV2.CANCEL_DELAYED_EXECUTION
            else DropdownMenuTypeV2.DELAY_EXECUTION] = ScenePanelCallback(fragment, 1, menuData) as (String) -> Unit

            this[DropdownMenuTypeV2.EDIT_SCENE_DETAIL] = { id: String ->
                fragment.viewModel.launchSceneDetail(id)
            }
        }
        val menuData2 = DropdownMenuDataV2(menuTypeDataMap)
        val menu = FloatMenuV2(fragment.requireActivity(), sceneId, menuData2, view)
        // True only when the sceneOneClick template number equals STYLE_6, which gives the menu a
        // 5dp offset instead of 0.
        val margin =
            TemplateUtils.getTemplateNo(fragment.requireActivity(), "sceneOneClick") ==
                    UiBizComponentsStyle.STYLE_6.no
        menu.show(Gravity.START, if (margin) UIUtil.dp2px(view.context, 5f) else 0)
    }
}

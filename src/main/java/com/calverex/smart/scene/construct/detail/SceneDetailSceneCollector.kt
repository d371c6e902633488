/*
 * Renders a loaded scene and its room tags onto the detail screen's binding. Which cells appear is
 * decided by the view model's initialSceneType, not by the emitted scene. Manual scenes get a
 * centred icon and name, automations get the effective-time cell, and the home switch is hidden
 * for them. Room names come from the activity's roomInfoMap, which is built from the emitted room
 * tags the first time it is found empty.
 */
package com.calverex.smart.scene.construct.detail

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.calverex.smart.scene.business.extensions.effectiveTime
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.constant.SceneType
import kotlinx.coroutines.flow.FlowCollector

internal class SceneDetailSceneCollector(
    private val activity: SceneDetailActivity
) : FlowCollector<Pair<NormalScene?, List<RoomTag>?>> {
    override suspend fun emit(value: Pair<NormalScene?, List<RoomTag>?>) {
        // Emissions that arrive while the activity is finishing are dropped before any view is
        // touched.
        if (activity.isFinishing) {
            return
        }
        // The flag is set before the null check, so even an emission without a scene marks the
        // callback as received.
        activity.miniAppIsCallBack = true
        val normalScene = value.first ?: return
        val isManual = activity.viewModel.initialSceneType == SceneType.SCENE_TYPE_MANUAL.type
        val isScenario = activity.viewModel.initialSceneType == SceneType.SCENE_TYPE_AUTOMATION.type

        /*页面退出弹窗*/
        if (activity.autoShowDeleteDialog()) {
            activity.showDeleteDialog { activity.finish() }
        }

        if (activity.viewModel.nameEditing.value != false) {
            activity.viewModel.nameEditing.value
        }

        with(activity.binding) {
            if (isManual) {
                rlSceneIcon.root.visibility = View.VISIBLE
                rlSceneIcon.ivStyleIcon.setImageURI(normalScene.coverIcon)
                rlSceneIcon.ivStyleIcon.setColorFilter(Color.WHITE)
                normalScene.displayColor?.let {
                    try {
                        // displayColor is stored without the leading hash; an unparsable value
                        // leaves the background filter unchanged.
                        val color = Color.parseColor("#${it}")
                        rlSceneIcon.ivStyleColorBg.setColorFilter(color)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Centres both the read-only and the editable name views horizontally inside
                // flytSceneName, for manual scenes only.
                ConstraintSet().apply {
                    clone(flytSceneName)
                    setHorizontalBias(R.id.tv_scene_name, 0.5f)
                    setHorizontalBias(R.id.et_scene_name,0.5f)
                    applyTo(flytSceneName)
                }
            }

            val sceneName = normalScene.name
            if (sceneName != null) {
                etSceneName.setEditTextStr(sceneName)
                if (isManual) etSceneName.editText?.gravity = Gravity.CENTER_HORIZONTAL
                tvSceneName.text = sceneName
                tvSceneName.contentDescription = activity.getString(R.string.vo_edit_scene_name)
            }

            /*生效时间只有智能场景显示*/
            cellEffectScope.visibility = if (isScenario) View.VISIBLE else View.GONE

            if (cellEffectScope.visibility == View.VISIBLE) {
                //初始化生效时间、联动
                val effectiveTime = normalScene.effectiveTime(activity)
                //状态联动
                val linkText =
                    if ((normalScene.statusConditions?.size ?: 0) > 0) {
                        activity.getString(
                            R.string.scene_status_condition_count,
                            normalScene.statusConditions!!.size
                        )
                    } else {
                        ""
                    }
                //都有的时候用 | 分割开
                val addSymbol = if (effectiveTime.isNotEmpty() && linkText.isNotEmpty()) " | " else ""
                // Example: effective time A and a non-empty count text B give "A | B"; if either
                // part is empty, no separator is added.
                val infoText = effectiveTime + addSymbol + linkText
                cellEffectScope.setInfoText(infoText)
                cellEffectScope.setInfoTextEllipsizeEnd(true)
            }

            val roomIds = normalScene.roomIds
            val haveRoomsIds = !roomIds.isNullOrEmpty()
            val isShowInRoom = haveRoomsIds
            cellMoreSetting.run {
                // The room ids are stored on the activity even when they are null, in which case
                // an empty list is stored.
                activity.saveRoomsIds = roomIds ?: emptyList()
                visibility = if (haveRoomsIds) View.VISIBLE else View.GONE
                //处理展示逻辑
                val infoText = if (haveRoomsIds) {
                    if (activity.roomInfoMap.isEmpty()) activity.roomInfoMap = activity.getRoomNameMap(
                        value.second)
                    // Ids missing from the map show as empty strings, so the caption still keeps a
                    // separator for each of them.
                    roomIds!!.joinToString("、") { activity.roomInfoMap[it] ?: "" }
                } else {
                    ""
                }
                setCaption(infoText)
            }
            cellShowInRoom.run {
                // The switch is set while isInitializingShowInRoom is true, and the flag is
                // cleared right after that call.
                activity.isInitializingShowInRoom = true
                setInfoSwitchChecked(isShowInRoom)
                activity.isInitializingShowInRoom = false
            }
            cellShowInHome.visibility = if (isScenario) View.GONE else View.VISIBLE

            // The create-source label is only ever made visible here, for ruleSource 15; other
            // values leave its visibility as it was.
            if (normalScene.ruleSource != null && normalScene.ruleSource == 15) {
                tvCreateSource.visibility = View.VISIBLE
            }
        }
    }
}

/*
 * When the flow emits true, puts a tinted edit icon beside the scene name and makes the name
 * clickable. A click turns name editing on in the view model. The drawable goes in the third of
 * four compound slots, which is the right side in TextView's left-top-right-bottom order. False
 * emissions change nothing, so an icon or listener set earlier stays in place.
 */
package com.calverex.smart.scene.construct.detail

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import kotlinx.coroutines.flow.FlowCollector

/**
 * 场景名右侧编辑按钮显示控制，点击事件处理。
 */
internal class SceneNameEditIconCollector(
    private val activity: SceneDetailActivity
) : FlowCollector<Boolean> {

    companion object {
        fun onSceneNameClicked(activity: SceneDetailActivity, view: View) {
            activity.viewModel.enableNameEditing(true)
        }
    }

    override suspend fun emit(value: Boolean) {
        if (value) {
            with(UIUtil) {
                activity.binding.tvSceneName.apply {
                    ContextCompat.getDrawable(context, R.drawable.icon_edit_scene_name)?.let {
                        // 右侧滤镜
                        TextViewDrawableShader.setDrawable(
                            activity.binding.tvSceneName,
                            arrayOf(null, null, it, null),
                            ColorStateList.valueOf(ThingTheme.B1().n3)
                        )
                    }
                }.preventRepeatedClick { view ->
                    onSceneNameClicked(activity, view)
                }
            }
        }
    }
}

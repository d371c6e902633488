/*
 * Maps each scene-detail load result onto the page. Loading shows the in-page spinner. A succeeded
 * Success or an Error hides the spinner and closes the view model's result channel. An Error also
 * reveals the failure layout, whose toolbar gets a Cancel action that leaves through
 * onBackClicked.
 */
package com.calverex.smart.scene.construct.detail

import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 场景详情加载结果处理：
 *
 * 1. 加载中，显示 Loading
 *
 * 2. 加载成功，隐藏 Loading 并关闭结果通道
 *
 * 3. 加载失败，隐藏 Loading、关闭结果通道并显示加载失败页
 */
internal class SceneDetailLoadCollector(
    private val activity: SceneDetailActivity
) : FlowCollector<Result<NormalScene>> {

    companion object {
        /**
         * Triggers the activity's back handling, whichever view was tapped.
         */
        fun onBackClicked(activity: SceneDetailActivity, view: View) {
            activity.onBackPressed()
        }
    }

    override suspend fun emit(value: Result<NormalScene>) {
        L.d("EditScene_SceneDetail", "sceneDetailResult, javaClass -> ${value.javaClass.simpleName}")
        when (value) {
            Result.Loading -> {
                ProgressUtils.showLoadViewInPage(activity)
            }
            is Result.Success -> if (value.succeeded) {
                ProgressUtils.hideLoadingViewInPage()
                activity.viewModel.closeSceneDetailResultChannel()
            }
            is Result.Error -> {

                ProgressUtils.hideLoadingViewInPage()
                activity.viewModel.closeSceneDetailResultChannel()

                // 加载场景详情失败，显示失败页
                activity.binding.sceneDetailFailedLayout.apply {
                    root.visibility = View.VISIBLE
                    // The Cancel text action is added to the toolbar on every Error emission,
                    // after the title bar line is hidden.
                    failedToolbar
                        .hideTitleBarLine()
                        .addLeftAction(
                            ToolbarBean(ToolbarActionType.Text, R.string.cancel) { view ->
                                onBackClicked(activity, view)
                            }
                        )
                }
            }
        }
    }
}

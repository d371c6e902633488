/*
 * Main-thread UI step selected by kind. For kinds 0–4 the payload is a NormalScene; for any other
 * kind it is a nullable scene list. Kind 1 marks a run DONE and schedules kind 3, which clears the
 * state only if it is still DONE. The final branch installs a loaded list and may switch to the
 * automation tab.
 */
package com.tuya.appsdk.sample.scene

import android.view.View
import com.sytanix.R
import com.calverex.smart.scene.model.NormalScene

internal class SceneUiUpdater (
    private val activity: SceneManagementActivity,
    private val payload: Any?,
    private val kind: Int
) : Runnable {

    /**
     * 0 删除失败，1 运行成功，2 运行失败，3 运行完成后复位，
     * 4 自动化状态更新失败，其他为场景列表加载完成。
     */
    override fun run() {
        when (kind) {
            0 -> {
                val scene = payload as NormalScene
                activity.adapter.refreshSceneItem(scene.id)
                activity.showSnackbar(R.string.scene_delete_failed)
            }
            1 -> {
                val scene = payload as NormalScene
                activity.runStates[scene.id] = SceneManagementActivity.RunState.DONE
                activity.adapter.refreshSceneItem(scene.id)
                activity.showSnackbar(R.string.scene_run_success)
                // After 1_200 ms the DONE state is reset through sceneList's message queue, using
                // the same activity and scene.
                activity.sceneList.postDelayed(
                    SceneUiUpdater(activity, scene, 3),
                    1_200L
                )
            }
            2 -> {
                val scene = payload as NormalScene
                activity.runStates.remove(scene.id)
                activity.adapter.refreshSceneItem(scene.id)
                activity.showSnackbar(R.string.scene_run_failed)
            }
            3 -> {
                val scene = payload as NormalScene
                // If a new run changed the state within the 1.2 s window, this guard leaves that
                // newer state untouched.
                if (activity.runStates[scene.id] == SceneManagementActivity.RunState.DONE) {
                    activity.runStates.remove(scene.id)
                    activity.adapter.refreshSceneItem(scene.id)
                }
            }
            4 -> {
                val scene = payload as NormalScene
                activity.automationUpdating.remove(scene.id)
                activity.adapter.refreshSceneItem(scene.id)
                activity.showSnackbar(R.string.scene_status_update_failed)
            }
            else -> {
                // A null payload becomes an empty list.
                val items = (payload as List<NormalScene>?).orEmpty()
                activity.scenes = items
                activity.refreshLayout.isRefreshing = false
                activity.loadingView.visibility = View.GONE
                activity.loadFailed = false
                // Applies only on the first load (refreshing false): with no manual scenes and at
                // least one automation scene, the automation tab is selected.
                if (!activity.refreshing &&
                    activity.manualScenes.isEmpty() &&
                    activity.automationScenes.isNotEmpty()
                ) {
                    activity.selectedTab = SceneManagementActivity.SceneTab.AUTOMATION
                    activity.tabs.l(activity.tabs.getTabAt(1), true)
                }
                // From now on, later loads skip the tab switch, and a load failure no longer sets
                // loadFailed.
                activity.refreshing = true
                activity.refreshUi()
            }
        }
    }
}

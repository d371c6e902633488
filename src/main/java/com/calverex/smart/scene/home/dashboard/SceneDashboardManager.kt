/*
 * Connects a host fragment to a scene dashboard view model obtained in init, and exposes a
 * controller whose callbacks forward clicks and activity results to that view model. init starts
 * lifecycle-bound collectors that push manual and recommended scene lists to the caller's
 * callback, run navigation actions and show success toasts. Every view model call is null-safe, so
 * init must run before anything takes effect, and after onDestroy all calls become no-ops.
 */
package com.calverex.smart.scene.home.dashboard

import android.app.Activity
import android.content.Context
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.dpc.ISceneDashboardCallBack
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewController
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.business.util.DpcUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.exposure.SceneDashboardExposureManager
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import kotlinx.coroutines.flow.collectLatest

/**
 * 快捷面板管理类，整合对外的API接口
 */

class SceneDashboardManager : ISceneDashboardViewManager {

    /**
     * Null until init resolves it and again after onDestroy; nothing here creates it.
     */
    private var viewModel: SceneDashboardDPCViewModel? = null

    override fun getSceneDashboardController(
        mContext: Context,
        mFragment: Fragment
    ): ISceneDashboardViewController {
        // AndroidX requires this registration before the fragment is started, so the controller
        // must be requested early in the fragment's lifecycle.
        val launcher = mFragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                // A successful return reloads recommendations and then opens the scene tab.
                Activity.RESULT_OK -> {
                    viewModel?.loadDashboardRecommendList()
                    RouterManager.launchSceneTab(mContext)
                }
                // Result code 1 clears the recommendation list; any other code is ignored.
                1 -> {
                    viewModel?.emptyDashboardRecommendList()
                }
            }
        }
        // Arguments are positional: scene click handler, launcher, null, then the handler for a
        // recommendation's more-options action.
        return SceneDashBoardController(
            { normalScene: NormalScene, _: Int ->
                viewModel?.validateExecuteData(mContext, normalScene.id.orEmpty(), "home")
                SceneDashboardExposureManager.instance.clickToExpose(normalScene)
            },
            launcher,
            null,
            { recommendId: String, recommendSource: String ->
                val list = if (RelationUtil.isAdmin()) {
                    // Option order fixes the meaning of the sheet index: 0 dislikes the
                    // recommendation, 1 hides it permanently, so non-admins can only reach index
                    // 0.
                    listOf(
                        mContext.getString(R.string.scene_un_interest),
                        mContext.getString(R.string.thing_home_dont_show_again)
                    )
                } else {
                    listOf(mContext.getString(R.string.scene_un_interest))
                }
                showBottomDialog(mContext, list, recommendId, recommendSource)
            }
        )
    }

    override fun init(mFragment: Fragment, mContext: Context, callBack: ISceneDashboardCallBack) {
        // 获取到viewModel
        viewModel = DpcUtil.sceneTabViewModelService?.getViewModel(mFragment, mContext) as? SceneDashboardDPCViewModel

        // collectLatest cancels a still-running handler when a newer id arrives. An id of 0 is
        // ignored, and data reloads only when the id differs from the last refreshed one: with
        // lastRefreshRelationId 5, a new 7 refreshes but a repeated 5 does nothing.
        mFragment.lifecycleScope.launchWhenStarted {
            L.d(TAG, "launchWhenStarted, collect relationId.")
            viewModel?.relationId?.collectLatest {
                L.d(TAG, "on collect relationId: $it")
                if (it == 0L) return@collectLatest
                viewModel?.let { viewModel ->
                    val lastRelationId = viewModel.lastRefreshRelationId.get()
                    if (lastRelationId != it) {
                        L.d(TAG, "relationId changed, refresh data")
                        refreshData()
                    }
                } ?: refreshData()
            }
        }

        // Collected from CREATED, so list updates still reach the callback while the fragment is
        // stopped; the manual list goes in the second argument.
        mFragment.lifecycleScope.launchWhenCreated {
            L.d(TAG, "launchWhenCreated, collect dashboardManualList")
            viewModel?.dashboardManualList?.collect {
                L.i(TAG, "on collect dashboardManualList, size: ${it.size}")
                callBack.onResult(null, it)
            }
        }

        // Recommendations go in the first argument with null for the manual list, so the callback
        // can tell the two streams apart.
        mFragment.lifecycleScope.launchWhenCreated {
            L.d(TAG, "launchWhenCreated, collect dashboardRecommendList")
            viewModel?.dashboardRecommendList?.collect {
                L.i(TAG, "on collect dashboardRecommendList, size: ${it?.size ?: 0}")
                callBack.onResult(it, null)
            }
        }

        // Started state is needed because navigation uses the fragment's activity and child
        // fragment manager.
        mFragment.lifecycleScope.launchWhenStarted {
            viewModel?.navigationActions?.collect {
                it.navigation(mFragment.requireActivity(), mFragment.childFragmentManager)
            }
        }

        // Only successful results show a toast; failures are dropped silently.
        mFragment.lifecycleScope.launchWhenStarted {
            viewModel?.unlikeRecommendResult?.collect { result ->
                if (result.succeeded) {
                    UIUtil.showToast(mContext, mContext.getString(R.string.thing_scene_recom_not_interest_toast), ThingCommonToastStyleEnum.SUCCESS)
                }
            }
        }

        mFragment.lifecycleScope.launchWhenStarted {
            // Shows the same toast as the unlike result, again only on success.
            viewModel?.dislikeRecommendResult?.collect { result ->
                if (result.succeeded) {
                    UIUtil.showToast(mContext, mContext.getString(R.string.thing_scene_recom_not_interest_toast), ThingCommonToastStyleEnum.SUCCESS)
                }
            }
        }
    }

    /**
     * Lets the view model release its resources before the reference is dropped.
     */
    override fun onDestroy() {
        viewModel?.onDestroy()
        viewModel = null
    }

    override fun refreshData() {
        L.i(TAG, "try refreshData, manual list & recommend list")
        viewModel?.refreshManualList()
        // Reloads both lists together; this is also what a changed relation id triggers.
        viewModel?.loadDashboardRecommendList()
    }

    private fun showBottomDialog(
        mContext: Context,
        arr: List<String>,
        recommendId: String,
        recommendSource: String
    ) {
        ThingCommonActionSheet.Builder(mContext)
            .setOptionsAllCaps(false)
            .setOptions(arr) { _, index, _ ->
                when(index) {
                    0 -> viewModel?.dislikeRecommendScene(
                        recommendId, recommendSource
                    )
                    1 -> viewModel?.neverShowScene()
                }
            }
            .show()
    }

    companion object {

        const val TAG: String = "SceneDashboardManager"

    }
}

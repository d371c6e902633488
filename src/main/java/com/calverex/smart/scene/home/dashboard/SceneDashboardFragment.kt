/*
 * Shows a scrollable list of scenes: recommended scenes from an optional recommend service come
 * first, followed by manual scenes, all in one RecyclerView through a ConcatAdapter. The view
 * model owns the data. Coroutines tied to the view lifecycle collect its flows, push each new list
 * into the matching adapter, run navigation actions, and show a toast when an unlike request
 * succeeds. Taps and menu choices go back to the view model. The result launcher must be
 * registered in onCreateView before onViewCreated hands it to the recommend adapter.
 */
package com.calverex.smart.scene.home.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OnItemExposeListener
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.mapToNormal
import com.calverex.smart.scene.home.databinding.SceneDashboardFragmentBinding
import com.calverex.smart.scene.home.service.HomeAnalysisUtil
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
@Deprecated("unused, replace by dpc")
class SceneDashboardFragment : Hilt_SceneDashboardFragment() {

    internal lateinit var binding: SceneDashboardFragmentBinding
    /**
     * Set in onCreateView and first read in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var startForResult: ActivityResultLauncher<Intent>

    companion object {
        fun newInstance(): SceneDashboardFragment {
            return SceneDashboardFragment()
        }
    }

    /**
     * Scoped to this fragment through viewModels(), so it outlives view recreation and its flows
     * can re-emit their latest lists to the new adapters.
     */
    private val viewModel: SceneDashboardViewModel by viewModels()

    /**
     * Both list collectors share this handler, so clearing it in one collector also cancels a
     * scroll queued by the other.
     */
    private val scrollHandler = Handler(Looper.getMainLooper())

    override fun onDestroyView() {
        // Drops any queued scroll so it cannot call scrollToPosition after the view is destroyed.
        scrollHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SceneDashboardFragmentBinding.inflate(inflater, container, false)
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        // On RESULT_OK the recommendation list is reloaded before the scene tab is
                        // opened; other result codes apart from 1 are ignored.
                        viewModel.loadDashboardRecommendList()
                        RouterManager.launchSceneTab(requireContext())
                    }

                    // result code 1: the recommended scene was removed
                    1 -> {
                        viewModel.emptyDashboardRecommendList()
                    }
                }
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null when there is no recommend service or it supplies no adapter;
        // recommended-list emissions then reach no adapter.
        var recommendAdapter: ListAdapter<RecommendScene, RecyclerView.ViewHolder>?

        val manualAdapter =
            DashboardManualAdapter { scene, position ->
                viewModel.validateExecuteData(requireActivity(), scene.id.orEmpty(), "home")
                HomeAnalysisUtil.homeNormalSceneClick(scene, position)
            }

        recommendAdapter = MicroServiceUtil.getRecommendService()
            ?.providerDashboardRecommendAdapter(requireContext(), @Suppress("UNCHECKED_CAST") (startForResult as ActivityResultLauncher<Intent?>)) {
                // Admins get two options and everyone else gets one, so option index 1 can only be
                // chosen by an admin.
                showBottomDialog(
                    if (RelationUtil.isAdmin()) listOf(
                        getString(R.string.scene_un_interest),
                        getString(R.string.thing_home_dont_show_again)
                    ) else listOf(getString(R.string.scene_un_interest)),
                    it
                )
            }

        val exposeUtil = ExposeUtil()

        exposeUtil.setRecyclerItemExposeListener(binding.root,
            object : OnItemExposeListener {
                override fun onItemViewVisible(visible: Boolean, index: Int) {
                    // Reads the current recommended list at the moment of exposure, not the list
                    // the adapter showed when the listener was set up.
                    val list = viewModel.dashboardRecommendList.value
                    // Exposure is reported for every index within the list. An empty list
                    // reports nothing.
                    if (index < 0 || index >= list.size) return
                    HomeAnalysisUtil.exposeHomeScene(list[index].mapToNormal(), index)
                }
            }
        )
        // With a recommend adapter the order is recommended items then manual items; without one
        // the manual adapter is used alone.
        val finalAdapter =
            recommendAdapter?.let { ConcatAdapter(it, manualAdapter) } ?: manualAdapter
        refreshRecommendData()
        binding.root.apply {
            adapter = finalAdapter
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(
                SceneDashBoardItemDecoration(requireContext())
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dashboardRecommendList.collect {
                recommendAdapter?.submitList(it)
                // Debounces scrolling: if the recommended list arrives at 0 ms and the manual list
                // at 400 ms, the first scroll is cancelled and only one scroll to the top runs, at
                // about 1400 ms.
                scrollHandler.let { handler ->
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({ binding.root.scrollToPosition(0) }, 1000L)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationActions.collect {
                it.navigation(requireActivity(), childFragmentManager)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dashboardManualList.collect {
                // The emitted value is ignored; each emission only triggers a refresh, and the
                // adapter is fed from dashboardManualListFromRemote instead.
                viewModel.refreshManualListTemp()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dashboardManualListFromRemote.collect {
                manualAdapter.submitList(it)
                scrollHandler.let { handler ->
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({ binding.root.scrollToPosition(0) }, 1000L)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.unlikeRecommendResult.collect {
                // Only a successful result shows a toast; a failed one does nothing.
                if (it.succeeded) {
                    UIUtil.showToast(
                        requireContext(),
                        getString(R.string.thing_scene_recom_not_interest_toast),
                        ThingCommonToastStyleEnum.SUCCESS,
                    )
                }
            }
        }
    }

    private fun showBottomDialog(
        arr: List<String>,
        recommendId: Long
    ) {
        ThingCommonActionSheet.Builder(requireContext())
            .setOptionsAllCaps(false)
            .setOptions(arr) { _, index, _ ->
                when (index) {
                    // Option positions follow the order of the list built in onViewCreated: 0 is
                    // not interested, 1 is do not show again.
                    0 -> {
                        viewModel.unlikeRecommendScene(recommendId)
                    }

                    1 -> {
                        viewModel.neverShowScene()
                    }
                }
            }.show()
    }

    /**
     * Public so callers outside the fragment can reload recommendations; onViewCreated also calls
     * it once before attaching the adapter.
     */
    fun refreshRecommendData() {
        viewModel.loadDashboardRecommendList()
    }
}

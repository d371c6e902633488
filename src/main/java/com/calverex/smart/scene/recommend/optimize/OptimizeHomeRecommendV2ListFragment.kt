/*
 * Shows recommendation cards in a two-column grid inside a swipe-to-refresh container, driven by a
 * fragment-scoped view model. onCreateView inflates the binding, and onViewCreated builds the
 * content view, the adapter and its click routing, the grid layout and the refresh listener. It
 * then starts three view-lifecycle collectors for refresh state, load results and list data.
 * Pulling to refresh calls the view model, whose flows then drive the spinner, progress view,
 * toast and list. The span lookup reads the view model's current list during layout, so grid spans
 * follow whatever that value holds when layout runs.
 */
package com.calverex.smart.scene.recommend.optimize

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.scene.recommend.databinding.Recommendv2FragmentBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.utils.ActivityUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OptimizeHomeRecommendV2ListFragment : Hilt_OptimizeHomeRecommendV2ListFragment() {

    companion object {
        const val TAG = "HomeRecommendDiscover_OptimizeHomeRecommendV2ListFragment"

        fun newInstance(): OptimizeHomeRecommendV2ListFragment = OptimizeHomeRecommendV2ListFragment()
    }

    /**
     * Scoped to this fragment, so the view model lives as long as the fragment does, not just its
     * view.
     */
    private val homeRecommendDiscoverViewModel: HomeRecommendDiscoverViewModel by viewModels()

    /**
     * Stays null if the content layout has no rv_recommend_discover view.
     */
    private var recommendDiscoverRv: RecyclerView? = null

    private var emptyView: View? = null

    /**
     * Assigned in onViewCreated before initUIDataCollect starts, so the collectors can read it
     * safely.
     */
    private lateinit var swipeRefreshLayout: SwipeToLoadLayout

    private lateinit var binding: Recommendv2FragmentBinding

    override fun getPageName(): String {
        return "$TAG "
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment framework adds the returned root to
        // the container itself.
        binding = Recommendv2FragmentBinding.inflate(inflater, container, false);
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = binding.root.findViewById(com.calverex.smart.uispecs.R.id.swipe_layout_container)

        // Inflated with no parent; it is attached to the swipe layout further down and also set as
        // its drag target.
        val contentView = View.inflate(
            requireContext(), R.layout.recommendv2_fragment_content, null
        )

        contentView.findViewById<RecyclerView>(R.id.rv_recommend_discover)?.let {
            recommendDiscoverRv = it
            val adapter = HomeRecommendV2Adapter(object : OnRecommendV2ClickListener {
                override fun onCardClick(id: String, ruleCategory: Int, showSpaceSelect: Boolean) {
                    L.d(
                        TAG,
                        "onCardClick, id -> $id, ruleGenre -> $ruleCategory, filterRoom -> $showSpaceSelect"
                    )
                    // With showSpaceSelect true the mini page opens its index page; otherwise it
                    // opens the detail page.
                    val targetRef = when (showSpaceSelect) {
                        true -> "/pages/mode/index"
                        else -> "/pages/mode/detail/index"
                    }
                    val extra = Bundle().apply {
                        // Requires id to be a decimal number string, since toLong throws
                        // NumberFormatException on anything else.
                        putLong("recomId", id.toLong())
                    }
                    val activity = requireActivity()
                    val jumpUrl = SceneUtil.getScenarioV2MiniJumpUrl()
                    // apply adds to the same bundle, so the router receives recomId, miniPagePath
                    // and specificId together.
                    UrlRouter.execute(activity, jumpUrl, extra.apply {
                        putString("miniPagePath", targetRef)
                        // Set from the current time in milliseconds, so its value differs on each
                        // click.
                        putString("specificId", System.currentTimeMillis().toString())
                    })
                }

                override fun onSectionAllClick(sectionCode: String, ruleCategory: Int) {
                    ActivityUtils.startActivity(
                        requireActivity(),
                        Intent(requireActivity(), MoreRecommendV2ListActivity::class.java).apply {
                            // Only the rule category goes to the "more" screen; the section code
                            // is not passed on.
                            putExtra("extra_key_rule_genre", ruleCategory)
                        },
                        0,
                        false
                    )
                }

            })
            homeRecommendV2Adapter = adapter
            it.adapter = adapter

            // Two columns; the span lookup gets this count and returns it for rows that take the
            // full width.
            val layoutManager =
                GridLayoutManager(requireActivity(), 2)
            layoutManager.spanSizeLookup = createSpanCountResolver(layoutManager.spanCount)
            it.layoutManager = layoutManager

            // On pad landscape the item spacing is a fixed 20dp instead of the theme dimension.
            val showAsPad = PadWrapperUtil.showAsPadLandScape()
            it.addItemDecoration(createItemDecoration(showAsPad))
        }

        emptyView = contentView.findViewById(R.id.tv_empty)
        swipeRefreshLayout.addView(contentView)
        swipeRefreshLayout.setTargetView(contentView)
        swipeRefreshLayout.setLoadMoreEnabled(false)
        swipeRefreshLayout.setRefreshFinalDragOffset(300)
        // Only asks the view model to reload; the spinner state comes back through the
        // swipeRefreshing collector.
        swipeRefreshLayout.setOnRefreshListener(OnRefreshListener {
            homeRecommendDiscoverViewModel.onSwipeRefresh()
        })
        initUIDataCollect()
        // apply theme
        HomeThemeUtil.styleService?.applyTheme(
            contentView,
            "home_recommend_discover_list"
        )
        serviceOf(AutoPageTrackService::class)?.event(
            this@OptimizeHomeRecommendV2ListFragment, true
        )
    }

    /**
     * Stays null when the RecyclerView is missing, and the list collector then skips submitList.
     */
    private var homeRecommendV2Adapter: HomeRecommendV2Adapter? = null

    private fun initUIDataCollect() {
        /** collect refresh state */
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeRecommendDiscoverViewModel.swipeRefreshing.collect {
                BleManagerCallbackHelper.logWithFlag(
                    "swipeRefreshing on collect, it -> ",
                    TAG,
                    it
                )
                swipeRefreshLayout.isRefreshing = it
            }
        }
        /** collect list loading result */
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            homeRecommendDiscoverViewModel.recommendDiscoverList.collect {
                L.d(
                    TAG,
                    "recommendDiscoverList on collect, javaClass -> ${it.javaClass.simpleName}"
                )
                when (it) {
                    is Result.Error -> {
                        ProgressUtils.hideLoadingViewInPage()
                        // Uses the text "error" when the exception has no message.
                        ThingToast.show(requireActivity(), it.exception.message ?: "error")
                    }

                    Result.Loading -> {
                        ProgressUtils.showLoadViewInPage(requireActivity())
                    }

                    is Result.Success<*> -> {
                        ProgressUtils.hideLoadingViewInPage()
                    }
                }
            }
        }
        /** collect list view data */
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeRecommendDiscoverViewModel.recommendV2UIData.collect {
                LogUtils.logInfoTriple(
                    "recommendV2UIData on collect, data@", it.hashCodeHexStr(), ", update list.",
                    TAG
                )
                // A null list hides the empty view, while an empty list shows it; both cases clear
                // the adapter through the next line.
                emptyView?.visibility = if (it?.isEmpty() == true) View.VISIBLE else View.GONE
                homeRecommendV2Adapter?.submitList(if (it.isNullOrEmpty()) null else it)
            }
        }
    }


    /**
     * Gives one column to every position from the first MANUAL item through the last MANUAL item,
     * and the full width to the rest. Example with spanCount 2 and types [other, MANUAL, other,
     * MANUAL, other]: first=1 and last=3, so positions 1 to 3 get span 1, which includes the
     * non-manual item at 2. Positions 0 and 4 get span 2.
     */
    inner class SpanCountResolverM(private val spanCount: Int) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val currentList =
                homeRecommendDiscoverViewModel.recommendV2UIData.value
            val firstAutoIndex = currentList?.let {
                it.firstOrNull { curr -> RecommendV2ViewType.MANUAL == curr.viewType }?.let { curr ->
                    currentList.indexOf(curr)
                }
                ?: -1
            }
            ?: -1

            val lastAutoIndex = currentList?.let {
                it.lastOrNull { curr -> RecommendV2ViewType.MANUAL == curr.viewType }?.let { curr ->
                    currentList.indexOf(curr)
                }
                    ?: -1
            }
                ?: -1
            // If there is no MANUAL item, both indexes are -1, so no adapter position falls in the
            // range and every item spans the full width.
            val result = if (lastAutoIndex >= firstAutoIndex && position in firstAutoIndex..lastAutoIndex) {
                1
            } else {
                spanCount
            }
            return result
        }
    }

    private fun createSpanCountResolver(spanCount: Int): SpanCountResolverM {
        return SpanCountResolverM(spanCount)
    }

    private fun createItemDecoration(showAsPad: Boolean): DiscoverGridItemDecoration {
        // The dp value becomes pixels for the current activity. Off pad it comes from the theme
        // dimension "P3".
        val spaceSize = UIUtil.dp2px(
            requireActivity(),
            if (showAsPad) 20f else ThingTheme.getDimen(
                "P3"
            ).toFloat()
        )
        return DiscoverGridItemDecoration(requireActivity(), spaceSize)
    }

}

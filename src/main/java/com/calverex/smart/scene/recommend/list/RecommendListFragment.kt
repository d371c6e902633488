/*
 * Shows recommended scenes as a card grid, with an optional title row above the cards. Each of the
 * two RecyclerViews gets a ConcatAdapter that puts a title adapter in front of a card adapter. The
 * scene type stored in the arguments by newInstance is read in onCreateView. In onViewCreated it
 * picks which view-model flow is collected, and each list from that flow goes through
 * inputRecommendData, which sets the title row and then the cards. Tapping a card opens its detail
 * page through the recommend service, and cards scrolled into view of the recommend grid are
 * reported to analysis.
 */
package com.calverex.smart.scene.recommend.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.base.R
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OnItemExposeListener
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.recommend.databinding.RecommendListFragmentBinding
import com.calverex.smart.scene.recommend.service.RecommendAnalysisUtil
import com.calverex.smart.scene.recommend.optimize.DiscoverGridItemDecoration as RecommendGridItemDecoration
import com.calverex.smart.theme.ThingTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@Deprecated("Not in using since scene tab optimize(since odm490)",
    ReplaceWith("SceneHomePageExtImpl", "com.calverex.smart.scene.recommend.optimize.SceneHomePageExtImpl")
)
/**
 * binding, sceneType and the adapters are lateinit. onCreateView must run before onViewCreated,
 * and anything that submits data must run after both.
 */
class RecommendListFragment : Hilt_RecommendListFragment() {
    private val viewModel by viewModels<RecommendListViewModel>()

    private lateinit var binding: RecommendListFragmentBinding
    private lateinit var sceneType: SceneType

    private lateinit var recommendTitleAdapter: RecommendListTitleAdapter
    private lateinit var collectTitleAdapter: RecommendListTitleAdapter
    private lateinit var recommendListAdapter: RecommendListAdapter
    private lateinit var collectListAdapter: RecommendListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // With null arguments the safe call gives null; with a bundle that lacks the key, getInt
        // gives 0. Whenever getByValue returns null, the automation type is used.
        sceneType = SceneType.getByValue(arguments?.getInt(EXTRA_RECOMMEND_TYPE))
            ?: SceneType.SCENE_TYPE_AUTOMATION
        binding = RecommendListFragmentBinding.inflate(inflater, container, false)
        resizeContainerMargin(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Analysis gets the whole recommend and its position in this adapter, not in the
        // ConcatAdapter; the detail page is then opened by recommendId alone.
        recommendListAdapter = RecommendListAdapter(
            onRecommendClickListener = { recommend, position ->
                RecommendAnalysisUtil.sceneRecommendClick(recommend, position)
                launchRecommendDetail(recommend.recommendId)
            }
        )
        // Collected cards pass the whole RecommendScene on to the detail launch instead of only an
        // id.
        collectListAdapter = RecommendListAdapter(
            onRecommendClickListener = { recommend, _ ->
                launchCollectDetail(recommend)
            }
        )

        recommendTitleAdapter = RecommendListTitleAdapter()
        collectTitleAdapter = RecommendListTitleAdapter()
        // The title adapter comes first, so ConcatAdapter positions 0 up to the title count minus
        // one are titles, and the cards follow them.
        val collectConcatAdapter = ConcatAdapter(collectTitleAdapter, collectListAdapter)
        val recommendConcatAdapter = ConcatAdapter(recommendTitleAdapter, recommendListAdapter)

        // The span count is computed once, when the view is created, and both grids share it. Both
        // span lookups use it so that the title row fills a whole row.
        val cardSpanCount = PadSceneUtil.getRecommendCardSpanCount(
            requireActivity(),
            PadWrapperUtil.isPadMode(),
            requireActivity().window.decorView.width
        )

        ExposeUtil().setRecyclerItemExposeListener(binding.rvRecommendList, object : OnItemExposeListener {
            override fun onItemViewVisible(exposed: Boolean, position: Int) {
                // Turns a ConcatAdapter position into a card index. With one title row, position 3
                // maps to card 2. Position 0 maps to -1, fails the indices check and is not
                // reported.
                val index = position - recommendTitleAdapter.itemCount
                if (index in recommendListAdapter.currentList.indices) {
                    RecommendAnalysisUtil.exposeRecommendList(
                        recommendListAdapter.currentList[index]
                    )
                }
            }
        })

        binding.rvCollectList.let {
            it.itemAnimator = null
            it.isNestedScrollingEnabled = false
            it.adapter = collectConcatAdapter
            it.addItemDecoration(
                RecommendGridItemDecoration(
                    requireActivity(),
                    UIUtil.dp2px(requireActivity(),if (PadWrapperUtil.isPadMode()) 20f else 10f)
                )
            )
            // With cardSpanCount 2, the cards after position 0 fill two per row.
            it.layoutManager = GridLayoutManager(requireActivity(), cardSpanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // the title row spans the full width
                    override fun getSpanSize(position: Int): Int =
                        if (position == 0) cardSpanCount else 1
                }
            }
        }

        binding.rvRecommendList.let {
            it.itemAnimator = null
            it.isNestedScrollingEnabled = false
            it.adapter = recommendConcatAdapter
            it.addItemDecoration(
                RecommendGridItemDecoration(
                    requireActivity(),
                    UIUtil.dp2px(requireActivity(),if (PadWrapperUtil.isPadMode()) 20f else 10f)
                )
            )
            // This checks the live title count rather than position 0, because the recommend title
            // list can be empty. With span count 3 and one title, position 0 takes all 3 spans and
            // positions 1 to 3 share the next row. With no title, every card takes one span.
            it.layoutManager = GridLayoutManager(requireActivity(), cardSpanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // the title row spans the full width
                    override fun getSpanSize(position: Int): Int =
                        if (position < recommendTitleAdapter.itemCount) cardSpanCount else 1
                }
            }
        }

        // Collection runs only while the fragment's view is at least STARTED. Only automation and
        // manual types collect anything; any other type leaves both grids empty.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            when (sceneType) {
                SceneType.SCENE_TYPE_AUTOMATION -> {
                    // collect keeps suspending while the flow is active, so this coroutine only
                    // ever serves the one branch chosen by sceneType.
                    viewModel.recommendAutomationList.collect { list ->
                        if (list != null) {
                            inputRecommendData(list)
                        }
                    }
                }

                SceneType.SCENE_TYPE_MANUAL -> {
                    viewModel.recommendManualList.collect { list ->
                        if (list != null) {
                            inputRecommendData(list)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Fills the collect grid: a title row only when the list has items, then the cards.
     */
    private fun inputCollectData(
        collectList: List<RecommendScene>
    ) {
        // The title appears only when the "sceneRecommend" template is enabled and the list is
        // non-empty. Otherwise the title list is emptied, which shifts every card position down to
        // start at 0.
        if (UIUtil.isUiTemplateEnabled("sceneRecommend")) {
            collectTitleAdapter.submitList(if (collectList.isEmpty()) {
                listOf()
            } else {
                listOf(getString(com.calverex.smart.scene.business.R.string.scene_collected))
            })
        } else {
            collectTitleAdapter.submitList(listOf())
        }
        collectListAdapter.submitList(collectList)
    }

    /**
     * Public, but it touches adapters created in onViewCreated, so it may only be called after
     * that method has run.
     */
    fun inputRecommendData(
        recommendList: List<RecommendScene>
    ) {
        // Same rule as the collect grid: a one-item title list only for a non-empty list with the
        // template enabled. This title count is what the span lookup and the exposure mapping
        // above rely on.
        if (UIUtil.isUiTemplateEnabled("sceneRecommend")) {
            recommendTitleAdapter.submitList(if (recommendList.isEmpty()) {
                listOf()
            } else {
                listOf(getString(R.string.recommend))
            })
        } else {
            recommendTitleAdapter.submitList(listOf())
        }
        recommendListAdapter.submitList(recommendList)
    }

    private fun launchCollectDetail(recommendScene: RecommendScene) {
        // Passes -1L as the id together with the full scene. When getRecommendService returns
        // null, the tap does nothing.
        MicroServiceUtil.getRecommendService()?.launchRecommendDetail(
            requireActivity(),
            -1L,
            recommendScene,
            "smart"
        )
    }

    /**
     * Opens the detail page by id only. As above, a null service makes the tap a no-op.
     */
    private fun launchRecommendDetail(recommendId: String) {
        MicroServiceUtil.getRecommendService()?.launchRecommendDetail(
            requireActivity(),
            recommendId,
            "smart"
        )
    }

    /**
     * Sets both side margins to the theme dimension "P4", converted with dp2px. Only FrameLayout
     * params are changed, but the params are always assigned back so that the view lays out again.
     */
    private fun resizeContainerMargin(view: View?) {
        view?.let {
            val params = view.layoutParams
            if (params is FrameLayout.LayoutParams) {
                params.marginStart =
                    ThingThemeUtil.dp2px(view.context, ThingTheme.getDimen("P4"))
                params.marginEnd =
                    ThingThemeUtil.dp2px(view.context, ThingTheme.getDimen("P4"))
            }
            view.layoutParams = params
        }
    }

    companion object {
        private const val EXTRA_RECOMMEND_TYPE = "extra_recommend_type"

        /**
         * Stores sceneType.type as an int under EXTRA_RECOMMEND_TYPE. onCreateView reads it back,
         * so fragments built without this method fall back to automation.
         */
        fun newInstance(sceneType: SceneType): RecommendListFragment {
            return RecommendListFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_RECOMMEND_TYPE, sceneType.type)
                }
            }
        }
    }
}

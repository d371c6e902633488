/*
 * Shows a grid of recommendation cards for one rule genre read from the launching intent. onCreate
 * inflates the binding, reads the genre, builds the toolbar, adapter and grid in initView, then
 * asks the view model to load and starts collecting two flows: one feeds item lists to the
 * adapter, the other drives the loading view and error toast. The span lookup reads the view
 * model's current item list, so section headers fill the row while the other items take one
 * column. A card click opens a mini page through the router, passing the card id.
 */
package com.calverex.smart.scene.recommend.optimize

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.scene.core.enumerate.RuleGenre
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.recommend.databinding.MoreRecommendv2ActivityBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class MoreRecommendV2ListActivity : Hilt_MoreRecommendV2ListActivity() {

    /**
     * Set in onCreate from getIntExtra, which returns a plain Int, so it is non-null from then on
     * and the let block in onCreate runs.
     */
    private var ruleGenre: Int? = null

    private val discoverViewModel by viewModels<MoreRecommendDiscoverViewModel>()

    private lateinit var binding: MoreRecommendv2ActivityBinding

    private var recommendDiscoverRv: RecyclerView? = null
    /**
     * Created in initView before any flow is collected, so the submitList calls reach a live
     * adapter.
     */
    var homeRecommendV2Adapter: HomeRecommendV2Adapter? = null

    override fun getPageName(): String {
        return TAG
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            activity = this,
            color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        )
    }

    inner class SpanCountResolverM(private val spanCount: Int) :
        GridLayoutManager.SpanSizeLookup() {
        /**
         * Recomputes section positions from the current list on every call. Example with spanCount
         * 2 and list [SECTION, card, card, SECTION, card]: positions 0 and 3 return 2 and the rest
         * return 1. For the automation genre, a null list or a list with no sections, every item
         * returns spanCount, giving one item per row.
         */
        override fun getSpanSize(position: Int): Int {
            if (ruleGenre == RuleGenre.AUTOMATION.genre) {
                return spanCount
            }
            var sectionPositionList: ArrayList<Int>? =
                null //标题位置
            val liveData = discoverViewModel.recommendV2UIData.value
            if (liveData != null) {
                var sectionList = liveData.filter { it.viewType == RecommendV2ViewType.SECTION }
                sectionPositionList = ArrayList(sectionList.size)
                sectionList.forEach {
                    // indexOf returns the first element equal to the section, so equal sections
                    // resolve to the same position.
                    sectionPositionList?.add(liveData.indexOf(it))
                }
            }
            if (sectionPositionList != null && sectionPositionList.isNotEmpty()) {
                return if (sectionPositionList.contains(position)) {
                    spanCount
                } else {
                    1
                }
            }
            return spanCount
        }
    }

    /**
     * Spacing is 20dp in pad landscape mode, otherwise the theme dimension "P3", converted to
     * pixels.
     */
    private fun createItemDecoration(isPadMode: Boolean) =
        DiscoverGridItemDecoration(
            mContext = this,
            mSpace = UIUtil.dp2px(
                this,
                if (isPadMode) 20f else ThingTheme.getDimen("P3")
            )
        )

    private fun createSpanCountResolver(spanCount: Int) = SpanCountResolverM(spanCount)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MoreRecommendv2ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to 0 when the extra is absent, which matches neither named genre, so the
        // generic title is shown.
        ruleGenre = intent.getIntExtra(EXTRA_KEY_RULE_GENRE, 0)
        // initView runs first so the adapter and layout manager exist before data collection
        // starts.
        initView()
        ruleGenre?.let {
            discoverViewModel.loadData(it)
            initUIDataCollect()
        }
    }

    private fun initUIDataCollect() {
        // Submits lists only while the activity is at least started; collectLatest drops work for
        // an older list when a newer one arrives.
        lifecycleScope.launchWhenStarted {
            discoverViewModel.recommendV2UIData.collectLatest {
                homeRecommendV2Adapter?.submitList(it)
            }
        }
        // Loading shows the in-page loading view; Success and Error both hide it, and Error also
        // shows the exception message, or "error" when it has none.
        lifecycleScope.launchWhenCreated {
            discoverViewModel.recommendDiscoverList.collect {
                L.d(TAG, "recommendDiscoverList, javaClass -> ${it.javaClass.simpleName}")
                when (it) {
                    is Result.Success<*> -> {
                        ProgressUtils.hideLoadingViewInPage()
                    }
                    is Result.Error -> {
                        ProgressUtils.hideLoadingViewInPage()
                        ThingToast.show(this@MoreRecommendV2ListActivity, it.exception.message ?: "error")
                    }
                    Result.Loading -> {
                        ProgressUtils.showLoadViewInPage(this@MoreRecommendV2ListActivity)
                    }
                }
            }
        }
    }

    private fun initView() {
        binding.toolbar.hideTitleBarLine()
            .setTitle(if (ruleGenre == RuleGenre.AUTOMATION.genre) {
                getString(com.calverex.smart.scene.business.R.string.thing_automatic)
            } else if (ruleGenre == RuleGenre.SCENE.genre) {
                getString(com.calverex.smart.scene.business.R.string.scene_ui_one_click_excute)
            } else {
                getString(com.calverex.smart.scene.business.R.string.scene_all)
            })
            .addBackAction { finish() }
        val recommendDiscoverRv = binding.rvRecommendDiscover
        homeRecommendV2Adapter = HomeRecommendV2Adapter(object : OnRecommendV2ClickListener {
            override fun onCardClick(id: String, ruleGenre: Int, filterRoom: Boolean) {
                L.d(TAG, "onCardClick, id -> $id, ruleGenre -> $ruleGenre, filterRoom -> $filterRoom")
                // filterRoom picks the room filter page, otherwise the scene detail page.
                val miniPagePath = if (filterRoom) {
                    SCENARIO_ROOM_MINI_PAGE_PATH
                } else {
                    SCENARIO_DETAIL_MINI_PAGE_PATH
                }
                val params = Bundle()
                // toLong throws NumberFormatException if the id is not numeric, so ids must be
                // decimal digits.
                params.putLong("recomId", id.toLong())
                UrlRouter.execute(
                    this@MoreRecommendV2ListActivity,
                    SceneUtil.getScenarioV2MiniJumpUrl(),
                    params.apply {
                        putString("miniPagePath", miniPagePath)
                        // The current time in milliseconds gives each jump a distinct specificId
                        // value.
                        putString("specificId", System.currentTimeMillis().toString())
                    }
                )
            }

            override fun onSectionAllClick(sectionCode: String, ruleGenre: Int) {

            }
        })
        recommendDiscoverRv.adapter = homeRecommendV2Adapter
        // Inside apply, spanCount is the layout manager's own count of 2, so the lookup's full
        // width equals two columns.
        val layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = createSpanCountResolver(spanCount)
        }
        recommendDiscoverRv.layoutManager = layoutManager
        recommendDiscoverRv.addItemDecoration(
            createItemDecoration(PadWrapperUtil.showAsPadLandScape())
        )
        // Keeps the local view in the field so it stays reachable after initView returns.
        this.recommendDiscoverRv = recommendDiscoverRv
    }

    companion object {
        private const val TAG = "MoreRecommendV2ListActivity"
        const val EXTRA_KEY_RULE_GENRE = "extra_key_rule_genre"
        /**
         * 房间筛选小程序
         */
        private const val SCENARIO_ROOM_MINI_PAGE_PATH = "/pages/mode/index"

        /**
         * 场景详情小程序
         */
        private const val SCENARIO_DETAIL_MINI_PAGE_PATH = "/pages/mode/detail/index"
    }
}

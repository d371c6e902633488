/*
 * Hosts the automation tab of the scene home: it shows a looping Lottie loading skeleton, puts a
 * child automation list fragment inside a pull-to-refresh layout, and mirrors the view model's
 * refreshing flag onto that layout. The fragment registers with the SDK event bus when its view is
 * created and unregisters when the view is destroyed, so both onEvent handlers only act between
 * those two points. Automation scroll-to-top events trigger a data refresh, and automation
 * hide-skeleton events remove the loading animation. Refresh gestures go to a listener built with
 * this fragment, which reaches the private view model through requestSwipeRefresh.
 */
package com.calverex.smart.scene.home.optimize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.eventbus.HideSkeletonModel
import com.calverex.smart.scene.business.eventbus.IHideSkeletonEvent
import com.calverex.smart.scene.business.eventbus.IscrollToTopEvent
import com.calverex.smart.scene.business.eventbus.ScrollToTopModel
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.AutomationFragmentBinding
import com.calverex.smart.scene.home.tab.SceneHomeViewModel
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OptimizeHomeAutomationListFragment : Hilt_OptimizeHomeAutomationListFragment(), IscrollToTopEvent,
    IHideSkeletonEvent {

    companion object {
        const val TAG = "OptimizeHomeAutomationListFragment"

        fun newInstance(): OptimizeHomeAutomationListFragment {
            return OptimizeHomeAutomationListFragment()
        }

        @JvmStatic
        fun requestSwipeRefresh(fragment: OptimizeHomeAutomationListFragment) {
            fragment.sceneHomeViewModel.onSwipeRefresh()
        }
    }

    /**
     * Scoped to this fragment by viewModels, so the view model outlives view recreation but not
     * the fragment.
     */
    private val sceneHomeViewModel by viewModels<SceneHomeViewModel>()

    override fun getPageName(): String = "OptimizeHomeAutomationListFragment "

    /**
     * Stays null until onViewCreated looks it up, and every use goes through ?., so if the view is
     * missing the skeleton steps are skipped.
     */
    private var autoIvLoading: LottieAnimationView?= null

    private lateinit var binding: AutomationFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Pairs with the unregister in onDestroyView, so events arrive only while a view and
        // binding exist.
        ThingSdk.getEventBus().register(this)
        binding = AutomationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        ThingSdk.getEventBus().unregister(this)
        CommonUtils.logDebugConcat("onDestroyView@", this.hashCodeHexStr(), TAG)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        CommonUtils.logDebugConcat("onDetach@", this.hashCodeHexStr(), TAG)
    }

    /**
     * Events for other scene types, and events with a null or empty source, are ignored, as is the
     * "home_device" source. Any other source, for example "x", calls refreshDataWhenSaveRecommend.
     */
    override fun onEvent(model: ScrollToTopModel) {
        if (model.sceneType == SceneType.SCENE_TYPE_AUTOMATION) {
            if (model.source.isNullOrEmpty())
                return
            if (model.source != "home_device") {
                L.d(TAG, "ScrollToTopModel received, refreshDataWhenSaveRecommend")
                sceneHomeViewModel.refreshDataWhenSaveRecommend()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        CommonUtils.logDebugConcat("onViewCreated@", this.hashCodeHexStr(), TAG)

        autoIvLoading = binding.root.findViewById(R.id.auto_iv_load)
        autoIvLoading?.repeatCount = LottieDrawable.INFINITE
        autoIvLoading?.repeatMode = LottieDrawable.RESTART

        // The pair's first value is used as the image assets folder and its second as the
        // animation.
        val animation = sceneHomeViewModel.getAnimation(SceneType.SCENE_TYPE_AUTOMATION.type)
        autoIvLoading?.setAnimation(animation.second)
        autoIvLoading?.setImageAssetsFolder(animation.first)

        // Runs once, when the fragment first resumes. It starts playback only if the view is still
        // visible and not already playing, so a HideSkeletonModel that arrives earlier keeps it
        // from starting.
        lifecycleScope.launchWhenResumed {
            if (autoIvLoading?.isVisible == true && autoIvLoading?.isAnimating == false ) {
                autoIvLoading?.playAnimation()
                L.d(TAG, "SkeletonLottieAnimationView, playAnimation")
            }
        }

        val swipeLayout: SwipeToLoadLayout = binding.root
            .findViewById(com.calverex.smart.uispecs.R.id.swipe_layout_container)
        // Inflated without a parent, then added to the swipe layout and made its target view,
        // which is the view the gesture acts on.
        val contentView: View = View.inflate(
            requireContext(), R.layout.optimize_automation_fragment_content, null
        )
        swipeLayout.addView(contentView)
        swipeLayout.setTargetView(contentView)
        swipeLayout.setLoadMoreEnabled(false)
        swipeLayout.setRefreshFinalDragOffset(sceneHomeViewModel.maxRefreshFinalDragOffset)
        // The container R.id.fcv_automation_fragment is looked up when the transaction runs, so
        // the content view is added to the hierarchy first.
        val childFm: FragmentManager = childFragmentManager
        val transaction = childFm.beginTransaction()
        val listFragment = OptimizeAutomationListFragment()
        transaction.replace(R.id.fcv_automation_fragment, listFragment)
        transaction.commit()
        swipeLayout.setOnRefreshListener(OptimizeHomeListRefreshListener(this, 0))

        // Tied to the view lifecycle, so collection stops when the view is destroyed and never
        // writes to a detached swipeLayout.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            sceneHomeViewModel.swipeRefreshing.collect {
                swipeLayout.isRefreshing = it
            }
        }

        // If styleService is null, no theme is applied.
        val styleService = HomeThemeUtil.styleService
        styleService?.applyTheme(contentView, "home_scene_list")
    }

    /**
     * After the view is set to GONE, later automation events fail the isVisible check, so the
     * skeleton is hidden only once.
     */
    override fun onEvent(model: HideSkeletonModel) {
        if (model.sceneType == SceneType.SCENE_TYPE_AUTOMATION) {
            if (autoIvLoading?.isVisible == true) {
                L.d(TAG, "HideSkeletonModel received, SkeletonLottieAnimationView clearAnimation")
                autoIvLoading?.visibility = View.GONE
                autoIvLoading?.clearAnimation()
            }
        }
    }

}

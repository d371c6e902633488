package com.calverex.smart.scene.home.optimize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.eventbus.HideSkeletonModel
import com.calverex.smart.scene.business.eventbus.IHideSkeletonEvent
import com.calverex.smart.scene.business.eventbus.IscrollToTopEvent
import com.calverex.smart.scene.business.eventbus.ScrollToTopModel
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ManualFragmentBinding
import com.calverex.smart.scene.home.tab.SceneHomeViewModel
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import dagger.hilt.android.AndroidEntryPoint

/**
 * A simple [Fragment] subclass.
 * Use the [OptimizeHomeManualListFragment.Companion.newInstance] factory method to
 * create an instance of this fragment.
 */
@AndroidEntryPoint
class OptimizeHomeManualListFragment : Hilt_OptimizeHomeManualListFragment(), IscrollToTopEvent,
    IHideSkeletonEvent {

    /**
     * The [ManualFragmentBinding] instance linked to this fragment.
     */
    private lateinit var binding: ManualFragmentBinding

    /**
     * The [SceneHomeViewModel] instance associated with this fragment.
     */
    private val sceneHomeViewModel by viewModels<SceneHomeViewModel>()

    /**
     * The [LottieAnimationView] instance representing the skeleton loading indicator.
     */
    private var autoIvLoading: LottieAnimationView? = null

    /**
     * Gets the name of the page associated with this fragment.
     *
     * @return The name of the page.
     */
    override fun getPageName(): String = "$TAG "

    /**
     * Called to inflate the layout for the fragment's view.
     *
     * @param inflater The LayoutInflater object used to inflate the view.
     * @param container The parent view to which the fragment's view will be attached.
     * @param savedInstanceState The saved instance state of the fragment.
     * @return The inflated root view for the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Registration here pairs with unregistering in onDestroyView, so events reach this
        // fragment only while binding and the view exist, and a re-created view never registers
        // twice.
        ThingSdk.getEventBus().register(this)
        binding = ManualFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called when the view associated with the Fragment is being destroyed.
     * Unregisters the Fragment from the EventBus.
     */
    override fun onDestroyView() {
        // Unregister before super so that no event handler touches views while they are torn down.
        ThingSdk.getEventBus().unregister(this)
        // The hex hash code tells fragment instances apart in the logs.
        L.d(TAG, "onDestroyView@${this.hashCodeHexStr()}")
        super.onDestroyView()
    }

    /**
     * Called when the fragment is detached from its activity.
     * Logs the debug message with the hash code of the fragment.
     */
    override fun onDetach() {
        super.onDetach()
        L.d(TAG, "onDetach@${this.hashCodeHexStr()}")
    }

    /**
     * Handles the scroll-to-top event and refreshes the data if the scene type is "Manual"
     * and the event comes from a source other than "home_device".
     *
     * @param model The ScrollToTopModel instance representing the scroll-to-top event.
     */
    override fun onEvent(model: ScrollToTopModel) {
        if (model.sceneType == SceneType.SCENE_TYPE_MANUAL) {
            val source = model.source
            // A null or empty source is ignored, and so are events from "home_device"; only other
            // sources trigger a refresh.
            if (!source.isNullOrEmpty() && model.source != "home_device") {
                L.d(TAG, "ScrollToTopModel received, refreshDataWhenSaveRecommend")
                sceneHomeViewModel.refreshDataWhenSaveRecommend()
            }
        }
    }

    /**
     * Called when the view hierarchy associated with the fragment has been created.
     *
     * @param view The View created by the fragment.
     * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        L.d(TAG, "onViewCreated@${this.hashCodeHexStr()}")

        // Initialize the loading animation view
        autoIvLoading = binding.root.findViewById(R.id.manual_iv_load)
        // The skeleton loops until a HideSkeletonModel hides it.
        autoIvLoading?.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
        autoIvLoading?.repeatMode = com.airbnb.lottie.LottieDrawable.RESTART
        val sceneLottieUrl =
            sceneHomeViewModel.getAnimation(SceneType.SCENE_TYPE_MANUAL.type)
        // The pair's second value is the animation source and its first is the image assets
        // folder.
        autoIvLoading?.setAnimation(sceneLottieUrl.second)
        autoIvLoading?.imageAssetsFolder = sceneLottieUrl.first
        lifecycleScope.launchWhenStarted {
            // The hide event may already have hidden the skeleton before the fragment reached
            // STARTED, so playback starts only if it is still visible and not already running.
            if (autoIvLoading?.isVisible == true && autoIvLoading?.isAnimating == false) {
                autoIvLoading?.playAnimation()
                L.d(TAG, "SkeletonLottieAnimationView, playAnimation")
            }
        }

        // Inflate the layout for the nested fragment
        val swipeToLoadLayout =
            binding.root.findViewById<SwipeToLoadLayout>(com.calverex.smart.uispecs.R.id.swipe_layout_container)
        val contentView = View.inflate(
            requireContext(),
            R.layout.optimize_manual_fragment_content,
            null
        )
        swipeToLoadLayout.addView(contentView)
        // The target view is added as a child first, then set as the target the refresh layout
        // drags.
        swipeToLoadLayout.setTargetView(contentView)
        swipeToLoadLayout.setLoadMoreEnabled(false)
        swipeToLoadLayout.setRefreshFinalDragOffset(sceneHomeViewModel.maxRefreshFinalDragOffset)
        // Replace swaps out any child already in that container instead of stacking a second list
        // fragment when the view is re-created.
        childFragmentManager.beginTransaction().replace(
            R.id.fcv_manual_fragment, OptimizeManualListFragment(), null
        ).commit()
        swipeToLoadLayout.setOnRefreshListener(OptimizeHomeListRefreshListener(this, 1))
        // Collection is suspended while the fragment is not resumed, so the refresh indicator
        // follows swipeRefreshing only while it is on screen.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // When swipeRefreshing is true, then show loading animation.
            sceneHomeViewModel.swipeRefreshing.collect {
                swipeToLoadLayout.setRefreshing(it)
            }
        }

        // The theme is applied to the inflated content; when styleService is null, no theme is
        // applied.
        HomeThemeUtil.styleService?.applyTheme(
            contentView,
            "home_scene_list"
        )
    }

    /**
     * Hides the skeleton loading animation when the HideSkeletonModel event is received.
     *
     * @param model The HideSkeletonModel instance representing the event.
     */
    override fun onEvent(model: HideSkeletonModel) {
        if (model.sceneType == SceneType.SCENE_TYPE_MANUAL) {
            // The visibility check makes repeated hide events a no-op after the first.
            if (autoIvLoading?.isVisible == true) {
                L.d(
                    TAG, "HideSkeletonModel received, SkeletonLottieAnimationView clearAnimation"
                )
                autoIvLoading?.isVisible = false
                autoIvLoading?.clearAnimation()
            }
        }
    }

    /**
     * A companion object containing constants and static functions for the [OptimizeHomeManualListFragment] class.
     */
    companion object {
        const val TAG = "OptimizeHomeManualListFragment"

        /**
         * Creates a new instance of the [OptimizeHomeManualListFragment] class.
         *
         * @return The newly created [OptimizeHomeManualListFragment] instance.
         */
        fun newInstance() = OptimizeHomeManualListFragment()

        @JvmStatic
        fun triggerSwipeRefresh(fragment: OptimizeHomeManualListFragment) {
            fragment.sceneHomeViewModel.onSwipeRefresh()
        }
    }
}

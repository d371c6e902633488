/*
 * Shows the Wi-Fi networks a device can be paired with and lets the user pick one, rescan, type
 * one in manually or skip. A presenter is chosen from the state of the activity-shared
 * InputWifiHomeViewModel, and it supplies the titles, which controls are shown, the initial list
 * and the scan results. onViewCreated builds the presenter first, then the views, then the
 * listeners. The list is loaded in a posted task, after layout, so the RecyclerView can be sized
 * from the measured heights of the views around it. The companion's static handlers take the
 * fragment and a view, and forward to the fragment's private actions or to its presenter.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.adapter.WifiFreqListAdapter
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiFreqTypeListBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator
import com.calverex.smart.activator.input.wifi.presenter.ApHotSpotListPresenter
import com.calverex.smart.activator.input.wifi.presenter.FailureDeviceWIfiListPresenter
import com.calverex.smart.activator.input.wifi.presenter.MatterWifiListPresenter
import com.calverex.smart.activator.input.wifi.presenter.PreWifiListPresenter
import com.calverex.smart.activator.input.wifi.presenter.WifiFreqTypePresenter
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getScreenHeight
import com.calverex.smart.base.utils.ThingBarUtils

internal class WifiItemListFragment : Fragment() {
    /**
     * The companion is nested in the class, so these static functions can reach private members
     * such as mPresenter and onCloseClick.
     */
    companion object {
        @JvmStatic
        fun onLeftActionClick(fragment: WifiItemListFragment, view: View) = fragment.onCloseClick()

        @JvmStatic
        fun onRightActionClick(fragment: WifiItemListFragment, view: View) = fragment.onCloseClick()

        @JvmStatic
        fun onRefreshWifiClick(fragment: WifiItemListFragment, view: View) = fragment.onRefreshClick(view)

        /**
         * mPresenter is lateinit, so calling this before initPresenter has run throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun onManualInputClick(fragment: WifiItemListFragment, view: View) = fragment.mPresenter.onClickManualInput()

        @JvmStatic
        fun onManualTipClick(fragment: WifiItemListFragment, view: View) = fragment.onSkipWifiClick()

        //不启动配网，回调 quit
        @JvmStatic
        fun onNotFindWifiClick(fragment: WifiItemListFragment, view: View) =
            ActivatorInputWifiManager.quit(fragment.requireActivity(), InputWifiClickTypeEnum.NOT_FIND_WIFI)

        @JvmStatic
        fun onChooseOtherHotspotClick(fragment: WifiItemListFragment, view: View) =
            fragment.mPresenter.onClickChooseOtherHotspot()
    }

    private lateinit var binding: FragmentWifiFreqTypeListBinding

    /**
     * Assigned only in initPresenter. Every later call on the presenter assumes that method has
     * already run.
     */
    private lateinit var mPresenter: AbsWifiListDataOperator

    private val activityViewModel by activityViewModels<InputWifiHomeViewModel>()

    private lateinit var mAdapter: WifiFreqListAdapter

    /**
     * Keeps the last task posted by refreshData, so a new refresh or onDestroyView can cancel it
     * before it runs.
     */
    private var refreshTask: Runnable? = null

    private fun initPresenter() {
        // The checks run in order, so pause state wins over Matter, and Matter wins over AP mode.
        // For example, a Matter device in AP mode with forceSelectWifi false gets
        // MatterWifiListPresenter.
        mPresenter = if (activityViewModel.isPauseState) {
            FailureDeviceWIfiListPresenter(
                requireContext(),
                activityViewModel,
                this
            )
        } else if (activityViewModel.isMatter) {
            if (activityViewModel.forceSelectWifi) {
                PreWifiListPresenter(requireContext(), activityViewModel, this)
            } else {
                MatterWifiListPresenter(requireContext(), activityViewModel, this)
            }
        } else if (activityViewModel.configModeEnum == ConfigModeEnum.AP) {
            // Only the AP and frequency-type presenters receive the callbacks when they are built.
            // The others get them later, through refreshWifiList.
            ApHotSpotListPresenter(
                requireContext(),
                activityViewModel,
                this,
                successCallback,
                errorCallback
            )
        } else {
            WifiFreqTypePresenter(
                requireContext(),
                activityViewModel,
                this,
                successCallback,
                errorCallback
            )
        }
    }

    private fun initRecyclerView() {
        // Item taps go straight to the presenter; the adapter only renders the list.
        mAdapter = WifiFreqListAdapter(requireContext()) {
            mPresenter.onClickWifiItem(it)
        }
        binding.recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerview.adapter = mAdapter
    }

    /**
     * Must run after initPresenter. It creates the adapter before refreshData, so the callbacks
     * can use mAdapter.
     */
    private fun initView() {
        binding.tvTitle.text = mPresenter.titleName()
        binding.tv24gTitle.text = mPresenter.secondTitleName()
        binding.ivRefreshWifi.visibility = if (mPresenter.refreshButtonVisible()) View.VISIBLE else View.GONE
        binding.tvNotFindWifi.visibility = if (mPresenter.notFindMyWifiVisible()) View.VISIBLE else View.GONE
        binding.rlSkipWifi.visibility = if (mPresenter.skipWifiInputVisible()) View.VISIBLE else View.GONE
        binding.tvChooseOtherHotspot.visibility = if (mPresenter.chooseOtherHotSpotVisible()) View.VISIBLE else View.GONE
        binding.llManualInput.visibility = if (mPresenter.manualInputVisiable()) View.VISIBLE else View.GONE
        binding.leftActionIcon.visibility = if (mPresenter.toolBarLeftActionButtonVisible()) View.VISIBLE else View.GONE
        initRecyclerView()
        refreshData()
    }

    /**
     * Keeps the current title unless the presenter has a non-empty refresh-finished title, then
     * sizes the list and shows the results.
     */
    private val successCallback: (List<AbsWifiListDataOperator.WifiListItemBean>?) -> Unit = {
        if (!mPresenter.refreshFinishTitleName().isNullOrEmpty()) {
            binding.tvTitle.text = mPresenter.refreshFinishTitleName()
        }
        calculateRecyclerViewHeight(it)
    }

    /**
     * On failure, the title turns into a please-change-network message and the list is cleared, so
     * it does not show stale items.
     */
    private val errorCallback: (String?, String?) -> Unit = { errCode: String?, errorMsg: String? ->
        loge("startScanWithType onError ,errorCode = $errCode, errorMsg:$errorMsg")
        binding.tvTitle.text = getString(R.string.activator_wifi_not_available_please_change)
        mAdapter.setDataList(emptyList())
        // A plug-and-play device's failed scan shows the failure tip, whose Done skips the Wi-Fi.
        if (activityViewModel.isPlugPlay) findNavController().navigateAction(R.id.action_wifi_list_failure_tip)
    }

    /**
     * Scan callbacks can arrive after the fragment is detached. Without this guard, requireContext
     * below would throw.
     */
    private fun calculateRecyclerViewHeight(resultList: List<AbsWifiListDataOperator.WifiListItemBean>?) {
        if (!isAdded) {
            logw("calculateRecyclerViewHeight fragment not added return")
            return
        }
        logi("calculateRecyclerViewHeight itemCount = ${resultList?.size}")
        // A null result is treated as zero items, which gives a list height of zero.
        val itemCount = resultList?.size ?: 0
        val toolbarTop = requireContext().resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_16).toInt()
        val toolbarBottomHeight = requireContext().resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_32).toInt()
        val screenHeight = getScreenHeight(requireContext())
        val itemHeight = requireContext().resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_64)
        // Adds a 16dp top offset to the status bar height.
        val statusBarHeight = ThingBarUtils.getStatusBarHeight() + toolbarTop
        val itemListHeight = itemCount * itemHeight
        // These heights come from views that have been laid out. Before layout they read zero,
        // which is why refreshData posts this work to the view.
        val topHeight = binding.flToolbar.height + binding.tvTitle.height + binding.llSecondTitle.height
        val bottomHeight = binding.llMiddle.height + binding.tvNotFindWifi.height + binding.divideView.height
        logi(
            "screenHeight = $screenHeight,topHeight = $topHeight, bottomHeight = $bottomHeight, statusBarHeight = $statusBarHeight"
        )
        // When the reported navigation bar height is 0, a 30dp allowance is used instead.
        val navbarHeight = if(ThingBarUtils.getNavBarHeight() == 0) resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_30).toInt() else ThingBarUtils.getNavBarHeight()
        // Example in px: screen 2000, top 400, bottom 300, status 120, toolbar bottom 96, navbar
        // 90, which leaves 994.
        val residualHeight =
            screenHeight - topHeight - bottomHeight - statusBarHeight - toolbarBottomHeight - navbarHeight
        // Used only in the log line below.
        val screenPadding24 = requireContext().resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_24)
        logi(
            "binding.divideView.height = ${binding.divideView.height}" +
                    ",bili = ${binding.divideView.height / screenPadding24}"
        )
        logi("residualHeight = $residualHeight, itemTotalHeight = $itemListHeight")
        // With 64dp items of 192px, 4 items (768) fit under 994 and get their exact height. 6
        // items (1152) get 994 and scroll.
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            if (residualHeight > itemListHeight) {
                itemListHeight.toInt()
            } else {
                //否则recyclerview 占用可用空间，超过内容滚动
                residualHeight
            }
        )
        // The 32dp margin below the list is also subtracted in residualHeight, so the two stay
        // consistent.
        lp.bottomMargin = toolbarBottomHeight
        binding.recyclerview.layoutParams = lp
        // Data is set after the new height, so the list is drawn in its final size.
        mAdapter.setDataList(resultList)
    }

    private fun initBackPressed() {
        // Enabled from the start, so back always runs onCloseClick instead of the default back
        // behaviour.
        val callBack = object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                onCloseClick()
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view and added again
        // for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(this.viewLifecycleOwner, callBack)
    }

    private fun initListener() {
        binding.ivRefreshWifi.setOnClickListener(WifiItemListFragmentClickListener(this, 2))
        binding.llManualInput.setOnClickListener(WifiItemListFragmentClickListener(this, 3))
        binding.rlSkipWifi.setOnClickListener(WifiItemListFragmentClickListener(this, 4))
        binding.tvNotFindWifi.setOnClickListener(WifiItemListFragmentClickListener(this, 5))
        binding.tvChooseOtherHotspot.setOnClickListener(WifiItemListFragmentClickListener(this, 6))

        initBackPressed()
    }

    private fun onRefreshClick(view: View) {
        // The analytics refresh event is only sent when the frequency-type presenter is active.
        if (mPresenter is WifiFreqTypePresenter) {
            ThingActivatorEventPointsUploadKit.getInstance().clickWifi24GDialogRefresh()
        }

        val rotateAnim =
            AnimationUtils.loadAnimation(context, R.anim.anim_config_wifi_progress)
        rotateAnim.interpolator = LinearInterpolator()
        // This method only starts the rotation. It does not call refreshWifiList itself; the
        // listener receives the fragment and the view.
        rotateAnim.setAnimationListener(ConfigWifiProgressAnimationListener(this, view))
        view.startAnimation(rotateAnim)
    }

    /**
     * Unlike findNavController, which throws when no controller exists, this search makes the
     * click do nothing in that case.
     */
    private fun onSkipWifiClick() {
        // Look up the nearest NavController without throwing when none is found
        var fragment: Fragment? = this
        var controller: NavController? = null
        // For each level, it checks the fragment itself, then the primary navigation fragment of
        // its parent manager, then moves up to the parent fragment until none is left.
        while (fragment != null) {
            if (fragment is NavHostFragment) {
                controller = fragment.navController
                break
            }
            val primaryFragment = fragment.parentFragmentManager.primaryNavigationFragment
            if (primaryFragment is NavHostFragment) {
                controller = primaryFragment.navController
                break
            }
            fragment = fragment.parentFragment
        }
        controller?.navigateAction(R.id.action_ble_activator_tip)
    }

    /**
     * Public, so a rescan can be started from outside. It always passes this fragment's own
     * callbacks.
     */
    fun refreshWifiList(){
       mPresenter.refreshWifiList(successCallback, errorCallback)
    }

    private fun refreshData() {
        // Cancels a task still pending, so several quick calls, such as repeated configuration
        // changes, lead to one load.
        view?.removeCallbacks(refreshTask)
        view?.post(Runnable {
            // A non-empty preset list is shown without scanning. A null or empty one starts a
            // scan.
            if (mPresenter.getInitListData()?.isNotEmpty() == true) {
                calculateRecyclerViewHeight(mPresenter.getInitListData())
            } else {
                refreshWifiList()
            }
        }.also { refreshTask = it })
    }

    /**
     * A configuration change such as rotation changes the screen height, so the list height is
     * worked out again. An empty preset list means another scan.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWifiFreqTypeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a refresh still queued, so it cannot run against a view that has been torn down.
        view?.removeCallbacks(refreshTask)
        refreshTask = null
        // Lets the presenter release what it holds once the view is gone.
        mPresenter.onDestory()
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A placeholder title shown until a list or a refresh-finished title replaces it.
        binding.tvTitle.text = getString(R.string.thing_detect_network_status);
        binding.leftActionIcon.setOnClickListener(WifiItemListFragmentClickListener(this, 0))
        binding.rightActionIcon.setOnClickListener(WifiItemListFragmentClickListener(this, 1))
        initPresenter()
        initView()
        initListener()
        // The exposure event is recorded each time the view is created, including after it has
        // been rebuilt.
        ThingActivatorEventPointsUploadKit.getInstance().exposeWifi24GDialog()
    }

    private fun onCloseClick() {
        // findNavController throws when the fragment is not inside a navigation host.
        // onSkipWifiClick avoids this by searching by hand.
        findNavController().run {
            // With a previous destination on the back stack, closing only steps back. Otherwise
            // the flow ends with CANCEL.
            if (previousBackStackEntry != null) {
                popBackStack()
                // Returning here keeps the back step from also ending the flow.
                return
            }
            //不启动配网，回调 quit
            ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
        }
    }
}

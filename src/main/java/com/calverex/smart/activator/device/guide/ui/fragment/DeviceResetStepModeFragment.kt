/*
 * Walks the user through device reset steps in a pager whose swiping is turned off, so pages
 * change only through the Next and Back buttons. The step count and adapter come from the parent
 * fragment's view model: its guide bean if one is set, otherwise its data provider for the link
 * mode kept in the activity-scoped view model. Each page selection runs setPageStatus, which shows
 * or hides the checkbox row, enables Next from a per-page remembered checkbox state, and toggles
 * Back. On the last step, Next dismisses the parent dialog, opens a static IP connection choice,
 * or hands off to the parent view model's goNext.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentDeviceResetStepModeBinding
import com.calverex.smart.activator.device.guide.ui.activity.AssistGuideActivity
import com.calverex.smart.activator.device.guide.ui.activity.CheckBoxDetailActivity
import com.calverex.smart.activator.device.guide.ui.adapter.DeviceResetStepModeAdapter
import com.calverex.smart.activator.device.guide.ui.dialog.StaticIPConnectionDialog
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.DeviceResetViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.openWebPage
import com.calverex.smart.activator.ui.kit.utils.setRichTextClick
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.base.utils.ThingScreenUtils

class DeviceResetStepModeFragment : DialogFragment() {

    companion object {
        val GUIDE_INFO_BEAN = "guide_info_bean"

        fun getFragment(): DeviceResetStepModeFragment {
            return DeviceResetStepModeFragment()
        }

        /**
         * These static handlers take the fragment as an argument so they can reach its private
         * members; initListener wires the buttons to them through click listeners built with the
         * codes 0 to 4.
         */
        @JvmStatic
        fun onNextClick(fragment: DeviceResetStepModeFragment, view: View) {
            fragment.onNext()
        }

        @JvmStatic
        fun onBackClick(fragment: DeviceResetStepModeFragment, view: View) {
            fragment.binding.viewpager.setCurrentItem(fragment.binding.viewpager.currentItem - 1, true)
        }

        @JvmStatic
        fun onCheckBoxAreaClick(fragment: DeviceResetStepModeFragment, view: View) {
            // Flipping the checkbox fires the checked-change listener from initListener, which
            // updates Next and the cache only while the checkbox row is visible.
            fragment.binding.checkbox.setChecked(!fragment.binding.checkbox.isChecked, true)
        }

        @JvmStatic
        fun onCloseClick(fragment: DeviceResetStepModeFragment, view: View) {
            fragment.dismiss()
        }

        @JvmStatic
        fun onGuideClick(fragment: DeviceResetStepModeFragment, view: View) {
            fragment.goToAssistGuidePage()
        }
    }

    /**
     * Assigned in onCreateView; onDestroy also reads it to unregister the page callback.
     */
    private lateinit var binding: ActivatorFragmentDeviceResetStepModeBinding

    /**
     * Activity-scoped, so the link mode set here is shared with other screens of the same
     * activity.
     */
    private val activityViewModel: ActivatorResetViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment; requireParentFragment throws if this fragment is not hosted
     * inside another fragment.
     */
    private val parentViewModel: DeviceResetViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    /**
     * Stays 1 until initAdapter replaces it; both the last-step test in onNext and the one in
     * setPageStatus compare against totalSize - 1.
     */
    private var totalSize = 1
    /**
     * Only setPageStatus updates this, and only on its data-provider path; the checkbox cache and
     * goToAssistGuidePage index by it.
     */
    private var currentPage: Int = 0

    // checkbox state remembered per page
    private val cbCheckCache = SparseBooleanArray()

    /**
     * A missing key in a SparseBooleanArray reads as false, so a checkbox page that was never
     * ticked opens unchecked with Next disabled.
     */
    private var staticIPConnectionDialog: StaticIPConnectionDialog? = null

    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                logi("onPageSelected : $position")
                setPageStatus(position)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentDeviceResetStepModeBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered in onDestroy rather than onDestroyView, so the callback stays attached for
        // the fragment's whole life.
        binding.viewpager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onStart() {
        super.onStart()
        // Runs in onStart, after onViewCreated, so window styling here overrides view state set
        // during initData.
        initWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before initAdapter because it may replace the link mode that the
        // adapter and step data are keyed by.
        initData()
        initAdapter()
        initListener()
    }

    fun getPageName(): String {
        return "DeviceResetStepModeFragment"
    }

    private fun initData() {
        // Arguments may be absent, so the Boolean is nullable and is compared against true.
        val isFormBleNotFoundPage = arguments?.getBoolean("is_form_ble_not_find_page")
        if (true == isFormBleNotFoundPage) {
            parentViewModel.isFormBleNotFindPage = true
            // getInt yields 0 when the key is missing, so any non-null arguments bundle sets the
            // link mode.
            arguments?.getInt("linkmode")?.let {
                activityViewModel.linkmode = it
            }
            // In dialog mode initWindow makes this top bar visible again in onStart, so it stays
            // hidden only when shown as a plain fragment.
            binding.rlTop.visibility = View.GONE

        }
    }

    private fun initAdapter() {
        binding.viewpager.apply {
            // With swiping off, every page change goes through onNext or onBackClick.
            isUserInputEnabled = false
            parentViewModel.guideInfoBean?.let { guideInfoBean ->
                totalSize = guideInfoBean.guideInfo.size
                adapter = DeviceResetStepModeAdapter(
                    this@DeviceResetStepModeFragment,
                    activityViewModel.linkmode,
                    totalSize,
                    guideInfoBean
                )
            } ?: run {
                // Without a guide bean the page count is the length of the provider's step list
                // for the link mode.
                totalSize = parentViewModel.dataProvider.getStepData(activityViewModel.linkmode).size
                adapter = DeviceResetStepModeAdapter(
                    this@DeviceResetStepModeFragment,
                    activityViewModel.linkmode,
                    totalSize
                )
            }
            registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    private fun initListener() {
        binding.apply {
            tvNext.setOnClickListener(DeviceResetStepModeClickListener(this@DeviceResetStepModeFragment, 0))
            tvBack.setOnClickListener(DeviceResetStepModeClickListener(this@DeviceResetStepModeFragment, 1))
            llCb.setOnClickListener(DeviceResetStepModeClickListener(this@DeviceResetStepModeFragment, 2))

            // The visibility check stops the programmatic isChecked assignment in setPageStatus
            // from re-disabling Next on pages whose checkbox row is hidden.
            checkbox.setOnCheckedChangeListener { _, isSelected ->
                if (llCb.isVisible) {
                    tvNext.isEnabled = isSelected
                    cbCheckCache.put(currentPage, isSelected)
                }
            }

            rlTop.findViewById<ImageView>(R.id.img_close)
                .setOnClickListener(DeviceResetStepModeClickListener(this@DeviceResetStepModeFragment, 3))
            tvSwitchStep.setOnClickListener(DeviceResetStepModeClickListener(this@DeviceResetStepModeFragment, 4))

            // Bound to the view lifecycle, so the callback is removed when the view is destroyed;
            // in dialog mode back closes the dialog, otherwise it finishes the activity.
            requireActivity().onBackPressedDispatcher.addCallback(
                this@DeviceResetStepModeFragment.viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (showsDialog) {
                            dismiss()
                        } else {
                            requireActivity().finish()
                        }
                    }
                }
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initWindow() {
        // Only a fragment shown as a dialog gets the rounded background, top bar and bottom-sheet
        // window.
        if (showsDialog) {
            binding.rlRoot.setPadding(0, 0, 0, 0)
            binding.rlRoot.setBackgroundResource(R.drawable.activator_shape_b3_c2)
            binding.rlTop.visibility = View.VISIBLE
            dialog?.window?.apply {
                setBackgroundDrawableResource(android.R.color.transparent)
                setWindowAnimations(com.calverex.smart.uispecs.R.style.dialogBottomAnimation)
                attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Fills the area between the bars; for example a 2400 px screen with a 100 px
                    // status bar and a 130 px navigation bar gives 2170 px.
                    height = ThingScreenUtils.getScreenHeight() - ThingBarUtils.getStatusBarHeight() - ThingBarUtils.getNavBarHeight()
                    gravity = Gravity.BOTTOM
                }
                // Reassigning the attributes object is what applies the edited values to the
                // window.
                attributes = attributes

                statusBarColor = Color.TRANSPARENT
            }
        }
    }

    private fun onNext() {
        // Reports the index of the step being left, the total step count, the "mult" label and the
        // link mode before any navigation happens.
        ThingActivatorEventPointsUploadKit.getInstance()
            .clickDeviceGuidePageNextStep(
                ActivatorContext.targetActivatorCategory,
                binding.viewpager.currentItem,
                totalSize,
                "mult",
                activityViewModel.linkmode
            )
        // With 3 steps, currentItem 2 counts as the last step; with 0 steps, 0 >= -1 also takes
        // this branch.
        if (binding.viewpager.currentItem >= totalSize - 1) {
            if (parentViewModel.isFormBleNotFindPage == true) {
                // Requires the parent to be a DialogFragment; any other parent type makes the cast
                // throw.
                if (parentFragment != null) {
                    (parentFragment as DialogFragment).dismiss()
                }
                return
            }

            // Static IP link modes ask for a wired or wireless connection instead of calling
            // goNext.
            if (isStaticIPMode()) {
                showStaticIPConnectionDialog()
                return
            }

            parentViewModel.goNext(activityViewModel.linkmode)
        } else {
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1, true)
        }
    }

    private fun goToAssistGuidePage() {
        val singleLead: LinkModeStepBean =
            parentViewModel.dataProvider.getStepData(activityViewModel.linkmode)[currentPage]
        // Type 1 opens the native assist guide with the category's display texts, type 2 opens
        // guideH5Url as a web page, and any other value is only logged.
        when (singleLead.guideType) {
            1 -> {
                AssistGuideActivity.openPage(
                    requireActivity(),
                    singleLead.guideTitle,
                    ActivatorContext.targetActivatorCategory?.display?.guidePreStep,
                    ActivatorContext.targetActivatorCategory?.display?.guideNextStep,
                    ActivatorContext.targetActivatorCategory?.display?.guideConfirm,
                    singleLead.guideList
                )
            }
            2 -> {
                openWebPage(requireContext(), singleLead.guideH5Url)
            }
            else -> {
                loge("goToAssistGuidePage singleLead.guideType = ${singleLead.guideType} error")
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    private fun setPageStatus(position: Int) {
        // When a guide bean is present, or the position is beyond the provider list, nothing on
        // screen changes and currentPage keeps its old value.
        if (null == parentViewModel.guideInfoBean && parentViewModel.dataProvider.getStepData(activityViewModel.linkmode).size > position) {
            currentPage = position
            val singleLead: LinkModeStepBean? =
                parentViewModel.dataProvider.getStepData(activityViewModel.linkmode)[position]
            val display = ActivatorContext.targetActivatorCategory?.display
            val btnText = parentViewModel.dataProvider.getBtnText(activityViewModel.linkmode)
            binding.apply {
                // Hidden first, so each page starts without the guide entrance and only steps with
                // isGuideFlag show it.
                tvSwitchStep.visibility = View.GONE
                val isLastStep = position == totalSize - 1
                if (singleLead != null) {
                    // On the last step, when checkEzOrApStatus is true for the link mode, the
                    // checkbox requirement is dropped even if the step has isRadioFlag.
                    if (isLastStep && parentViewModel.checkEzOrApStatus(activityViewModel.linkmode)){
                        llCb.visibility = View.GONE
                        tvNext.isEnabled = true
                    }else if (singleLead.isRadioFlag) {
                        llCb.visibility = View.VISIBLE
                        // Next stays disabled until the user has ticked this page's checkbox, now
                        // or on an earlier visit.
                        tvNext.isEnabled = cbCheckCache[position]
                        if (singleLead.isRadioExplainFlag && !display?.radioViewDetail.isNullOrEmpty()) {
                            // display cannot be null here, because isNullOrEmpty returned false
                            // for its radioViewDetail.
                            tvCbTip.setRichTextClick(singleLead.addBtText, display!!.radioViewDetail) {
                                CheckBoxDetailActivity.openPage(
                                    requireActivity(),
                                    singleLead.radioExplainTitle,
                                    singleLead.radioExplainDesc,
                                    singleLead.radioExplainIconVideoUrl
                                )
                            }
                        } else {
                            tvCbTip.setText(singleLead.addBtText)
                        }
                    } else {
                        llCb.visibility = View.GONE
                        tvNext.isEnabled = true
                    }
                    if (singleLead.isGuideFlag) {
                        tvSwitchStep?.visibility = View.VISIBLE
                        tvSwitchStep?.text = singleLead.guideEntranceText
                    }
                } else {
                    // Without step data, a non-empty button text from the provider becomes the
                    // checkbox label and Next starts disabled.
                    if (btnText.isEmpty()) {
                        llCb.visibility = View.GONE
                        tvNext.isEnabled = true
                    } else {
                        tvCbTip.setText(btnText)
                        tvNext.isEnabled = false
                        llCb.visibility = View.VISIBLE
                    }
                }
                // Restores this page's remembered state; if the value changes, the listener
                // re-enables or disables Next only while the row is visible.
                binding.checkbox.isChecked = cbCheckCache[position]
                // The first page hides Back and the divider next to it; later pages show both.
                if (position == 0) {
                    binding.tvBack.visibility = View.GONE
                    viewMiddle.visibility = View.GONE
                } else {
                    binding.tvBack.visibility = View.VISIBLE
                    viewMiddle.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showStaticIPConnectionDialog() {
        staticIPConnectionDialog = StaticIPConnectionDialog.Builder(requireActivity())
            .setSelectClickListener(object : StaticIPConnectionDialog.SelectClickListener {
                override fun onSelectClickListener(
                    dialog: Dialog,
                    type: StaticIPConnectionDialog.ConnectionType
                ) {
                    // The chooser is dismissed before navigating; a wireless choice passes true,
                    // any other type passes false.
                    dialog.dismiss()
                    navigateToStaticIPInput(type == StaticIPConnectionDialog.ConnectionType.WIRELESS)
                }
            })
            .createDialog()
        staticIPConnectionDialog?.show()
    }

    private fun navigateToStaticIPInput(isWireless: Boolean) {
        val bundle = bundleOf(
            "is_wireless" to isWireless
        )
        // Uses the activity's navigation host, so the activity layout must contain
        // nav_host_fragment and the current destination must define this action.
        requireActivity().findNavController(R.id.nav_host_fragment)
            .navigate(R.id.action_reset_to_static_ip, bundle)
    }

    private fun isStaticIPMode(): Boolean {
        // Only these two link modes count as static IP; every other mode ends the last step
        // through goNext.
        return activityViewModel.linkmode == ConfigModeEnum.STATIC_IP_AP.type ||
                activityViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type
    }
}

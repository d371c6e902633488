/*
 * Builds the reset guide page around two view models. The first is its own DeviceResetViewModel,
 * which receives the nav controller and guide bean in onViewCreated before initConfigModeInfo
 * runs. The second is the activity's ActivatorResetViewModel, whose linkmode is the pairing way
 * shared with later pages. Observers turn live data into the change controls, the not-supported
 * card, toasts, finishing and the step dialog. Click handling sits in companion functions that
 * take the fragment as an argument, so listeners and the SwitchConfigWayWindow callback reach its
 * private state through them.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentDeviceResetBinding
import com.calverex.smart.activator.device.guide.ui.view.SwitchConfigWayWindow
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.DeviceResetViewModel
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * The reset guide's first page: how to put the device into pairing mode for the chosen link mode.
 * It hosts the full or step guide below its bar, lets the user change the pairing way when the
 * product offers several, and hands the chosen way to [DeviceResetViewModel] to go on.
 */
class DeviceResetFragment : BaseFragment() {

    private val viewModel: DeviceResetViewModel by viewModels()

    /**
     * Shared across the activity; this page both corrects and sets its linkmode.
     */
    private val activityViewModel: ActivatorResetViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; the companion handlers read it, so they need a live view.
     */
    private lateinit var binding: ActivatorFragmentDeviceResetBinding

    /**
     * The last list from configModeLiveData. It stays empty until the first emission, and
     * onChangeClick opens nothing while it is.
     */
    private var configModes: List<SwitchConfigWayWindow.ConfigMode> = emptyList()

    override fun getPageName(): String = "DeviceResetFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentDeviceResetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before anything is asked of the view model, so the calls below find it in place.
        viewModel.navController = NavHostFragment.findNavController(this)
        // A missing argument, or one of another type, gives null through as? instead of a cast
        // failure.
        viewModel.guideInfoBean = arguments?.getSerializable("guide_Info_bean") as? ThingPidGuideInfoBean
        initToolbar()
        // The change text and icon share action 1; the combine text passes 2.
        binding.tvChange.setOnClickListener(DeviceResetClickListener(this, 1))
        binding.ivChange.setOnClickListener(DeviceResetClickListener(this, 1))
        binding.tvChangeCombine.setOnClickListener(DeviceResetClickListener(this, 2))
        observe()
        viewModel.initConfigModeInfo()
        // The guide itself: the whole-page mode below the bar; its step-by-step entry opens the
        // step mode over it.
        if (savedInstanceState == null) {
            // On recreation the child manager restores the full mode fragment itself, so it is
            // only added on a fresh start. commitNow puts it in place before onViewCreated
            // returns.
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_place_holder, DeviceResetFullModeFragment.fragment, FULL_MODE_TAG)
                .commitNow()
        }
    }

    private fun initToolbar() {
        binding.toolbar.addLeftAction(
            ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) { onCloseClick(this, binding.toolbar) }
        ).hideTitleBarLine()
        binding.toolbar.setToolbarBackgroundColor(getActivatorColor(requireContext()))
        // getLeftAction may give null; the safe call then skips the label.
        binding.toolbar.getLeftAction(0)?.contentDescription = getString(R.string.vo_close)
    }

    private fun observe() {
        viewModel.configModeLiveData.observe(viewLifecycleOwner) { modes ->
            configModes = modes
            // A choice is offered only when the product pairs more than one way.
            val visibility = if (modes.size > 1) View.VISIBLE else View.GONE
            // With one way, or none, both change controls are gone.
            binding.tvChange.visibility = visibility
            binding.ivChange.visibility = visibility
            // Example: with modes [A, B] and linkmode C, linkmode becomes A. An empty list leaves
            // linkmode as it was.
            if (modes.none { it.linkMode == activityViewModel.linkmode } && modes.isNotEmpty()) {
                activityViewModel.linkmode = modes[0].linkMode
            }
        }
        // Bluetooth is off or missing for the chosen way: the page says so.
        viewModel.blueTipDialogLiveData.observe(viewLifecycleOwner) { binding.cvNotSupport.visibility = View.VISIBLE }
        // The message is shown if present, otherwise the code, otherwise an empty string.
        viewModel.errorTipLiveData.observe(viewLifecycleOwner) { (code, message) ->
            ThingToast.show(requireContext(), message ?: code ?: "")
        }
        // Only true finishes the activity; false is ignored.
        viewModel.finishLiveData.observe(viewLifecycleOwner) { if (it) activity?.finish() }
        viewModel.stepModelLiveData.observe(viewLifecycleOwner) { showStep ->
            if (showStep && childFragmentManager.findFragmentByTag(STEP_MODE_TAG) == null) {
                DeviceResetStepModeFragment.getFragment().show(childFragmentManager, STEP_MODE_TAG)
            }
        }
    }

    private fun pickConfigMode(mode: SwitchConfigWayWindow.ConfigMode) {
        activityViewModel.linkmode = mode.linkMode
        // Hides the card, since its tip concerned the way chosen before.
        binding.cvNotSupport.visibility = View.GONE
    }

    companion object {
        private const val FULL_MODE_TAG = "device_reset_full_mode"
        private const val STEP_MODE_TAG = "device_reset_step_mode"

        @JvmStatic
        fun onCloseClick(fragment: DeviceResetFragment, view: View) {
            // Closes the whole activity, not only this page.
            fragment.activity?.finish()
        }

        @JvmStatic
        fun onChangeClick(fragment: DeviceResetFragment, view: View) {
            // Repeats the visibility rule: with fewer than two ways there is nothing to switch to.
            if (fragment.configModes.size < 2) return
            // The window receives the current linkmode, and the picked mode comes back through
            // pickConfigMode.
            SwitchConfigWayWindow(
                fragment.requireContext(),
                fragment.configModes,
                fragment.activityViewModel.linkmode,
            ) { fragment.pickConfigMode(it) }.show(fragment.binding.actionBarLayout, fragment.binding.flPlaceHolder)
        }

        @JvmStatic
        fun navigateToConfirmProtocol(fragment: DeviceResetFragment, view: View) {
            // Does nothing while navController is still unset.
            fragment.viewModel.navController?.navigateAction(R.id.action_reset_to_confirm_protocol)
        }

        /** The Bluetooth tip closed: the user has seen it, so the chosen mode goes on. */
        @JvmStatic
        fun onConfigModeDialogDismiss(fragment: DeviceResetFragment, mode: ConfigModeEnum, dialog: DialogInterface) {
            // Passes the mode's int type to jumpNext.
            fragment.viewModel.jumpNext(mode.type)
        }

        @JvmStatic
        fun onEzTipsDismiss(dialog: DialogInterface) {
        }
    }
}

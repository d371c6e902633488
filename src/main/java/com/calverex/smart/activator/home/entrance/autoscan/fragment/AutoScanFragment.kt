/*
 * Runs the auto scan area from the activity-scoped AutoScanViewModel. onViewCreated builds the
 * menu list from its UI delegates and connects the two result views to the view model's pairing
 * actions. It then observes the searching state, the hardware module state and the auto-jump text,
 * and only after that initializes the view model and starts the scan. Each searching state updates
 * the result views and then rebuilds the menu from the view model's item list. onResume clears the
 * results and starts the scan again after a pairing attempt.
 */
package com.calverex.smart.activator.home.entrance.autoscan.fragment

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.home.entrance.autoscan.bean.AutoScanMenuItemBean
import com.calverex.smart.activator.home.entrance.autoscan.enums.AutoSearchState
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanBleSearchErrorUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanCommonTabUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFailureUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFooterUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanGuestUserUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanSearchingTitleUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTabBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTwoLineTitleUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.OnAutoScanFailureItemAction
import com.calverex.smart.activator.home.entrance.autoscan.viewmodel.AutoScanViewModel
import com.calverex.smart.activator.home.entrance.databinding.ActivatorAutoScanFragmentBinding
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener

/**
 * The pairing entrance's auto scan area: the menu of the scan's state (titles, the Wi-Fi,
 * Bluetooth and gateway tabs, the failure row) and the devices found, shared with the entrance
 * screen through its [AutoScanViewModel].
 */
class AutoScanFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so callbacks that arrive after the view is
     * gone find null and return.
     */
    private var binding: ActivatorAutoScanFragmentBinding? = null
    /**
     * Scoped to the activity, so the scan state outlives this fragment's view and the entrance
     * screen sees the same instance.
     */
    private val viewModel: AutoScanViewModel by activityViewModels()
    private val menuManager = RecyclerViewManager()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ActivatorAutoScanFragmentBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        val context = requireContext()
        // One handler serves both failure rows; the action button calls startScan with true, the
        // same call onResume makes after pairing.
        val retry = object : OnAutoScanFailureItemAction {
            override fun onHelpTextClicked() {
                // The help is the manual category list below the scan area.
                Toast.makeText(context, b.tvManualTitle.text, Toast.LENGTH_SHORT).show()
            }

            override fun onActionButtonClicked() {
                viewModel.startScan(context, true)
            }
        }
        val tabs = AutoScanCommonTabUIDelegate(context).apply {
            // The cast expects the tab delegate to report only AutoScanTabBean items.
            setOnTabClickListener(OnTextItemClickListener { bean -> onTabClick(bean as AutoScanTabBean) })
        }
        // The delegates decide which menu bean types the list can draw; refreshMenu feeds it the
        // beans built by convertToMenuUIBeans.
        menuManager.init(
            b.rvAutoScanConfigs,
            listOf<BaseUIDelegate<*, *>>(
                AutoScanSearchingTitleUIDelegate(context),
                AutoScanTwoLineTitleUIDelegate(context),
                AutoScanGuestUserUIDelegate(context),
                tabs,
                AutoScanFailureUIDelegate(context).apply { setItemActionClickListener(retry) },
                AutoScanBleSearchErrorUIDelegate(context).apply { setItemActionClickListener(retry) },
                AutoScanFooterUIDelegate(context),
            ),
            LinearLayoutManager(context)
        )
        b.autoScanSearchResultItemView.setOnAddDeviceClickListener {
            viewModel.dispatchActivatorNavigation(requireActivity())
        }
        // In the Bluetooth template view, tapping a device starts template pairing for that
        // device, and cancelling the auto jump stops the view model's countdown.
        b.bleScanSearchResultItemView.setOnAddDeviceClickListener { device ->
            viewModel.handleBleTemplateDevActivator(requireActivity(), device)
        }
        b.bleScanSearchResultItemView.setOnCancelAutoJumpListener { viewModel.stopCountDown() }
        b.bleScanSearchResultItemView.visibility = View.GONE
        b.autoScanSearchResultItemView.visibility = View.GONE

        // These observers are tied to viewLifecycleOwner, so they stop with the view, at the same
        // time the binding is nulled.
        viewModel.searchingState.observe(viewLifecycleOwner) { state -> onSearchingState(state) }
        viewModel.hardwareModuleState.observe(viewLifecycleOwner) { refreshMenu() }
        viewModel.autoJumpTextInfoLiveData.observe(viewLifecycleOwner) { info ->
            binding?.bleScanSearchResultItemView?.updateTipContent(info)
        }
        // initialize comes before the first startScan; the refreshMenu after it draws the menu for
        // the current state before any change arrives.
        viewModel.initialize()
        viewModel.startScan(context)
        refreshMenu()
    }

    override fun onResume() {
        super.onResume()
        // Back from pairing the scan starts again with an empty result.
        if (viewModel.isActivatorBehaved) {
            viewModel.resetActivatorBehaved()
            binding?.autoScanSearchResultItemView?.clearData()
            binding?.bleScanSearchResultItemView?.clearData()
            viewModel.startScan(requireContext(), true)
        }
    }

    /**
     * Start begins a scan unless a pairing attempt is still flagged. InProgress animates, and
     * Success inserts the one result into the Bluetooth view, both only when BLE templates are
     * supported. Without that support, Success hands the Wi-Fi view the whole found list. Finished
     * tells both views nothing was found. Every state, handled or not, ends in a menu refresh.
     */
    private fun onSearchingState(state: AutoSearchState) {
        val b = binding ?: return
        when (state) {
            is AutoSearchState.Start -> if (!viewModel.isActivatorBehaved) viewModel.startScan(requireContext())
            is AutoSearchState.InProgress -> if (viewModel.isSupportBleTemplate) b.bleScanSearchResultItemView.startAnimation()
            is AutoSearchState.Success -> if (viewModel.isSupportBleTemplate) {
                b.bleScanSearchResultItemView.notifyInsertData(listOf(state.result))
            } else {
                // toList passes a copy, so the view does not share the view model's list.
                b.autoScanSearchResultItemView.notifyDataChanged(viewModel.searchedDeviceList.toList())
            }
            is AutoSearchState.Finished -> {
                b.autoScanSearchResultItemView.unfindDevice()
                b.bleScanSearchResultItemView.unfindDevice()
            }
            else -> {}
        }
        refreshMenu()
    }

    private fun refreshMenu() {
        // This can also run from observers; it returns once the fragment has no context.
        val context = context ?: return
        menuManager.updateDataNotify(viewModel.convertToMenuUIBeans(viewModel.getMenuItemList(context)))
    }

    private fun onTabClick(bean: AutoScanTabBean) {
        when (bean.tag) {
            // The Wi-Fi tab opens the system Wi-Fi settings, and the Bluetooth tab asks the system
            // to enable Bluetooth. The gateway tab only shows a toast when it is flagged, using
            // content or, if that is null, text. Other tags do nothing.
            AutoScanMenuItemBean.MENU_TAG_WIFI_CONFIG -> startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            AutoScanMenuItemBean.MENU_TAG_BLE_CONFIG -> startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            AutoScanMenuItemBean.MENU_TAG_GATEWAY_CONFIG -> if (bean.isShowToast) {
                Toast.makeText(requireContext(), bean.content ?: bean.text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

package com.calverex.smart.activator.device.guide.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentConfirmProtocolBinding
import com.calverex.smart.activator.device.guide.ui.activity.WifiAccessoryActivity
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.calverex.smart.activator.ui.kit.dialog.ConfigGatewayDialog
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.GatewayDataUtils
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import java.io.Serializable

/**
 * [ConfirmProtocolFragment]
 *
 * 供选择配网方式
 */
class ConfirmProtocolFragment : BaseFragment() {

    private lateinit var binding: ActivatorFragmentConfirmProtocolBinding

    private val activityViewModel by activityViewModels<ActivatorResetViewModel>()

    private val modeAdapter = ProtocolModeAdapter()

    override fun getPageName() = this::class.java.simpleName

    /**
     * id must be unique within the list, because buildProtocolModeItems removes duplicate ids.
     */
    data class ProtocolModeItem(
        val id: String,
        val name: String,
        @param:DrawableRes val iconRes: Int,
        val linkMode: Int,
        val isWifi: Boolean = false,
        val from5g: Boolean = false,
    ) : Serializable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ActivatorFragmentConfirmProtocolBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the default activator bar colour that initToolbar replaced with shade 9 while
        // this view was shown.
        CommonUtil.initSystemBarColor(
            requireActivity(),
            requireContext().getActivatorColor(),
            true,
            !requireContext().isDarkActivatorColor(),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initView()
        bindDataFromLinkModes()
    }

    private fun initToolbar() {
        CommonUtil.initSystemBarColor(
            requireActivity(),
            requireContext().getActivatorColor(9),
            true,
            !requireContext().isDarkActivatorColor(),
        )
        binding.toolbar.addLeftAction(
            ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.resId) {
                requireActivity().onBackPressed()
            },
        ).hideTitleBarLine()
        binding.toolbar.setToolbarBackgroundColor(requireContext().getActivatorColor(9))
        binding.toolbar.getLeftAction(0)?.contentDescription = getString(R.string.action_back)
    }

    private fun bindDataFromLinkModes() {
        modeAdapter.updateData(buildProtocolModeItems())
    }

    private fun buildProtocolModeItems(): List<ProtocolModeItem> {
        val linkModes = ActivatorContext.targetActivatorCategory?.linkModes ?: emptyList()

        // Set before any Wi-Fi entry is built, because addWifiItems reads it. It becomes true when
        // the category has no Wi-Fi icon URL (null or blank), and it is updated even when
        // linkModes is empty.
        activityViewModel.isSupport5G = ActivatorContext.targetActivatorCategory?.display?.wifiIconUrl.isNullOrBlank()

        if (linkModes.isEmpty()) return emptyList()
        // The log shows the list before de-duplication. distinctBy keeps the first item for each
        // id. Non-Wi-Fi ids include the list index, so only repeated "wifi_<type>" ids can
        // collapse, e.g. EZ listed twice without AP.
        return buildList {
            val hasEz = linkModes.any { it.linkMode == ConfigModeEnum.EZ.type }
            val hasAp = linkModes.any { it.linkMode == ConfigModeEnum.AP.type }
            // EZ and AP together are shown as a single Wi-Fi entry
            val shouldMergeWifiMode = hasEz && hasAp
            // Makes sure only one merged Wi-Fi group is added, even if EZ or AP appears several
            // times.
            var hasAddedMergedWifiMode = false

            linkModes.forEachIndexed { index, linkType ->
                when (linkType.linkMode) {
                    ConfigModeEnum.EZ.type, ConfigModeEnum.AP.type -> {
                        if (shouldMergeWifiMode) {
                            if (!hasAddedMergedWifiMode) {
                                // The merged entry always carries the AP type, whichever of EZ or
                                // AP comes first in linkModes.
                                addWifiItems(this@buildList, ConfigModeEnum.AP.type)
                                hasAddedMergedWifiMode = true
                            }
                        } else {
                            addWifiItems(this@buildList, linkType.linkMode)
                        }
                    }
                    // BT and BT_WIFI_MERGE share the BLE label and icon, but each keeps its own
                    // linkMode for the click handler.
                    ConfigModeEnum.BT_WIFI_MERGE.type, ConfigModeEnum.BT.type -> {
                        add(
                            ProtocolModeItem(
                                id = "mode_${linkType.linkMode}_$index",
                                name = getString(R.string.act_category_protocol_ble),
                                iconRes = R.drawable.protocal_bt_icon,
                                linkMode = linkType.linkMode,
                                isWifi = false,
                                from5g = false,
                            ),
                        )
                    }
                    else -> {
                        add(
                            ProtocolModeItem(
                                id = "mode_${linkType.linkMode}_$index",
                                name = linkType.title?.takeIf(String::isNotBlank) ?: "mode_${linkType.linkMode}",
                                iconRes = iconResFor(linkType.linkMode),
                                linkMode = linkType.linkMode,
                                isWifi = false,
                                from5g = false,
                            ),
                        )
                    }
                }
            }
        }.also { logi("buildProtocolModeItems: items=$it", "ConfirmProtocolFragment") }
            .distinctBy { it.id }
    }

    private fun addWifiItems(
        linkModes: MutableList<ProtocolModeItem>,
        linkModeType: Int,
    ) {
        linkModes.add(
            ProtocolModeItem(
                id = "wifi_$linkModeType",
                name = getString(R.string.act_category_protocol_wifi),
                iconRes = R.drawable.protocal_wifi_icon,
                linkMode = linkModeType,
                isWifi = true,
                from5g = false,
            ),
        )
        // The 5G entry is an extra row with the same linkMode. Only from5g and the id tell it
        // apart from the plain Wi-Fi row.
        if (activityViewModel.isSupport5G) {
            linkModes.add(
                ProtocolModeItem(
                    id = "wifi_5g_$linkModeType",
                    name = getString(R.string.act_category_protocol_wifi_5G),
                    iconRes = R.drawable.protocal_wifi_icon,
                    linkMode = linkModeType,
                    isWifi = true,
                    from5g = true,
                ),
            )
        }
    }

    @DrawableRes
    private fun iconResFor(linkMode: Int): Int {
        return when (linkMode) {
            ConfigModeEnum.ZIGSUB.type -> R.drawable.protocol_zigbee_icon
            else -> R.drawable.protocol_common_icon
        }
    }

    private fun initView() {
        binding.rvModes.layoutManager = LinearLayoutManager(binding.rvModes.context)
        binding.rvModes.adapter = modeAdapter
        // Disables item animations, so replacing the list does not animate rows.
        binding.rvModes.itemAnimator = null
        binding.rvModes.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        modeAdapter.setOnItemClickListener { item ->
            activityViewModel.linkmode = item.linkMode
            activityViewModel.enterFrom5G = item.from5g
            when (item.linkMode) {
                ConfigModeEnum.ZIGSUB.type -> handleZigbeeSubDeviceGateway()
                ConfigModeEnum.WA.type -> WifiAccessoryActivity.actionStart(requireContext(), item.linkMode)
                else -> goGuideResetFragment()
            }
        }

        binding.ivGuide.let {
            Glide.with(it)
                .load(ActivatorContext.targetActivatorCategory?.display?.btWifiProtIconUrl)
                .centerInside()
                .into(it)
        }
    }

    private fun goGuideResetFragment() {
        var parent: Fragment? = this

        var navController: NavController? = null
        // Walks up from this fragment until it finds a NavHostFragment, either as an ancestor or
        // as the primary navigation fragment of an ancestor's manager. If none is found,
        // navController stays null and the click does nothing.
        while (parent != null) {
            if (parent is NavHostFragment) {
                navController = parent.navController
                break
            }

            val primaryNavFragment = parent.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                navController = primaryNavFragment.navController
                break
            }

            parent = parent.parentFragment
        }

        // The flag tells the reset destination that it was reached from this screen.
        navController?.navigateAction(
            R.id.action_confirm_protocol_to_reset,
            Bundle().apply { putBoolean("is_from_confirm_protocol", true) },
        )
    }

    private fun handleZigbeeSubDeviceGateway() {
        // A gateway is already chosen, so skip the chooser and go straight on.
        if (activityViewModel.gwId.isNotBlank()) {
            goGuideResetFragment()
            return
        }
        val context = context ?: return
        val activity = activity ?: return
        // Dialogs must not be shown on an activity that is finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) return

        // A null gateway list is treated the same as an empty one.
        val zigbeeGateways = GatewayDataUtils.getZigbeeGatewayList() ?: emptyList()
        if (zigbeeGateways.isNotEmpty()) {
            val dialog = BottomChooseGatewayDialog(context, zigbeeGateways, true)
            dialog.setGatewayChooseListener(object :
                    BottomChooseGatewayDialog.GatewayChooseListener {
                    override fun onGatewayChoose(deviceId: String, deviceName: String) {
                        activityViewModel.gwId = deviceId
                        // The chosen gateway is stored before navigating, so a later return here
                        // skips the chooser.
                        dialog.dismiss()
                        goGuideResetFragment()
                    }

                    override fun onCancel() = Unit

                    override fun onSkip() = Unit
                })
            dialog.show()
            return
        }

        newRemindToConfigGateway(context, activity)
    }

    private fun newRemindToConfigGateway(context: Context, activity: Activity) {
        val commonBizOpt = ThingActivatorCoreKit.getCommonBizOpt()
        val cacheList = commonBizOpt.cacheGatewayConfigureInfoData
        // The cached configure info is used first. The network is asked only when the cache is
        // null or empty.
        if (cacheList?.isNotEmpty() == true) {
            gotoGatewayConfigDialog(context, activity, cacheList)
            return
        }
        commonBizOpt.requestGatewayConfigureInfoData(
            object : Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<CategoryLevelThirdBean>?,
                    apiName: String?,
                ) {
                    // On failure, or on an empty result, fall back to the cached Wi-Fi and cable
                    // gateway entries.
                    remindToConfigGatewayFromCacheTypesOrAlert(context, activity)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<CategoryLevelThirdBean>?,
                    apiName: String?,
                ) {
                    if (bizResult?.isNotEmpty() == true) {
                        gotoGatewayConfigDialog(context, activity, bizResult)
                    } else {
                        remindToConfigGatewayFromCacheTypesOrAlert(context, activity)
                    }
                }
            },
        )
    }

    private fun gotoGatewayConfigDialog(
        context: Context,
        activity: Activity,
        categoryLevelThirdBeans: List<CategoryLevelThirdBean>,
    ) {
        showGatewayConfigDialog(
            context = context,
            activity = activity,
            gatewayConfigItems = categoryLevelThirdBeans.map { item ->
                context.getString(
                    R.string.gateway_guide_title_prefix,
                    item.name,
                )
            },
            categoryLevelThirdBeans = categoryLevelThirdBeans,
        )
    }

    private fun remindToConfigGatewayFromCacheTypesOrAlert(
        context: Context,
        activity: Activity,
    ) {
        val commonBizOpt = ThingActivatorCoreKit.getCommonBizOpt()
        val wifiBean = commonBizOpt.cacheWifiGatewayData
        val cableBean = commonBizOpt.cacheCableGatewayData

        // names and thirdBeans are filled in step, Wi-Fi first and then cable, so index i in both
        // refers to the same gateway.
        val thirdBeans = mutableListOf<CategoryLevelThirdBean>()
        val names = mutableListOf<String>()
        if (wifiBean != null) {
            names.add(context.getString(R.string.thing_activator_config_wifi_gateway))
            thirdBeans.add(wifiBean)
        }
        if (cableBean != null) {
            names.add(context.getString(R.string.thing_activator_config_cable_gateway))
            thirdBeans.add(cableBean)
        }
        if (thirdBeans.isNotEmpty()) {
            showGatewayConfigDialog(context, activity, names, thirdBeans)
            return
        }

        // Shown only when no gateway source yields anything. Neither button takes further action
        // here.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            context.getString(R.string.no_activated_gateway),
            context.getString(R.string.no_activated_gateway_content),
            context.getString(R.string.thing_config),
            context.getString(R.string.thing_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() = Unit

                override fun onCancelClick() = Unit
            },
        )
    }

    private fun showGatewayConfigDialog(
        context: Context,
        activity: Activity,
        gatewayConfigItems: List<String>,
        categoryLevelThirdBeans: List<CategoryLevelThirdBean>,
    ) {
        val dialog = ConfigGatewayDialog(
            context,
            gatewayConfigItems,
            context.getString(R.string.no_activated_gateway),
            context.getString(R.string.no_activated_gateway_content),
            object : ConfigGatewayDialog.OnItemClickListener {
                override fun onCancel() = Unit

                override fun onItemClick(pos: Int) = Unit
            },
        )
        // Checked again here because this can run from a network callback after the activity has
        // begun finishing.
        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog.show()
        }
    }

    companion object {
        fun newInstance(): ConfirmProtocolFragment = ConfirmProtocolFragment()
    }
}

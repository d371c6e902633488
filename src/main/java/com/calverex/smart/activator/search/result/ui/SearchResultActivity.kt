/*
 * Hosts the search-result navigation graph for device activation, chooses its start screen from
 * intent extras and passes activity results and teardown on to SearchActiveViewModel. onCreate
 * inflates the binding and then builds navigation, which also copies the configuration extras into
 * the view model and may start a Bluetooth scan. After that it observes close requests, each of
 * which shows an exit confirmation dialog. The graph receives the same intent extras as its start
 * arguments, and onDestroy stops scanning and cancels all activations.
 */
package com.calverex.smart.activator.search.result.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ActivatorActivitySearchResultBinding
import com.calverex.smart.activator.search.result.plug.api.enums.SearchResultNavEnum
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.getString as string
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.stencil.base.activity.BaseActivity

class SearchResultActivity : BaseActivity() {

    private lateinit var binding: ActivatorActivitySearchResultBinding
    /**
     * Created lazily on first access; initNavigation fills its link mode, source and NFC fields
     * before the graph is set.
     */
    private val mSearchViewModel by viewModels<SearchActiveViewModel>()


    override fun getPageName(): String {
        return "SearchResultActivity"
    }

    override fun initSystemBarColor() {

        CommonUtil.initSystemBarColor(
            this,
            getActivatorColor(),
            true,
            !isDarkActivatorColor()
        )
        ThingBarUtils.setStatusBarColor(this, getActivatorColor())
        binding.root.fitsSystemWindows
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logi("onActivityResult : requestCode = $requestCode , resultCode = $resultCode")
        // Every result is handed to the view model after logging, and the activity itself acts on
        // none.
        mSearchViewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivitySearchResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Navigation comes first so the view model fields are set before anything can trigger a
        // close request.
        initNavigation()
        initObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scan is stopped first and then pending activations are cancelled, so nothing keeps
        // running after the page is gone.
        mSearchViewModel.stopScan()
        mSearchViewModel.cancelAllActive()
    }

    private fun initObserver() {
        mSearchViewModel.closePageLiveData.observe(this) {
            // Each emission shows a new confirmation dialog instead of closing at once.
            closePage()
        }
    }

    @SuppressLint("JavaChineseString")
    private fun closePage() {
        ThingCommonDialog.Builder(this)
            .setTitle(string(R.string.thing_activator_progress_exit_alert_title))
            .setMessage(string(R.string.thing_activator_progress_exit_alert_message))
            .setPositiveButton(string(R.string.thing_activator_progress_exit_alert_cancel))
            .setNegativeButton(
                string(R.string.thing_activator_progress_exit_alert_confirm),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        // Only the confirm button, passed as the negative button, finishes the
                        // activity; the dialog is dismissed afterwards.
                        finishActivity()
                        dialog.dismiss()
                    }
                })
            .setDismissOnTouchOutside(false)// 默认点击外部消失。
            .setDoubleButtonsOrientation(LinearLayout.VERTICAL)// 设置两个按钮的排列方向：水平，垂直
            .setDialogType(1)// 设置弹框的类型：默认类型，列表类型
            .setShowCloseButton(false)// 设置是否显示“关闭”按钮
            .show()
    }

    private fun initNavigation() {
        val navController: NavController = findNavController(R.id.nav_host_fragment)
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.activator_search_result_navigation)
        // Loading is the default; the checks below overwrite it in order, so the last one that
        // matches decides the start screen.
        navGraph.setStartDestination(R.id.fragment_search_loading)
        intent.extras?.let {
            mSearchViewModel.linkmode = it.getInt("config_mode")
            // A stored null string becomes "", so sourceFrom is never null.
            mSearchViewModel.sourceFrom = it.getString("extra_source_from","") ?: ""
            mSearchViewModel.productMoreInfoGetter.isNeedMoreProductInfo = it.getBoolean("more_product_info")
            mSearchViewModel.matterDeviceType = it.getString("matter_device_type", "")
            logi("current matterDeviceType is ${mSearchViewModel.matterDeviceType}")
            // The NFC target pid, uuid and timeout-check flag are read only in BLE_NFC mode.
            if (mSearchViewModel.linkmode == ConfigModeEnum.BLE_NFC.type) {
                mSearchViewModel.nfcTargetPid = it.getString("config_pid","")
                mSearchViewModel.nfcTargetUuid = it.getString("config_uuid","")
                mSearchViewModel.nfcTimeCheckSupport = it.getBoolean("nfc_pairing_timeout_check", false)
            }
            // WA mode starts on the search failure screen unless a later check overrides it.
            if (mSearchViewModel.linkmode == ConfigModeEnum.WA.type) {
                navGraph.setStartDestination(R.id.fragment_search_failure)
            }
            // A non-empty device list moves the start to the device list; for example, WA mode
            // with two listed devices and a nav_type matching no branch opens the list.
            val list = it.getSerializable("display_device_list") as? List<*>
            if (!list.isNullOrEmpty()) {
                navGraph.setStartDestination(R.id.fragment_search_device_list)
            }
            // AP mode with devices already listed also starts a Bluetooth scan.
            if (mSearchViewModel.linkmode == ConfigModeEnum.AP.type && !list.isNullOrEmpty()) {
                startScanBleWifi()
            }
            val navType = it.getInt("nav_type", 0)
            logi("the nav is $navType")
            logi(" linkMode: ${mSearchViewModel.linkmode}")
            // nav_type is checked last, so a value that matches one of the three types overrides
            // all earlier choices; any other value leaves them in place.
            if (navType == SearchResultNavEnum.LOADING.type) {
                navGraph.setStartDestination(R.id.fragment_search_loading)
            } else if (navType == SearchResultNavEnum.LIST.type) {
                navGraph.setStartDestination(R.id.fragment_search_device_list)
            } else if (navType == SearchResultNavEnum.FAILURE.type) {
                // On failure, Matter mode uses the activator failure screen, while all other modes
                // use the search failure screen.
                if (mSearchViewModel.linkmode == ConfigModeEnum.MATTER.type) {
                    navGraph.setStartDestination(R.id.fragment_activator_failure)
                } else {
                    navGraph.setStartDestination(R.id.fragment_search_failure)
                }
            }
        }
        // With no extras at all, the graph starts on the loading screen with null arguments.
        navController.setGraph(navGraph, intent.extras)
    }

    private fun startScanBleWifi() {
        // Only reached from inside the extras block, so extras is non-null here; a missing timeout
        // reads as 0.
        intent.extras?.getLong("active_timeout", 0)!!.let {
            // A zero or negative timeout starts no scan.
            if (it > 0) {
                val builder = ThingActivatorScanBuilder()
                builder.context = this
                builder.scanTypeList = arrayListOf(ThingActivatorScanType.BLUETOOTH)
                val blueScanDeviceTypeList = arrayListOf(ScanType.SINGLE)
                builder.blueScanDeviceTypeList = blueScanDeviceTypeList
                // The extra is in seconds, for example 60 becomes 60000 ms.
                builder.millisTimeOut = it * 1000
                // Scans Bluetooth for single-type devices only and accepts these four activation
                // modes.
                mSearchViewModel.startScan(
                    builder,
                    arrayListOf(
                        ThingDeviceActiveModeEnum.BLE_WIFI,
                        ThingDeviceActiveModeEnum.MULT_MODE,
                        ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
                        ThingDeviceActiveModeEnum.BLE_CAT1
                    )
                )
            }
        }
    }
}

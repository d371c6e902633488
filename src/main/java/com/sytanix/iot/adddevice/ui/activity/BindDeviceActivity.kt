/*
 * Runs the add-device screen, which shows one list of devices still being set up and a second list
 * of devices already bound. initView reads a ConfigNetworkParam from the intent and builds both
 * adapters; initData then fills the pending list and starts a loop that hands the head of the
 * scanDevices queue to the smart-config service each second. A BLE scan started from funcEnable
 * can add more matching devices to the queue. The isConfigDoing flag keeps configs one at a time.
 * Each config result clears it and removes the device from the queue; a success is then bound
 * through the view model and moved to the bound list.
 */
package com.sytanix.iot.adddevice.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.adddevice.model.BindDeviceBean
import com.sytanix.basesdk.adddevice.model.ModifyDeviceNameBean
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.baseui.view.CommonInputDialog
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.bean.ScanDevice
import com.sytanix.common.eventbus.BindDeviceEvent
import com.sytanix.common.eventbus.ModifyDeviceNameEvent
import com.sytanix.common.fragment.CheckBaseFuncEnableFragment
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.UserManager
import com.sytanix.iot.adddevice.R
import com.sytanix.iot.adddevice.databinding.ActivityBindDeviceBinding
import com.sytanix.iot.adddevice.model.bean.ConfigNetworkParam
import com.sytanix.iot.adddevice.ui.adpater.BindDeviceAdapter
import com.sytanix.iot.adddevice.viewmodel.AddDeviceViewModel
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindDeviceActivity : BaseCustomActivity<AddDeviceViewModel, ActivityBindDeviceBinding>(),
    View.OnClickListener, CheckBaseFuncEnableFragment.FuncEnableCallBack {
    companion object {
        /**
         * The parameter travels as a JSON extra, and initView reads it back by its class.
         */
        fun launch(context: Context, configNetworkParam: ConfigNetworkParam) {
            context.startActivity(
                Intent(
                    context,
                    BindDeviceActivity::class.java
                ).ext_putJsonExtra(configNetworkParam)
            )
        }

        const val TAG = "BindDeviceActivity"
    }

    /**
     * Assigned in initView; initData and every callback read it, so initView must run before any
     * of them.
     */
    lateinit var configNetworkParam: ConfigNetworkParam
    /**
     * Guard that lets only one smartConfigNetwork call run at a time: set just before the call and
     * cleared in every completion branch.
     */
    var isConfigDoing = false
    /**
     * Row models for the pending list, kept unique by uuid; entries are never removed here.
     */
    private val psDevices: ArrayList<PSDevice> = ArrayList()
    /**
     * Work queue for the polling loop: index 0 is configured next and each device is removed once
     * its attempt finishes.
     */
    val scanDevices: ArrayList<ScanDevice> = ArrayList()

    /**
     * Devices that were configured and bound, shown in the bound list; contains() keeps out
     * repeats.
     */
    val devices: ArrayList<PSDevice> = ArrayList()

    override fun initData() {
        // A null scanDevice list leaves the pending list empty here, so the BLE scan becomes the
        // only source of devices.
        configNetworkParam.scanDevice?.let { mutableList ->
            scanDevices.addAll(mutableList)
            // The uuid is compared as a string template, so a null scanDevice uuid matches a row
            // whose uuid is the text "null".
            scanDevices.forEach { scanDevice ->
                psDevices.find { device -> device.uuid == "${scanDevice.uuid}" }
                    .apply {
                        // Only adds a row when no existing row has this uuid; setData then runs
                        // once per scanned device, not once at the end.
                        if (this == null) {
                            psDevices.add(
                                PSDevice(
                                    name = "${scanDevice.product?.name}",
                                    pictureUrl = "${scanDevice.product?.icon_url}",
                                ).apply {
                                    uuid = "${scanDevice.uuid}"
                                })

                        }
                    }
                (binding.rvAdding.adapter as BindDeviceAdapter).setData(psDevices)

            }
        }
        // Every second, try to configure the first queued device
        mViewModel.launch {
            // Because startConfigNetwork returns at once while a config runs, the same head device
            // is retried each tick. It leaves the queue only from a callback, so three queued
            // devices are done one after another, each starting on the first tick after the
            // previous one ends.
            while (true) {
                if (scanDevices.isNotEmpty()) {
                    startConfigNetwork(scanDevices[0])
                }
                delay(1000)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the check on each resume; funcEnable is the callback this class implements for
        // CheckBaseFuncEnableFragment.
        checkLocationWifi()

    }

    private fun checkLocationWifi() {
        CheckBaseFuncEnableFragment.checkFunc(this)
    }

    /**
     * The dialog has no cancel button and ignores outside taps, so confirming is the only way out
     * and it also closes the screen.
     */
    private fun showErrorDialog(errorMsg: String) {
        CommonDialog.Builder(this)
            .setContent(errorMsg)
            .setCanceledOnTouchOutside(false)
            .setCancelIsVisibility(false)
            .setConfirmText(getString(com.sytanix.common.resource.R.string.kown))
             .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }

            })
            .create().show()
    }

    private fun startConfigNetwork(scanDevice: ScanDevice?) {
        LogTools.debug(TAG, "startConfigNetwork isConfigDoing:$isConfigDoing")
        // Skipped calls leave the device at the head of the queue, so the loop offers it again on
        // the next tick.
        if (isConfigDoing) return
        LogTools.debug(
            TAG,
            "startConfigNetwork isConfigDoing:$isConfigDoing scanDevice:${AppBaseUtils.toJson(scanDevice)}"
        )
        isConfigDoing = true
        // toString on a null wifi name or password passes the literal text "null" to the service.
        AppGlobalManager.getService(IThingSmartService::class.java)?.smartConfigNetwork(
            UserManager.instance.getHomeId(),
            scanDevice,
            configNetworkParam.wifi?.wifiName.toString(),
            configNetworkParam.wifi?.password.toString(),
            configNetworkParam.configNetType,
            object : IThingSmartService.OnSmartConfigNetworkListener {

                // A failed config keeps its row but shows the error, then frees the guard and
                // drops the device so the loop moves on.
                override fun onError(errorCode: String, errorMsg: String) {
                    LogTools.debug(
                        TAG,
                        "config network errorMsg:" + errorMsg + " errorCode:" + errorCode + " configType:" + configNetworkParam.configNetType
                    )
                    (binding.rvAdding.adapter as BindDeviceAdapter).mData.forEachIndexed { index, psDevice ->
                        if (psDevice.uuid == scanDevice?.uuid) {

                            // Clearing isAdding together with errorMsg lets the adapter show the
                            // row as failed instead of in progress.
                            psDevice.isAdding = false
                            psDevice.errorMsg = "Config Error:" + errorCode + " " + errorMsg
                            (binding.rvAdding.adapter as BindDeviceAdapter).notifyItemChanged(index)
                        }
                    }
                    isConfigDoing = false
                    scanDevice?.apply {
                        scanDevices.remove(this)
                    }
                }

                override fun onConfigSuccess(devResp: PSDevice?) {
                    // Binds using otherUuid; the returned id and name overwrite the device's own,
                    // and the rename dialog later relies on that id.
                    if (devResp != null) mViewModel.call(BindDeviceBean.Send(devResp.otherUuid), success = { it: BindDeviceBean.Result ->
                        devResp.id = it.id
                        devResp.name = it.name

                        if (!devices.contains(devResp)) {
                            // The first success reveals the bound list, its title and the Next
                            // button; later successes only extend the list.
                            devices.add(devResp)
                            (binding.rvSuccess.adapter as BindDeviceAdapter).setData(devices)
                            binding.rvSuccess.visibility = View.VISIBLE
                            binding.tvSuccess.visibility = View.VISIBLE
                            binding.btnNext.visibility = View.VISIBLE
                            // Rebuilds the pending rows without this uuid; psDevices itself keeps
                            // the entry.
                            val addingDevices = (binding.rvAdding.adapter as BindDeviceAdapter).mData.filterNot{deviceA->
                                deviceA.uuid == devResp.uuid }
                                as ArrayList<PSDevice>
                            (binding.rvAdding.adapter as BindDeviceAdapter).setData(addingDevices)
                            // With rows still pending, the pending section hides only for
                            // configNetType 1; once no rows remain it hides for every type. For
                            // example, with type 2 and two devices, the first success leaves one
                            // visible row.
                            if (addingDevices.isNotEmpty()){
                                if (configNetworkParam.configNetType == 1){
                                    binding.rvAdding.visibility = View.GONE
                                    binding.tvAdding.visibility = View.GONE
                                }
                            }else {
                                binding.rvAdding.visibility = View.GONE
                                binding.tvAdding.visibility = View.GONE
                            }
                        }
                        isConfigDoing = false
                        scanDevice?.apply {
                            scanDevices.remove(this)
                        }
                    }, error = { code, message ->
                        (binding.rvAdding.adapter as BindDeviceAdapter).mData.forEachIndexed { index, psDevice ->
                            if (psDevice.uuid == scanDevice?.uuid) {
                                psDevice.isAdding = false
                                // The "Add Error" prefix marks a bind failure, while "Config
                                // Error" marks a config failure.
                                psDevice.errorMsg = "Add Error:" + code + " " + message
                                (binding.rvAdding.adapter as BindDeviceAdapter).notifyItemChanged(index)
                            }
                        }
                        isConfigDoing = false
                        scanDevice?.apply {
                            scanDevices.remove(this)
                        }
                    }) else {
                        // A null result frees the guard and dequeues the device without changing
                        // any row.
                        isConfigDoing = false
                        scanDevice?.apply {
                            scanDevices.remove(this)
                        }
                    }
                }

            }
        )
    }


    override fun initView() {
        super.initView()
        // Reads the extra written by launch.
        configNetworkParam =
            intent.ext_getFromJsonByClassKey(ConfigNetworkParam::class.java) as ConfigNetworkParam
        titleView.text = getString(com.sytanix.common.resource.R.string.add_device)
        binding.rvSuccess.layoutManager = LinearLayoutManager(this)
        // isSuccess marks the adapter for bound devices; tapping one of its rows opens the rename
        // dialog with the bound name and id.
        binding.rvSuccess.adapter = BindDeviceAdapter(this, arrayListOf()).apply {
            isSuccess = true
        }
        (binding.rvSuccess.adapter as BindDeviceAdapter).onItemClickListener = (object :
            BindDeviceAdapter.OnItemClickListener {
            override fun onClick(item: PSDevice) {
                showModifyDeviceNameDialog(
                    item.name,
                    item.id
                )
            }
        })
        binding.rvAdding.layoutManager = LinearLayoutManager(this)
        // Starts empty; initData and the BLE scan fill it through setData.
        binding.rvAdding.adapter = BindDeviceAdapter(this, arrayListOf())
    }

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bindDeviceEvent: BindDeviceEvent) {

        // The activity closes only when the event reports success.
        if (bindDeviceEvent.isBindSuccess())
            finish()
    }

    override fun layoutContentId(): Int = R.layout.activity_bind_device

    override fun onDestroy() {
        super.onDestroy()
        // Stops the config for the same configNetType it was started with, and then the BLE scan
        // begun in funcEnable.
        AppGlobalManager.getService(IThingSmartService::class.java)
            ?.stopSmartConfigNetwork(configNetworkParam.configNetType)
        AppGlobalManager.getService(IThingSmartService::class.java)?.stopLeScan()
    }


    fun showModifyDeviceNameDialog(deviceName: String, did: String) {
        CommonInputDialog.Builder(this)
            .setTitle(
                getString(com.sytanix.common.resource.R.string.modify_device_name)
            )
            .setHint(
                getString(com.sytanix.common.resource.R.string.input_device_name)
            )
            .setContent(
                deviceName
            )
            .setOnConfirmListener(object : CommonInputDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog, content: String) {
                    // An empty name keeps the dialog open and shows a toast.
                    if (TextUtils.isEmpty(content)) {
                        toast(
                            this@BindDeviceActivity,
                            getString(com.sytanix.common.resource.R.string.device_name_not_empty)
                        )
                    } else {
                        dialog.dismiss()
                        // The dialog closes before the request, and on success the posted event is
                        // handled by onEvent(ModifyDeviceNameEvent) to update the row.
                        mViewModel.successCall(
                            ModifyDeviceNameBean.Send(did, content),
                            success = { _: ModifyDeviceNameBean.Result ->
                                val event = ModifyDeviceNameEvent()
                                event.deviceName = content
                                event.did = did
                                EventBus.getDefault().post(
                                    event
                                )
                            })
                    }
                }
            })
            .create().show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(modifyDeviceNameEvent: ModifyDeviceNameEvent) {
        // Stays 0 when no row has this id, so row 0 is refreshed. If several rows match, all are
        // renamed but only the last one is refreshed.
        var i= 0
        (binding.rvSuccess.adapter as BindDeviceAdapter).mData.forEachIndexed { index, psDevice ->
            if (modifyDeviceNameEvent.did==psDevice.id) {
                psDevice.name = modifyDeviceNameEvent.deviceName
               i = index
            }
        }
        (binding.rvSuccess.adapter as BindDeviceAdapter).notifyItemChanged(i)
    }

    override fun onClick(v: View?) {
        // Any click posts a BindDeviceEvent, which onEvent(BindDeviceEvent) turns into finish when
        // it reports success.
        EventBus.getDefault().post(BindDeviceEvent())
    }


    /**
     * Types 1 and 2 always qualify, type 3 only when no scanDevice list was passed in, and any
     * other type never does.
     */
    private fun isHandConfig(): Boolean {
        if (configNetworkParam.configNetType == 1) {
            return true
        }
        if (configNetworkParam.configNetType == 2) {
            return true
        }
        return configNetworkParam.configNetType == 3 && configNetworkParam.scanDevice == null
    }

    override fun funcEnable() {

        AppGlobalManager.getService(IThingSmartService::class.java)
            ?.startLeScan(object : IThingSmartService.BleScanResponse {
                override fun onResult(scanDevice: ScanDevice?) {

                    // Ignores null results, non-wifi config types, modes that fail isHandConfig,
                    // and a product code that is null or empty.
                    if (scanDevice == null ||
                        scanDevice.configType != "config_type_wifi" ||
                        !isHandConfig() ||
                        configNetworkParam.productModel?.code == null ||
                        (configNetworkParam.productModel?.code?.length ?: 0) <= 0

                    ) {
                        return
                    }
                    // Adds a row only for an unseen uuid whose productId equals the chosen product
                    // code; its picture comes from that product model rather than from the scan.
                    if (!psDevices.any { it.uuid==scanDevice.uuid }&& scanDevice.productId==configNetworkParam.productModel?.code){
                        psDevices.add(PSDevice(name = "${scanDevice.product?.name}", pictureUrl = "${configNetworkParam.productModel?.icon_url}").apply {
                            uuid = "${scanDevice.uuid}"
                        })
                        (binding.rvAdding.adapter as BindDeviceAdapter).setData(psDevices)
                    }
                    // Finished devices leave the queue, so a later scan result with the same uuid
                    // queues that device again while its row stays as it was.
                    if (!scanDevices.any { it.uuid==scanDevice.uuid } && scanDevice.productId == configNetworkParam.productModel?.code) {
                        scanDevices.add(scanDevice)
                    }
                }
            })
    }
}

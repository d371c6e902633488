/*
 * Drives removal of one device: it decides whether removal may start, shows the confirmation
 * dialogs, checks for subscriptions or services, calls unbind, share removal or factory reset, and
 * then clears any Bluetooth bond. removeDevice and resumeFactorySegment are the public entry
 * points. removeDevice first checks the BT-unlock and HID online states, then routes to a
 * share-removal dialog or a choice between plain unbinding and unbinding with data cleared.
 * Construction resolves the device handle and starts an asynchronous query that may fill
 * btDeviceBean. The success callbacks read btDeviceBean to decide how the bond is cleaned up, and
 * report the outcome to the handler callback as status codes 1013, 1019 or 1020.
 */
package com.calverex.smart.device.remove.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.ble.api.BluetoothBondStateBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.utils.ThingBleUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.device_remove.R
import com.calverex.smart.device.remove.action.DeviceRemoveTrackingUtils
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback
import com.calverex.smart.device.remove.bean.CheckServiceStatusResult
import com.calverex.smart.device.remove.business.DeviceRemoveBusiness
import com.calverex.smart.device.remove.proxy.DeviceCoreProxy
import com.calverex.smart.device.remove.util.OdBtUnlockUtil
import com.calverex.smart.device.remove.util.RemoveTipDialogUtil
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.outdoor.domain.api.AbsOutdoorDomainService
import com.calverex.smart.outdoor.domain.api.usecase.IOutdoorDeviceManagerUseCase
import com.calverex.smart.panel.base.event.SelfRemove
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.facebook.react.bridge.UiThreadUtil
import com.calverex.smart.utils.ProgressUtil

/**
 * @Description  设备移除管理类
 */
class DeviceRemoveManager(context: Context, deviceId: String) {
    /**
     * Resolved once in init from the outdoor domain microservice. It is null when that service is
     * not registered, and checkBtDeviceIsPair then treats BT unlock as unsupported.
     */
    private val deviceManagerUseCase: IOutdoorDeviceManagerUseCase?

    private var mContext: Context
    private var mDevId: String
    /**
     * Device handle looked up once at construction. If it is null, the safe calls to removeDevice
     * and resetFactory do nothing, so neither their success nor their error callback runs.
     */
    private var mDevice: IThingDevice?

    private var mHandlerCallback: RemoveHandlerMessageCallback? = null
    private var mLoadingCallback: RemoveLoadingStatusCallback? = null
    /**
     * Filled asynchronously by getDeviceBtMac. If that query has not returned, or has failed, by
     * the time unbinding or reset succeeds, the success handlers take the needHIDRemoveBond branch
     * instead.
     */
    private var btDeviceBean: BluetoothBondStateBean? = null

    /**
     * The init block runs before the secondary constructor body, so getDeviceBtMac starts while
     * the callbacks are still null. It only stores btDeviceBean and never touches them.
     */
    init {
        mContext = context
        mDevId = deviceId
        deviceManagerUseCase =
            (MicroServiceManager.getInstance()
                .findServiceByInterface(AbsOutdoorDomainService::class.java.name) as AbsOutdoorDomainService?)?.outdoorDeviceManagerUseCase
        mDevice = DeviceCoreProxy.getDevice(mDevId)
        // Starts the asynchronous Bluetooth state query whose result is read later by the unbind
        // and reset success handlers.
        getDeviceBtMac()
    }

    /**
     * Delegates to the primary constructor, so init has already resolved the device and started
     * the Bluetooth query before the callbacks are stored.
     */
    constructor(
        context: Context,
        deviceId: String,
        loadingCallback: RemoveLoadingStatusCallback,
        handlerCallback: RemoveHandlerMessageCallback
    ) : this(context, deviceId) {
        mContext = context
        mDevId = deviceId
        mLoadingCallback = loadingCallback
        mHandlerCallback = handlerCallback
    }

    /**
     * Reports 1019 when needShowPrompt is true and 1013 otherwise. Every caller passes the BLE
     * link capability bit (index 3) as the flag.
     */
    private fun notifyDevRmSuccess(needShowPrompt: Boolean) {
        if (needShowPrompt) {
            mHandlerCallback?.handlerMessageStatus(1019)
        } else {
            mHandlerCallback?.handlerMessageStatus(1013)
        }
    }

    /**
     * Treats a device as a gateway when its communicationId equals its own devId and
     * protocolAttribute is positive. For example, communicationId "g1", devId "g1" and
     * protocolAttribute 1 give true, while a device whose communicationId differs from its devId
     * gives false.
     */
    private fun isGateway(deviceBean: DeviceBean): Boolean =
        TextUtils.equals(deviceBean.communicationId, deviceBean.devId) && deviceBean.protocolAttribute > 0


    /**
     * A null bean counts as not a third-party Matter device.
     */
    private fun isThirdPartMaterDevice(deviceBean: DeviceBean?): Boolean =
        deviceBean?.isTripartiteMatter ?: false



    /**
     *  蓝牙双模 单模 判断设备是否在线逻辑
     */
    private fun isHIDDeviceOnline(): Boolean {
        // Returns false only when the device is offline, not shared, has the hid_bind DP in its
        // schema and its MAC is currently bonded. Every other case, including missing device info
        // or an exception, returns true.
        val deviceBean = DeviceCoreProxy.getDeviceInfo(mDevId)
        if (deviceBean != null) {
            if (deviceBean.isOnline) {
                return true
            } else if (!deviceBean.isShare) {
                try {
                    // Uses the device's own schema map and falls back to the product's DP code
                    // schema map. An exception anywhere in that chain is caught below, and the
                    // method then returns true.
                    val schemaMap = deviceBean.schemaMap
                        ?: deviceBean.productBean.schemaInfo.dpCodeSchemaMap
                    if (schemaMap != null) {
                        val hidSchemeBean = schemaMap.get(DP_HID_BOND)
                        L.d(
                            TAG,
                            """ isHIDDeviceOnline  hidSchemeBean=$hidSchemeBean""".trimIndent()
                        )

                        if (hidSchemeBean != null) {
                            val hasBondMac = checkDeviceIsBond(deviceBean.mac)
                            if (hasBondMac) {
                                // The device is already known to be offline here, so this returns
                                // false.
                                return deviceBean.isOnline
                            }
                        }
                    }
                } catch (e: Exception) {
                    L.e(TAG, "isDeviceSupportUnbind:" + e.message)
                }
            }
        }
        L.e(
            TAG,
            """ final isDeviceSupportUnbind: return true""".trimIndent()
        )
        return true
    }

    /**
     * Reads the capability bit at index from bluetoothCapability. It returns false when device
     * info or its business property bean is missing. The callers in this class use index 6 for BT
     * pairing and index 3 for BLE link.
     */
    private fun hasBleCapability(index: Int): Boolean {
        val deviceInfo = DeviceCoreProxy.getDeviceInfo(mDevId) ?: return false
        val deviceBizPropBean = deviceInfo.deviceBizPropBean ?: return false
        return ThingBleUtil.parseBleDeviceCapability(deviceBizPropBean.bluetoothCapability,index)
    }
    /**
     * Asks the server whether the device has an active subscription or value-added service before
     * it is unbound. A gateway's cached sub-devices are included in that check. The callback runs
     * directly when the request fails or when neither is found. Otherwise the user decides in a
     * dialog. If device info or ownerId is missing, the method returns without ever invoking the
     * callback.
     */
    private fun checkSubscribeOrService(callback: () -> Unit) {
        val deviceBean = DeviceCoreProxy.getDeviceInfo(mDevId)
        val ownerId = deviceBean?.ownerId ?: return
        if (deviceBean == null) {
            return
        }
        val isGateway = isGateway(deviceBean)
        LogUtils.logInfoFlag("isGateway:", TAG, isGateway)
        // Builds a comma-joined id list. For example, gateway "g1" with sub-devices "s1" and "s2"
        // gives "g1,s1,s2". A non-gateway sends only its own id.
        var devIds = mDevId
        if (isGateway) {
            val devList: List<DeviceBean>? = subDevList
            if (devList != null) {
                for (device in devList) {
                    devIds += "," + device.devId
                }
            }
        }
        val business = DeviceRemoveBusiness()
        business.checkServiceStatus(ownerId, devIds, object : Business.ResultListener<CheckServiceStatusResult> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: CheckServiceStatusResult?,
                apiName: String?
            ) {
                L.i(TAG, "checkServiceStatus onFailure")
                callback()
            }
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: CheckServiceStatusResult?,
                apiName: String?
            ) {
                L.i(TAG, "checkServiceStatus onSuccess")
                // A null result ends the flow here without calling the callback, so removal does
                // not continue.
                bizResult ?: return
                if (bizResult.haveSubscribe == true || bizResult.haveService == true) {
                    val checkDesc = getCheckTipDesc(isGateway)
                    val payResultTips: Array<String>
                    // With deleteFlag true there are three buttons: go to service, continue
                    // deleting and cancel. Otherwise there are only go to service and OK, so the
                    // user cannot continue removal from this dialog.
                    payResultTips = if (bizResult.deleteFlag == true) {
                        arrayOf(
                            mContext!!.getString(R.string.goto_service),
                            mContext!!.getString(R.string.delete_continue),
                            mContext!!.getString(com.calverex.smart.base.R.string.cancel)
                        )
                    } else {
                        arrayOf(
                            mContext!!.getString(R.string.goto_service),
                            mContext!!.getString(R.string.alert_ok)
                        )
                    }
                    val callbackin = object : RemoveTipDialogUtil.SingleChooseListener {
                        override fun onChoose(index: Int): Boolean {
                            // Index 0 opens vasUrl through the "miniApp" route with the link under
                            // the "url" key and returns false, or returns true when there is no
                            // link. Index 1 resumes removal only in the three-button layout,
                            // because there it means continue deleting. In the two-button layout
                            // index 1 is OK, and it returns true without the callback. Any other
                            // index returns true.
                            when (index) {
                                0 ->{
                                    val link = bizResult.vasUrl
                                    if (link != null) {
                                        val bundle =
                                            Bundle().apply { putString("url", link) }
                                        UrlRouter.execute(
                                            UrlRouter.makeBuilder(
                                                mContext,
                                                "miniApp",
                                                bundle
                                            )
                                        )
                                        return false
                                    } else {
                                        return true
                                    }
                                }
                                1 -> {
                                    if (payResultTips.size > 2) {
                                        callback()
                                    }
                                }
                            }
                            return true
                        }
                        //0跳转服务  1以前的移除流程
                    }
                    RemoveTipDialogUtil.showChooseDialog(
                        mContext!!,
                        "",
                        checkDesc,
                        payResultTips,
                        false,
                        callbackin
                    )

                    return
                } else {
                    callback()
                }
            }
        })
    }

    /**
     * Picks the gateway-specific delete warning, or the shared text for non-gateway devices.
     */
    private fun getCheckTipDesc(isGateway: Boolean): String {
        return if (isGateway) {
            mContext!!.getString(R.string.single_gateway_device_delete_alert_content)
        } else {
            mContext!!.getString(R.string.batch_devices_or_single_nongateway_device_delete_alert_content)
        }
    }

    /**
     * Converts the MAC with ThingBleUtil.convertMac, then counts the device as bonded when the BLE
     * operator reports bond state 12 or 11. Without a BLE plugin it returns false.
     */
    private fun checkDeviceIsBond(devMac: String): Boolean {
        val mac: String = ThingBleUtil.convertMac(devMac)
        val plugin = DeviceCoreProxy.getThingBlePlugin()
        var isBond = false
        plugin?.let {
            isBond = it.thingBleOperator.getBondState(mac) == 12
                    || it.thingBleOperator.getBondState(mac) == 11
            L.d(
                TAG, """checkDeviceIsBond  mac=$mac,preMac=$devMac,isBond=$isBond """
            )

        }
        return isBond
    }

    /**
     * Sub-devices of mDevId taken from the device list cache. It is null when the device plugin or
     * its cache manager is unavailable.
     */
    private val subDevList: List<DeviceBean>?
        private get() {
            val plugin = PluginManager.service(IThingDevicePlugin::class.java)
            return if (plugin != null && plugin.devListCacheManager != null) {
                plugin.devListCacheManager.getSubDevList(mDevId)
            } else null
        }

    /**
     * Queries the Bluetooth bond state only when the device has the BT pair capability bit (6) or
     * needs HID bond removal. On success the bean is stored in btDeviceBean. Errors and null
     * results are only logged and leave it null.
     */
    private fun getDeviceBtMac(){
        //当前devId是否支持蓝牙配对
        if (hasBleCapability(BLE_SUPPORT_BT_PAIR) || needHIDRemoveBond()){
            // This method is called only from init, so btDeviceBean is always still null when this
            // guard is reached.
            if (btDeviceBean == null) {
                DeviceCoreProxy.getThingBlePlugin()?.let {
                    it.thingBleManager?.getBluetoothState(
                        mDevId,
                        object : IThingResultCallback<BluetoothBondStateBean?> {
                            override fun onError(errorCode: String, errorMessage: String) {
                                L.e(
                                    TAG, CommonUtils.newBuilderChecked(
                                        errorCode, "errorCode", errorMessage, "errorMessage",
                                        "getBluetoothState failure : errorCode = "
                                    ).append(errorCode).append(";errorMessage : ").append(errorMessage)
                                        .toString()
                                )
                            }

                            override fun onSuccess(result: BluetoothBondStateBean?) {
                                result?.let {
                                    btDeviceBean = it
                                    L.d(
                                        TAG,
                                        "getDeviceBtMac  btDeviceBean=" + btDeviceBean?.mac
                                    )
                                } ?: L.e(
                                    TAG,
                                    "BluetoothBondStateBean is null or result.mac is null!!!!"
                                )
                            }
                        })
                }

            }
        }
    }

    /**
     * Removes the system bond for mac after cloud-side removal or reset has already succeeded. The
     * BLE link flag is read before the asynchronous call so both outcomes report with the same
     * value. Only the success path calls onDeviceRemoved. If the BLE plugin or its operator is
     * missing, nothing runs and nothing is reported from here.
     */
    private fun removeBond(mac: String, bluetoothName: String) {
        val hasBleLinkCap = hasBleCapability(BLE_LINK_CAPABILITY_INDEX)
        DeviceCoreProxy.getThingBlePlugin()?.let { plugin ->
            val bleOperator = plugin.thingBleOperator
            val macNewString = mac.let {
                ThingBleUtil.convertMac(it)
            }
            bleOperator?.removeBond(macNewString, object : IResultCallback {
                @SuppressLint("StringFormatInvalid")
                override fun onError(code: String, error: String) {
                    L.e(
                        TAG, CommonUtils.newBuilderChecked(
                            code, "code", error, "error", "removeBond fail, cause by errorCode: "
                        ).append(code).append("; errorCode: ").append(error).toString()
                    )
                    // On failure the loading is hidden and a confirm dialog built from the
                    // ble_system_unbind_alert strings is shown, with bluetoothName formatted into
                    // the message. Both buttons still report removal success.
                    ProgressUtil.hideLoading()
                    FamilyDialogUtils.showConfirmAndCancelDialog(
                        mContext,
                        mContext!!.getString(R.string.ble_system_unbind_alert_title),
                        mContext!!.getString(
                            R.string.ble_system_unbind_alert_new_message,
                            bluetoothName
                        ),
                        mContext!!.getString(R.string.ble_system_unbind_alert_confirm_title),
                        mContext!!.getString(com.calverex.smart.base.R.string.cancel),
                        object : FamilyDialogUtils.ConfirmAndCancelListener {
                            override fun onConfirmClick() {
                                notifyDevRmSuccess(hasBleLinkCap)
                            }

                            override fun onCancelClick() {
                                notifyDevRmSuccess(hasBleLinkCap)
                            }
                        }
                    )
                }

                override fun onSuccess() {
                    ProgressUtil.hideLoading()
                    L.d(TAG, "removeBond success!")
                    DeviceCoreProxy.getDeviceService()?.onDeviceRemoved(mDevId)
                    notifyDevRmSuccess(hasBleLinkCap)
                }

            })
        }
    }

    /**
     * True only for a non-shared device whose schema contains the hid_bind DP and whose MAC is
     * bonded or bonding. Missing info or a schema lookup exception yields false.
     */
    private fun needHIDRemoveBond(): Boolean {
        val deviceBean = DeviceCoreProxy.getDeviceInfo(mDevId)
        var needRemoveBond = false
        if (deviceBean != null && !deviceBean.isShare) {
            try {
                val schemaMap =
                    deviceBean.schemaMap ?: deviceBean.productBean.schemaInfo.dpCodeSchemaMap
                if (schemaMap != null) {
                    val hidSchemeBean = schemaMap.get(DP_HID_BOND)
                    L.d(
                        TAG,
                        """ needHIDRemoveBond  b  hidSchemeBean=$hidSchemeBean""".trimIndent()
                    )
                    if (hidSchemeBean != null) {
                        val hasBondMac = checkDeviceIsBond(deviceBean.mac)
                        needRemoveBond = hidSchemeBean != null && hasBondMac
                    }
                }
            } catch (e: Exception) {
                L.e(TAG, "isDeviceSupportUnbind:" + e.message)
            }
        }
        return needRemoveBond
    }

    /**
     * Applies only when the is_outdoor_support boolean resource is true. It requires both that the
     * use case reports BT unlock support and that OdBtUnlockUtil finds report data for this
     * device. Every other case returns false.
     */
    private fun checkBtDeviceIsPair(): Boolean {
        val isOutDoor = mContext!!.resources.getBoolean(R.bool.is_outdoor_support)
        LogUtils.logInfoFlag(
            "checkBtDeviceIsPair isOutdoor=", TAG, isOutDoor
        )
        if (isOutDoor) {
            val btUnLockSupport = deviceManagerUseCase?.isBtUnlockSupport() == true
            val reportDataIsExit =
                mContext?.let { OdBtUnlockUtil.reportDataIsExit(it, mDevId) } ?: false
            L.d(
                TAG,
                """ checkBtDeviceIsPair  btUnlockSupport=$btUnLockSupport,reportDataIsExit=$reportDataIsExit""".trimIndent()
            )
            if (btUnLockSupport && reportDataIsExit) {
                return true
            }
        }
        return false
    }

    /**
     *  蓝牙双模 单模 判断设备是否在线逻辑
     */
    private fun isBTDeviceOnline(): Boolean {
        // Evaluated before the online check, so the outdoor and BT unlock checks run and log even
        // for online devices.
        val needRemoveBond = checkBtDeviceIsPair()
        val deviceBean = DeviceCoreProxy.getDeviceInfo(mDevId)
        // Returns false only when the device is offline, not shared, has the induction_bind_status
        // DP and checkBtDeviceIsPair is true. Missing info, other states or an exception all
        // return true.
        if (deviceBean != null) {
            if (deviceBean.isOnline) {
                return true
            } else if (!deviceBean.isShare) {
                try {
                    val schemaMap = deviceBean.schemaMap
                        ?: deviceBean.productBean.schemaInfo.dpCodeSchemaMap
                    if (schemaMap != null) {
                        val btSchemeBean = schemaMap.get(DP_BT_UNLOCK)
                        L.d(TAG, """ isBTDeviceOnline  btSchemeBean=$btSchemeBean""".trimIndent())

                        if (btSchemeBean != null && needRemoveBond) {
                            val online = deviceBean.isOnline
                            L.d(TAG, """ isBTDeviceOnline  online=$online""".trimIndent())
                            // The device is already offline at this point, so this returns false.
                            return online
                        }
                    }
                } catch (e: Exception) {
                    L.e(TAG, "isBTDeviceOnline:" + e.message)
                }
            }
        }
        L.e(
            TAG,
            """ final isBTDeviceOnline: return true""".trimIndent()
        )
        return true
    }

    /**
     * Missing device info counts as not shared.
     */
    private fun isSharedDevice() = DeviceCoreProxy.getDeviceInfo(mDevId)?.isShare ?: false



    /**
     * Shows an information dialog with no listener, so removal stops after it. false selects the
     * BT unlock bond hint and true selects the text saying the HID device must be online.
     */
    private fun showUnbindHidOrBtDeviceDialog(isHidDevice: Boolean) {
        if (!isHidDevice) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                mContext,
                mContext!!.resources.getString(com.calverex.smart.base.R.string.thing_simple_confirm_title),
                mContext!!.resources.getString(R.string.thing_od_bt_unlock_remove_bond_hint)
            )
        } else {
            //hid设备
            FamilyDialogUtils.showConfirmAndCancelDialog(
                mContext,
                mContext!!.resources.getString(com.calverex.smart.base.R.string.thing_simple_confirm_title),
                mContext!!.resources.getString(R.string.panel_unbind_hid_device_need_online)
            )
        }
    }

    /**
     * mContext must be an Activity here, because the cast throws otherwise. Confirming runs the
     * subscription check, and only then records the click and unbinds.
     */
    private fun showUnBindDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mContext as Activity, mContext!!.resources.getString(
                R.string.thing_panel_confirm_unbind_device
            ), mContext!!.resources.getString(
                R.string.device_confirm_remove
            ), object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    checkSubscribeOrService(callback={
                        DeviceRemoveTrackingUtils.statDeviceClickEvent(
                            mDevId,
                            "thing_14vvby6hqfcv401nctnpim96t2jjdrl9"
                        )
                        unBindDevice()
                    })
                }

                override fun onCancelClick() {}
            })
    }

    /**
     * Shared devices skip the subscription check. Confirming goes straight to removing the
     * received share.
     */
    private fun showUnBindShareDeviceDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
            mContext!!.getString(com.calverex.smart.base.R.string.thing_simple_confirm_title),
            mContext!!.getString(com.calverex.smart.base.R.string.device_confirm_removeshare),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    unBindShareDevice()
                }

                override fun onCancelClick() {}
            })
    }

    /**
     * For a third-party Matter device the title is the confirm-unbind text and the message is
     * empty. For any other device both title and message use the factory reset info text. Either
     * way, confirming records "removeCompletely" and runs a plain unbind after the subscription
     * check.
     */
    private fun showSingleUnBindDialog() {
        val deviceBean =BusinessInjectManager.getInstance()
            .getDeviceCoreCache()
            .getDeviceBean(mDevId)

        val message =
            if (isThirdPartMaterDevice(deviceBean)) ""
            else mContext!!.resources.getString(R.string.thing_control_panel_factory_reset_info)
        val title =
            if (isThirdPartMaterDevice(deviceBean)) mContext!!.resources.getString(
                R.string.thing_panel_confirm_unbind_device
            )
            else mContext!!.resources.getString(
                R.string.thing_control_panel_factory_reset_info
            )
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mContext as Activity,
            title,
            message,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    checkSubscribeOrService(callback = {
                        DeviceRemoveTrackingUtils.statDeviceClickEvent(
                            mDevId,
                            "removeCompletely"
                        )
                        unBindDevice()
                    })
                }

                override fun onCancelClick() {}
            })
    }

    /**
     * Third-party Matter devices get only the remove-binding option. Other devices also get the
     * remove-and-clear-data option. Index 0 opens the single-option dialog when the list has one
     * entry and the normal unbind dialog otherwise. Any other index starts the factory reset flow.
     */
    private fun showChoice(deviceBean: DeviceBean?) {
        val list = if (isThirdPartMaterDevice(deviceBean)) arrayOf(mContext!!.getString(
            R.string.thing_remove_binding))
        else arrayOf(mContext!!.getString(
            R.string.thing_remove_binding),mContext!!.getString(
            R.string.thing_remove_binding_and_clean_data))
        FamilyDialogUtils.showBottomChooseDialog(mContext, "", "", list,
            mContext!!.getString(com.calverex.smart.base.R.string.cancel),
            object : FamilyDialogUtils.SingleChooseListener {
                override fun onChoose(index: Int) {
                    when (index) {
                        0 -> {
                            if (list.size == 1) {
                                showSingleUnBindDialog()
                            } else {
                                showUnBindDialog()
                            }
                        }
                        else -> {
                            resumeFactorySegment()
                        }
                    }
                }

                override fun onCancelClick() {}
            })
    }

    /**
     * Both online checks run before branching. A BT-unlock device that reports offline is stopped
     * first with the BT hint. An offline HID device then gets the HID hint. Otherwise shared
     * devices go to share removal and owned devices go to the removal choice.
     */
    fun removeDevice() {
        val btDeviceOnline = isBTDeviceOnline()
        val hidDeviceOnline = isHIDDeviceOnline()
        L.i(TAG,"removeDevice  hidDeviceOnline=$hidDeviceOnline,btDeviceOnline=$btDeviceOnline")

        if (!btDeviceOnline){
            showUnbindHidOrBtDeviceDialog(false)
            return
        }
        if (hidDeviceOnline){
            if (isSharedDevice()) {
                showUnBindShareDeviceDialog()
            } else {
                showChoice(DeviceCoreProxy.getDeviceInfo(mDevId))
            }
        }else{
            showUnbindHidOrBtDeviceDialog(true)
        }
        L.i(TAG,"removeDevice  end")
    }

    /**
     * Records delete type "0", posts SelfRemove and shows loading before the cloud call. The
     * prompt flag, bond need and MAC are captured first, so the callback uses the state from
     * before removal. A missing device gives an empty MAC.
     */
    private fun unBindDevice() {
        DeviceRemoveTrackingUtils.statDeviceDeleteEvent(
            mDevId,
            "0"
        )

        ThingSmartSdk.getEventBus().post(SelfRemove())
        mLoadingCallback?.showLoading()
        val needShowPrompt = hasBleCapability(BLE_LINK_CAPABILITY_INDEX)

        val needRemoveBond = needHIDRemoveBond()
        L.d(
            TAG,
            CommonUtils.appendBoolean(
                "unBindDevice end  needRemoveBond=",
                ",btDeviceBean=", needRemoveBond
            )
                .append(
                    btDeviceBean
                ).toString()
        )
        val mac = DeviceCoreProxy.getDeviceInfo(mDevId)?.mac ?: ""
        mDevice?.removeDevice(object : IResultCallback {
            override fun onError(s: String, s1: String) {
                L.e(
                    TAG, CommonUtils.newBuilderChecked(
                        s, "s", s1, "s1", "removeDevice fail, cause by errorCode: "
                    ).append(s).append("; errorCode: ").append(s1)
                        .toString()
                )
                // On failure only loading is hidden and an error tip is shown. No status is sent
                // to the handler callback.
                mLoadingCallback?.hideLoading()
                DeviceCoreProxy.getNetworkErrorHandlerService()?.showErrorTip(
                    mContext, s,
                    mContext!!.getString(R.string.fail) + " " + s1
                )
            }

            override fun onSuccess() {
                mLoadingCallback?.hideLoading()
                // The toast is posted through UiThreadUtil so it is shown on the UI thread.
                UiThreadUtil.runOnUiThread {
                    ThingToast.show(mContext, mContext.getString(R.string.device_has_unbinded))
                }
                // When btDeviceBean is known, its bond is removed and 1020 is reported at once.
                // removeBond later reports 1019 or 1013 on success or on a dismissed failure
                // dialog. Without it, a device that needs no HID bond removal is marked removed
                // and reported directly. Otherwise the bond is removed by the device MAC with an
                // empty name, and 1020 is reported.
                btDeviceBean?.let {
                    removeBtRelation()
                    mHandlerCallback?.handlerMessageStatus(1020)
                } ?: run {
                    if (!needRemoveBond) {
                        DeviceCoreProxy.getDeviceService()?.onDeviceRemoved(mDevId)
                        notifyDevRmSuccess(needShowPrompt)
                    } else {
                        removeBond(mac, "")
                        mHandlerCallback?.handlerMessageStatus(1020)
                    }
                }
            }
        })
    }

    /**
     * Removes a share received by this account. No loading is shown. Success marks the device
     * removed and reports 1013. Failure shows an error tip and reports nothing.
     */
    private fun unBindShareDevice() {
        ThingSmartSdk.getEventBus().post(SelfRemove())
        DeviceCoreProxy.getThingDeviceSharePlugin()?.shareInstance?.removeReceivedDevShare(mDevId,
            object : IResultCallback {
                override fun onError(s: String, s1: String) {
                    L.e(
                        TAG, CommonUtils.newBuilderChecked(
                            s, "s", s1, "s1", "removeReceivedDevShare fail, cause by errorCode: "
                        ).append(s).append("; errorCode: ").append(s1)
                            .toString()
                    )
                    NetworkErrorHandler.showErrorTip(
                        mContext, s,
                        mContext!!.getString(R.string.fail) + " " + s1
                    )
                }

                override fun onSuccess() {
                    DeviceCoreProxy.getDeviceService()?.onDeviceRemoved(mDevId)
                    mHandlerCallback?.handlerMessageStatus(1013)
                }
            })
    }

    //主动恢复出厂设置
    fun resumeFactorySegment() {
        // Records delete type "1" even when the Activity check below then returns early. The
        // prompt flag, bond need and MAC are captured before any dialog is shown.
        DeviceRemoveTrackingUtils.statDeviceDeleteEvent(
            mDevId,
            "1"
        )
        val needShowPrompt=hasBleCapability(BLE_LINK_CAPABILITY_INDEX)
        val needRemoveBond=needHIDRemoveBond()
        L.d(TAG,CommonUtils.appendBoolean("resumeFactorySegment  needRemoveBond=",",btDeviceBean=",needRemoveBond ).append(btDeviceBean).toString())
        val mac = DeviceCoreProxy.getDeviceInfo(mDevId)?.mac ?: ""
        // Needs a live Activity to host the dialog. Otherwise the method returns without showing
        // anything.
        if (mContext !is Activity || (mContext as Activity).isFinishing) {
            return
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mContext as Activity, mContext!!.resources.getString(
                R.string.thing_panel_confirm_unbind_and_remove_data
            ), mContext!!.resources.getString(
                R.string.thing_control_panel_factory_reset_info
            ), object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // After the subscription check passes, SelfRemove is posted, and the reset
                    // progress is shown only if the Activity is still alive.
                    checkSubscribeOrService(callback = {
                        DeviceRemoveTrackingUtils.statDeviceClickEvent(
                            mDevId,
                            "removeCompletely"
                        )
                        ThingSmartSdk.getEventBus().post(SelfRemove())
                        if (mContext is Activity && !(mContext as Activity).isFinishing) {
                            ProgressUtil.showLoading(
                                mContext,
                                R.string.thing_control_panel_factory_reseting
                            )
                        }
                        mDevice?.resetFactory(object : IResultCallback {
                            override fun onError(s: String, s1: String) {
                                L.e(
                                    TAG, CommonUtils.newBuilderChecked(
                                        s, "s", s1, "s1",
                                        "resetFactory fail, cause by errorCode: "
                                    ).append(s)
                                        .append("; errorCode: ").append(s1).toString()
                                )
                                ProgressUtil.hideLoading()
                                NetworkErrorHandler.showErrorTip(
                                    mContext,
                                    s,
                                    mContext!!.getString(
                                        R.string.thing_control_panel_factory_reset_fail
                                    )
                                )
                            }

                            // Follows the same bond clean-up order as unBindDevice. The difference
                            // is that the no-bond branch reports without calling onDeviceRemoved.
                            override fun onSuccess() {
                                ProgressUtil.hideLoading()
                                btDeviceBean?.let {
                                    removeBtRelation()
                                    mHandlerCallback?.handlerMessageStatus(1020)
                                } ?: run {
                                    if (!needRemoveBond) {
                                        notifyDevRmSuccess(needShowPrompt)
                                    } else {
                                        removeBond(mac, "")
                                        mHandlerCallback?.handlerMessageStatus(1020)
                                    }
                                }
                            }
                        })
                    })

                }

                override fun onCancelClick() {}
            })
    }

    /**
     * Runs only when both btDeviceBean and its mac are present. The loading shown here is hidden
     * by removeBond on either result, and the stored Bluetooth name goes into its failure dialog.
     */
    private fun removeBtRelation() {
        btDeviceBean?.let{
            it.mac?.let{
                ProgressUtil.showLoading(mContext, null)
                removeBond(it,btDeviceBean!!.bluetoothName)
            }
        }
    }

    /**
     * The two DP codes are looked up as keys in the device schema map, and the two index constants
     * select bits in the BLE capability value.
     */
    companion object {
        const val DP_BT_UNLOCK = "induction_bind_status"
        const val TAG="Device_remove"
        const val BLE_SUPPORT_BT_PAIR = 6
        const val BLE_LINK_CAPABILITY_INDEX=3
        const val DP_HID_BOND="hid_bind"
    }
}

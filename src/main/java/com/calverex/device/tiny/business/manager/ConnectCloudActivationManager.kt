/*
 * Runs the "connect to cloud" activation for a device found by devId. The entry point reads the
 * device bean from the device plugin and picks one of two paths. If the bean's meta has
 * ext_module_in and the BLE manager reports an ext module type of 1 or more, the extension module
 * is activated over BLE, after first asking for Wi-Fi credentials when the type is 2. Otherwise it
 * runs a multi-mode Wi-Fi enable, but only when the Wi-Fi enable state is 1. The methods come in
 * two parallel sets: one reports only through UpdateViewCallback and toasts, the other also passes
 * the outcome to an ITinyBusinessResultCallback. isSupportConnectCloudActivation applies similar
 * routing rules to decide whether the action should be offered at all.
 */
package com.calverex.device.tiny.business.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.calverex.device.tiny.business.R
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.FamilyToastUtil
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.loading.ThingLoadingToastController

/**
 * <p>
 *     设备连接云激活控制器
 * </p>
 *
 */
class ConnectCloudActivationManager(val context: Context) {

    /**
     * Compared with the failure code in both startWifiEnable listeners. Only this code opens the
     * "password wrong" dialog with its retry option; any other code gets the generic failure
     * handling.
     */
    private val DEVICE_NETWORK_ERROR = 3
    /**
     * Key prefix for saving a Wi-Fi password in security preferences. The SSID is appended with no
     * separator, so SSID "Home" gives the key "THING_WIFI_PASSWDHome" and each SSID keeps its own
     * entry.
     */
    val PANEL_CONNECT_CLOUD_PASSWD = "THING_WIFI_PASSWD"

    /**
     * Returns silently, with no callback, when the device plugin or the bean is missing. The
     * `context?.let` guards always pass, because the constructor's context is non-null. Example:
     * with extType 2, ext_module_in 0 and a device that is locally online, it goes to
     * extWifiDeviceConnectActivation. With ext_module_in absent, the Wi-Fi enable check below is
     * used instead.
     */
    fun connectCloudActivation(devId: String, callback: UpdateViewCallback) {
        val devicePlugin: IThingDevicePlugin? = PluginManager.service(
            IThingDevicePlugin::class.java)
        devicePlugin?.let {
            val mDeviceBean: DeviceBean? = it.getThingSmartDeviceInstance()?.getDev(devId)
            mDeviceBean?.let {
                context?.let {
                    // When the BLE plugin is unavailable, bleManager and extType become null. The
                    // device then skips the extension path and is handled as a non-specific
                    // product.
                    var bleManager = PluginManager.service<IThingBlePlugin?>(
                        IThingBlePlugin::class.java
                    )?.let {
                        it.getThingBleManager()
                    }
                    val extType = bleManager?.let { it.getExtModuleType(devId) }
                    val meta = mDeviceBean.meta
                    // The cast needs the meta value to be an Int or absent. Any other stored type
                    // throws ClassCastException here.
                    val extModuleIn = meta?.get("ext_module_in") as Int?
                    extModuleIn?.let {
                        if (extType != null) {
                            if (extType >= 1) {
                                // A non-zero ext_module_in ends the call with no toast and no view
                                // update. isSupportConnectCloudActivation returns false for the
                                // same case.
                                if (extModuleIn != 0) {
                                    return
                                }
                                // This check uses the local connection state, not cloud state. An
                                // offline device gets an error toast and nothing else.
                                if (!mDeviceBean.isLocalOnline) {
                                    ThingCommonToastManager.newBuilder(context).style(ThingCommonToastStyleEnum.ERROR)
                                        .content(context.getString(R.string.blex_device_offline)).show();
                                    return
                                }
                                // Type 2 first opens the Wi-Fi picker so credentials can be sent
                                // with the BLE activation. Any other type of 1 or more activates
                                // the module over BLE without credentials.
                                if (extType == 2) {
                                    extWifiDeviceConnectActivation(mDeviceBean, callback)
                                } else {
                                    extDeviceConnectActivation(
                                        mDeviceBean, callback
                                    )
                                }
                                // Needed so that a device routed to the extension path does not
                                // also fall through into the Wi-Fi enable flow below.
                                return
                            }
                        }
                    }
                    //非特定产品
                    if (mDeviceBean.getWifiEnableState() == 1) {
                        //开始配网
                        ThingDeviceActivatorManager.getWifiOperateManager().startWifiChangeOperate(context as Activity,
                            devId, { ssid, pwd -> startWifiEnable(mDeviceBean, ssid, pwd, callback) })
                    }
                }
            }
        }

    }

    /**
     * Shows a loading toast and asks the BLE manager to activate the extension module with no
     * credentials. Both outcomes dismiss the loading toast and call update(false). This variant
     * never calls update(true) beforehand.
     */
    private fun extDeviceConnectActivation(
        mDeviceBean: DeviceBean, callback: UpdateViewCallback?
    ) {
        PluginManager.service<IThingBlePlugin?>(IThingBlePlugin::class.java)?.let {
            val mloading = ThingLoadingToastController.newBuilder()
            context?.let { mloading.show(it) }
            it.let {
                it.getThingBleManager().activeExtenModuleByBLEActived(mDeviceBean.getDevId(),
                    object : IResultCallback {
                        override fun onError(s: String?, s1: String?) {
                            callback?.let { callback.update(false) }
                            ThingToast.show(context, context?.getString(
                                    R.string.thing_device_connect_cloud_activation_failed))
                            mloading.dismiss()
                        }

                        override fun onSuccess() {
                            mloading.dismiss()
                            callback?.let { callback.update(false) }
                            FamilyToastUtil.showFamilyToast(context, context?.getString(
                                    R.string.thing_device_connect_cloud_activation_success))
                        }
                    })
            }
        }

    }

    /**
     * The Wi-Fi change flow needs the context to be an Activity; any other Context throws
     * ClassCastException. The chosen SSID and password go on to startBleWifiEnable.
     */
    private fun extWifiDeviceConnectActivation(
        mDeviceBean: DeviceBean, callback: UpdateViewCallback
    ) {
        ThingDeviceActivatorManager.getWifiOperateManager().startWifiChangeOperate(context as Activity,
            mDeviceBean.devId, { ssid, pwd -> startBleWifiEnable(mDeviceBean, ssid, pwd, callback) })
    }

    /**
     * For Bluetooth, mesh or beacon devices whose product has no Wi-Fi, this always returns true.
     * Example: a plain BLE device without Wi-Fi counts as online even when disconnected. A mesh
     * device with Wi-Fi uses cloud online state, other Wi-Fi-capable ones use isOnline, and all
     * remaining devices use isOnline.
     */
    fun isOnline(data: DeviceBean): Boolean {
        if (data.isBluetooth || data.isBleMesh || data.isBeacon) {
            return if (data.getProductBean().hasWifi()) {
                if (data.isBlueMeshWifi) {
                    data.isCloudOnline
                } else {
                    data.isOnline
                }
            } else {
                true
            }
        }
        return data.isOnline
    }

    /**
     * Returns true only for a device that is not shared and is online, and that either has an
     * extension module with ext_module_in equal to 0 or has Wi-Fi enable state 1. Unlike
     * connectCloudActivation, it does not check isLocalOnline.
     */
    fun isSupportConnectCloudActivation(devId: String): Boolean {
        val mDeviceBean = PluginManager.service(
            IThingDevicePlugin::class.java
        ).getThingSmartDeviceInstance().getDev(devId) ?: return false
        if (mDeviceBean.isShare) {
            return false
        }
        if (!isOnline(mDeviceBean)) {
            return false
        }
        var flag = false
        val extType = PluginManager.service<IThingBlePlugin?>(
            IThingBlePlugin::class.java
        )?.let {
            it.getThingBleManager()
        }?.let { it.getExtModuleType(mDeviceBean.devId) }
        val meta = mDeviceBean.meta
        val extModuleIn = meta?.get("ext_module_in")
        // If extension conditions hold but ext_module_in is not 0, flag stays false and the Wi-Fi
        // enable state is never checked. This matches the early return in connectCloudActivation.
        // The untyped comparison with 0 matches only an Int value of zero.
        if (extModuleIn != null && extType != null && extType >= 1) {
            //是否有外设
            if (extModuleIn == 0) {
                flag = true
            }
        } else if (mDeviceBean.getWifiEnableState() == 1) {
            //非特定产品
            flag = true
        }
        return flag
    }

    /**
     * Same as the other overload, except that the credentials are passed to the startBleWifiEnable
     * that reports into the result callback.
     */
    private fun extWifiDeviceConnectActivation(
        mDeviceBean: DeviceBean,
        updateViewCallback: UpdateViewCallback?,
        callback: ITinyBusinessResultCallback<Boolean>
    ) {
        ThingDeviceActivatorManager.getWifiOperateManager().startWifiChangeOperate(context as Activity,
            mDeviceBean.devId, { ssid, pwd -> startBleWifiEnable(mDeviceBean, ssid, pwd, updateViewCallback, callback) })
    }

    /**
     * Calls update(true) before the loading toast and the BLE activation. Each outcome dismisses
     * the loading toast, reports to callback (success always carries true), then calls
     * update(false). When the BLE plugin is missing, nothing is reported at all.
     */
    private fun extDeviceConnectActivation(
        mDeviceBean: DeviceBean, updateViewCallback: UpdateViewCallback?,
        callback: ITinyBusinessResultCallback<Boolean>
    ) {
        PluginManager.service<IThingBlePlugin?>(IThingBlePlugin::class.java)?.let { plugin ->
            context?.let {
                updateViewCallback?.let {
                    updateViewCallback.update(true)
                }
                val mloading = ThingLoadingToastController.newBuilder()
                mloading.show(it)
                plugin.getThingBleManager().activeExtenModuleByBLEActived(mDeviceBean.getDevId(),
                    object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            mloading.dismiss()
                            callback.onError(code, error)
                            updateViewCallback?.update(false)
                        }

                        override fun onSuccess() {
                            mloading.dismiss()
                            callback.onSuccess(true)
                            updateViewCallback?.update(false)
                        }
                    })
            }
        }

    }

    /**
     * Follows the same routing as the first overload, but also reports errors to callback in three
     * cases: module already in, device locally offline, and Wi-Fi enable state not 1. A missing
     * device plugin or bean still returns without invoking callback, so callers cannot rely on
     * always getting a result.
     */
    fun connectCloudActivation(
        devId: String, updateViewCallback: UpdateViewCallback?,
        callback: ITinyBusinessResultCallback<Boolean>
    ) {
        val devicePlugin: IThingDevicePlugin? = PluginManager.service(
            IThingDevicePlugin::class.java)
        devicePlugin?.let {
            val mDeviceBean: DeviceBean? = it.getThingSmartDeviceInstance()?.getDev(devId)
            mDeviceBean?.let {
                context?.let {
                    var bleManager = PluginManager.service<IThingBlePlugin?>(IThingBlePlugin::class.java)?.let {
                        it.getThingBleManager()
                    }
                    val extType = bleManager?.let { it.getExtModuleType(devId) }
                    val meta = mDeviceBean.meta
                    val extModuleIn = meta?.get("ext_module_in") as Int?
                    extModuleIn?.let {
                        if (extType != null) {
                            if (extType >= 1) {
                                if (extModuleIn != 0) {
                                    // Errors raised here use an empty string as the code, unlike
                                    // the activator failures, which pass the numeric code as text.
                                    callback?.onError("", "current device is actived ")
                                    return
                                }
                                if (!mDeviceBean.isLocalOnline) {
                                    ThingCommonToastManager.newBuilder(context).style(ThingCommonToastStyleEnum.ERROR)
                                        .content(context.getString(R.string.blex_device_offline)).show();
                                    callback?.onError("", "current device is actived ")
                                    return
                                }
                                if (extType == 2) {
                                    extWifiDeviceConnectActivation(mDeviceBean, updateViewCallback, callback)
                                } else {
                                    extDeviceConnectActivation(
                                        mDeviceBean, updateViewCallback, callback
                                    )
                                }
                                // Stops here so an extension device never also reaches the Wi-Fi
                                // enable branch.
                                return
                            }
                        }
                    }
                    //非特定产品
                    if (mDeviceBean.getWifiEnableState() == 1) {
                        //开始配网
                        ThingDeviceActivatorManager.getWifiOperateManager().startWifiChangeOperate(context as Activity,
                            devId, { ssid, pwd -> startWifiEnable(mDeviceBean, ssid, pwd, updateViewCallback, callback) })
                    } else {
                        // Reached when no extension route was taken and Wi-Fi enable state is not
                        // 1. This mirrors the false result of isSupportConnectCloudActivation.
                        callback?.onError("", "current device not support active ")
                    }
                }
            }
        }
    }
    /**
     * Shows loading, marks the view busy, then activates the extension module over BLE with the
     * chosen credentials. Failure shows a toast. Success saves the password under the prefix plus
     * SSID and shows the success toast. Both outcomes call update(false).
     */
    private fun startBleWifiEnable(mDeviceBean: DeviceBean, ssid: String?, passwd: String?, callback: UpdateViewCallback) {
        PluginManager.service(IThingBlePlugin::class.java)?.let {
            //显示loading
            val mloading = ThingLoadingToastController.newBuilder()
            context?.let { mloading.show(it) }

            callback.update(true)

            // Null SSID or password becomes an empty string, because the map's value type does not
            // allow null.
            val map: MutableMap<String, Any> = HashMap()
            map["ssid"] = ssid ?: ""
            map["pwd"] = passwd ?: ""
            it.getThingBleManager().activeExtenModuleByBLEActived(mDeviceBean.devId
                , map,
                object : IResultCallback {
                    override fun onError(s: String?, s1: String?) {
                        ThingToast.show(context, context?.getString(R.string.thing_device_connect_cloud_activation_failed))
                        mloading.dismiss()
                        callback.update(false)
                    }

                    override fun onSuccess() {
                        //保存密码
                        ThingSecurityPreferenceGlobalUtil.set(PANEL_CONNECT_CLOUD_PASSWD + ssid, passwd)
                        mloading.dismiss()
                        callback.update(false)
                        FamilyToastUtil.showFamilyToast(context, context?.
                        getString(R.string.thing_device_connect_cloud_activation_success))

                    }
                })
        }
    }
    /**
     * A blank device id makes this return without touching the view. Otherwise it builds a
     * MultiModeActivatorBean with the credentials (null becomes empty) and a timeout of 120000,
     * then starts the multi-mode Wi-Fi enable.
     */
    private fun startWifiEnable(mDeviceBean: DeviceBean, ssid: String?, passwd: String?, callback: UpdateViewCallback) {
        val devId = mDeviceBean.getDevId()
        if (!TextUtils.isEmpty(devId)) {
            val bean = MultiModeActivatorBean()
            bean.devId = devId
            bean.ssid = ssid ?: ""
            bean.pwd = passwd ?: ""
            bean.timeout = 120000

            //显示loading
            callback.update(true)

            PluginManager.service(IThingDeviceActivatorPlugin::class.java)?.let {
                it.getActivator().newMultiModeActivator().startWifiEnable(bean,
                    object : IMultiModeActivatorListener {
                        override fun onSuccess(deviceBean: DeviceBean) {
                            //保存密码
                            ThingSecurityPreferenceGlobalUtil.set(PANEL_CONNECT_CLOUD_PASSWD + ssid, passwd)
                            callback.update(false)
                            FamilyToastUtil.showFamilyToast(context, context?.
                            getString(R.string.thing_device_connect_cloud_activation_success))
                        }

                        override fun onFailure(code: Int, msg: String, handle: Any?) {
                            // For the password-error code, a confirm dialog is shown. Confirming
                            // restarts connectCloudActivation from the top, which re-reads the
                            // device and reopens the Wi-Fi picker; cancelling does nothing.
                            // update(false) below runs as soon as the dialog is shown, not after
                            // the user answers.
                            if (code == DEVICE_NETWORK_ERROR) {
                                //网络密码输入错误
                                FamilyDialogUtils.showConfirmAndCancelDialog(context, context?.
                                getString(R.string.thing_activator_wifi_pwd_error_dialog_tip), null, object : FamilyDialogUtils.ConfirmAndCancelListener {
                                    override fun onConfirmClick() {
                                        devId?.let { it1 -> connectCloudActivation(it1, callback) }
                                    }

                                    override fun onCancelClick() {}
                                })
                            } else {
                                ThingToast.show(context, context?.
                                getString(R.string.thing_device_connect_cloud_activation_failed))
                            }
                            callback.update(false)
                        }
                    })
            }
        }
    }

    /**
     * Result-callback twin of the BLE credential activation. Failure passes the BLE error code and
     * message through. Success saves the password and reports true. Each outcome dismisses the
     * loading toast before notifying callback and then the view.
     */
    private fun startBleWifiEnable(mDeviceBean: DeviceBean, ssid: String?, passwd: String?,
                                      updateViewCallback: UpdateViewCallback?,
                                      callback: ITinyBusinessResultCallback<Boolean>) {
        PluginManager.service(IThingBlePlugin::class.java)?.let {
            //显示loading
            val mloading = ThingLoadingToastController.newBuilder()
            context?.let { mloading.show(it) }
            updateViewCallback?.let {
                updateViewCallback.update(true)
            }

            // Null credentials are sent as empty strings, as in the other overload.
            val map: MutableMap<String, Any> = HashMap()
            map["ssid"] = ssid ?: ""
            map["pwd"] = passwd ?: ""
            updateViewCallback?.let {
                updateViewCallback.update(true)
            }
            it.getThingBleManager().activeExtenModuleByBLEActived(mDeviceBean.devId
                , map,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        mloading.dismiss()
                        callback.onError(code, error)
                        updateViewCallback?.update(false)
                    }

                    override fun onSuccess() {
                        //保存密码
                        ThingSecurityPreferenceGlobalUtil.set(PANEL_CONNECT_CLOUD_PASSWD + ssid, passwd)
                        mloading.dismiss()
                        callback.onSuccess(true)
                        updateViewCallback?.update(false)
                    }
                })
        }
    }
    /**
     * Result-callback twin of the multi-mode Wi-Fi enable. A blank device id returns without
     * calling callback. The view is marked busy only after the activator plugin has been found.
     */
    private fun startWifiEnable(mDeviceBean: DeviceBean, ssid: String?, passwd: String?,
                                   updateViewCallback: UpdateViewCallback?,
                                   callback: ITinyBusinessResultCallback<Boolean>) {
        val devId = mDeviceBean.getDevId()
        if (!TextUtils.isEmpty(devId)) {
            val bean = MultiModeActivatorBean()
            bean.devId = devId
            bean.ssid = ssid ?: ""
            bean.pwd = passwd ?: ""
            bean.timeout = 120000

            PluginManager.service(IThingDeviceActivatorPlugin::class.java)?.let {
                updateViewCallback?.update(true)
                it.getActivator().newMultiModeActivator().startWifiEnable(bean,
                    object : IMultiModeActivatorListener {
                        override fun onSuccess(deviceBean: DeviceBean) {
                            //保存密码
                            ThingSecurityPreferenceGlobalUtil.set(PANEL_CONNECT_CLOUD_PASSWD + ssid, passwd)
                            callback.onSuccess(true)
                            updateViewCallback?.update(false)
                        }

                        override fun onFailure(code: Int, msg: String, handle: Any?) {
                            // The retry dialog only adds an option: the error is still reported
                            // just below. So with code 3 the caller first receives onError("3",
                            // msg), and if the user confirms, the restarted flow can later call
                            // the same callback again, possibly with onSuccess.
                            if (code == DEVICE_NETWORK_ERROR) {
                                //网络密码输入错误
                                FamilyDialogUtils.showConfirmAndCancelDialog(context, context?.
                                getString(R.string.thing_activator_wifi_pwd_error_dialog_tip), null, object : FamilyDialogUtils.ConfirmAndCancelListener {
                                    override fun onConfirmClick() {
                                        devId?.let { it1 -> connectCloudActivation(it1, updateViewCallback, callback) }
                                    }

                                    override fun onCancelClick() {}
                                })
                            }
                            // The integer failure code is passed on as text, so code 3 arrives as
                            // "3".
                            callback.onError(code.toString(), msg)
                            updateViewCallback?.update(false)
                        }
                    })
            }
        }
    }

}

/*
 * Listens to the device plugin's global device events for the current space and forwards only
 * device-added events, resolved to a DeviceBean, to a single MqttDeviceAddListener. The other
 * event callbacks shown are empty. registerGlobalDeviceAddListener stores the listener and
 * registers this object. unregisterGlobalDeviceAddListener removes the registration but keeps the
 * stored listener.
 */
package com.calverex.smart.activator.search.result.util

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IDevActiveAddListener
import com.calverex.smart.sdk.bean.DeviceBean

class MqttProvider : IDevActiveAddListener() {
    private var mListener: MqttDeviceAddListener? = null

    interface MqttDeviceAddListener {
        fun onDeviceAdd(deviceBean: DeviceBean)
    }

    /**
     * Replaces any earlier listener. If the plugin or its event center is unavailable, the
     * listener is still stored but no events arrive.
     */
    fun registerGlobalDeviceAddListener(listener: MqttDeviceAddListener) {
        mListener = listener
        PluginManager.service(IThingDevicePlugin::class.java)?.eventCenter?.registerGlobalDevListener(
            SDKOperateManager.getSpaceId().toString(),
            this
        )
    }

    fun unregisterGlobalDeviceAddListener() {
        PluginManager.service(IThingDevicePlugin::class.java)?.eventCenter?.unRegisterGlobalDevListener(
            this
        )
    }

    override fun onDevInfoUpdate(devId: String?) {

    }

    override fun onAdded(devId: String?) {
        // TextUtils.isEmpty is also true for null, so the !! below cannot fail.
        if (TextUtils.isEmpty(devId)) {
            loge("onDeviceAdded devId is null", TAG)
            return
        }
        logi("onDeviceAdded +$devId", TAG)
        val deviceBean = SDKOperateManager.getDeviceBean(devId!!)
        // An id the SDK cannot resolve is logged and not forwarded.
        if (deviceBean == null) {
            loge("onDeviceAdded deviceBean is null", TAG)
            return
        }
        mListener?.onDeviceAdd(deviceBean)
    }

    override fun onRemoved(devId: String?) {

    }

    override fun onStatusChanged(devId: String?, online: Boolean) {

    }

    override fun onNetworkStatusChanged(devId: String?, status: Boolean) {

    }

    override fun onDpUpdate(devId: String?, dpStr: String?) {
    }

    companion object {
        private const val TAG = "MqttProvider"
    }

}

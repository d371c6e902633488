/*
 * Reports how many ids the filtered room bean for a room holds, first making sure the home's room
 * data is loaded. When the plugin's cached room list for the home is null or empty, it requests
 * the home detail and counts only after that request returns, whether it succeeds or fails. In
 * that case the callback runs from the request's callback rather than immediately.
 */
package com.calverex.smart.family.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingHomePlugin

object CommonUtils {
    private fun call(roomId: Long, callback: (Int) -> Unit) {
        val tRoomBean = DeviceFilterUtil.transferTRoomBean(roomId)
        // A missing room bean or id list counts as 0.
        callback(tRoomBean?.ids?.size ?: 0)
    }

    fun getAllRoomDeviceList(homeId: Long, roomId: Long, callback: (Int) -> Unit) {
        val iThingHomePlugin = PluginManager.service(IThingHomePlugin::class.java)
        val roomList = iThingHomePlugin.dataInstance.getHomeRoomList(homeId)
        if (roomList != null && !roomList.isEmpty()) {
            call(roomId, callback)
        } else {
            iThingHomePlugin.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onError(errorCode: String, errorMsg: String) {
                    call(roomId, callback)
                }

                override fun onSuccess(bean: HomeBean) {
                    call(roomId, callback)
                }
            })
        }
    }
}

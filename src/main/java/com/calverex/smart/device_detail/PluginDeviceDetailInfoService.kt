/*
 * Exposes the current device-detail state held in DeviceDetailInfoModel through
 * IPluginDeviceDetailInfoService, registered by @ThingService under that interface's name. It also
 * offers navigation either to a web page through UrlRouter or to DeviceDetailActivity. The getters
 * read the shared model directly, so each returns whatever the model holds at the moment of the
 * call.
 */
package com.calverex.smart.device_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device_detail.model.DeviceDetailInfoModel
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService

@ThingService("com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService")
class PluginDeviceDetailInfoService : IPluginDeviceDetailInfoService() {

    override fun getRedDotCurrentState(devId: String): Boolean {
        return DeviceDetailInfoModel.getRedDotCurrentState(devId)
    }

    override fun getCurrentDevId(): String? {
        return DeviceDetailInfoModel.devId
    }

    override fun getCurrentGroupId(): Long? {
        return DeviceDetailInfoModel.groupId
    }

    override fun getIntent(): Intent {
        // Falls back to a new empty Intent, so callers never receive null.
        return DeviceDetailInfoModel.intent ?: Intent()
    }

    override fun gotoTMWithProductId(context: Context, url: String?) {
        // Builds a "thingweb" route that carries the given url, possibly null, as "Uri" and a
        // single space as "Title".
        UrlRouter.execute(
            UrlRouter.makeBuilder(context, "thingweb").putString("Uri", url).putString(
                "Title", " "
            )
        )
    }

    override fun goDeviceDetail(context: Context, devId: String?, groupId: Long?, panelName: String?) {
        val intent = Intent(context, DeviceDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, devId)
        // Bundle.putLong needs a primitive, so a null groupId is stored as -1.
        bundle.putLong(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID, groupId?:-1L)
        bundle.putString(DeviceDetailConstant.EXTRA_PANEL_NAME, panelName)
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as the application context.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}

/*
 * Shared helpers for the search-result flow. Feature checks ask the whole-house service found
 * through MicroServiceManager and fall back when it is absent. Other helpers build a room list
 * from SDK sub-relations, add device cards to the home page, log under one tag, and convert device
 * ids to device beans and then to display beans. isMultModeFirstActivateSuccess is a mutable
 * top-level flag shared by every caller in the process.
 */
package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.interf.IResponse
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingpackconfig.PackConfig

private const val TAG = "activator-search-result"

const val CUSTOM_FAILURE_ERROR_CODE = "custom_failure_error_code"

const val DEVICE_DOUBLE_SCAN_CHECK_FAILURE = "device_double_scan_check_failure"

/**
 * 多模第一个模式配网成功
 */
var isMultModeFirstActivateSuccess = false

/**
 * Returns false when no whole-house service is registered.
 */
fun isOpenDiyHome() : Boolean {
    val service = MicroServiceManager.getInstance().findServiceByInterface<AbsWholeHouseService>(
        AbsWholeHouseService::class.java.name)
    if(service!=null) {
        return service.isSupportWholeHouse()
    }else{
        return false
    }
}

/**
 * Without the service, reads the pack config key, using the app's boolean resource of the same
 * name as the default.
 */
fun isAutoAddDevice2DiyHome() :Boolean{
    val service = MicroServiceManager.getInstance().findServiceByInterface<AbsWholeHouseService>(
        AbsWholeHouseService::class.java.name)
    if (service != null) {
        return service.isSupportAddDeviceToHome()
    }else{
        return PackConfig.getBoolean(
            "diyHome_activator_auto_add_home",
            MicroContext.getApplication().getResources()
                .getBoolean(R.bool.diyHome_activator_auto_add_home)
        )
    }
}

/**
 * Returns an empty list when the is_support_home_manager resource is false or the SDK gives no
 * sub-relation list. Otherwise each entry is wrapped with isChoose false.
 */
fun getRoomList() :  List<RelationBean>  {
    val bool =
        MicroContext.getApplication().getResources().getBoolean(R.bool.is_support_home_manager)
    if (!bool) {
        return ArrayList()
    }
    val list1 = SDKOperateManager.getSubRelationList()?.let {
        it.map { RelationBean(it) }.toList()
    }
    val newList1 = list1 ?: ArrayList()
    return newList1
}


/**
 * An empty id list reports success at once without looking up the service. Otherwise each id
 * becomes a DeviceItemUIBean and the cloud repo call decides the outcome. If the service or its
 * repo is missing, the callback is not invoked.
 */
fun addDevListCardToHomePage(devIds: List<String>, callBack: IResultCallback?) {
    if (devIds.isNotEmpty()) {
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsWholeHouseService>(
                AbsWholeHouseService::class.java.name
            )
        val deviceList = ArrayList<DeviceItemUIBean>()
        for (devId in devIds) {
            deviceList.add(
                DeviceItemUIBean(
                    devId
                )
            )
        }
        service?.getCloudRepo()?.addDeviceCardToHome(deviceList, object : IResponse<Boolean> {
            override fun onError(errorCode: String?, errorMsg: String?) {
                callBack?.onError(errorCode, errorMsg)
            }

            // Success is reported whatever the Boolean result holds.
            override fun onSuccess(result: Boolean) {
                callBack?.onSuccess()
            }
        })
    } else {
        callBack?.onSuccess()
    }
}

/**
 * These four logging wrappers tag every message with this file's TAG.
 */
fun d(msg: String) {
    logd(msg, TAG)
}

fun e(msg: String) {
    loge(msg, TAG)
}

fun i(msg: String) {
    logi(msg, TAG)
}

fun w(msg: String) {
    logw(msg, TAG)
}

/**
 * Ids with no known DeviceBean are dropped, so the result can be shorter than the input; the order
 * is kept.
 */
fun List<String>.getDeviceList(): List<DeviceBean> {
    return this.mapNotNull {
        SDKOperateManager.getDeviceBean(it)
    }
}

fun List<DeviceBean>.transform2DisplayList(): List<ThingDisplayActiveBean> {
    return map {
        ThingDisplayActiveBean(it)
    }
}

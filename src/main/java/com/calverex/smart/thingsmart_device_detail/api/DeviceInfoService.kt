/*
 * Adapts the cloud's Business.ResultListener callbacks to IResultCallback. The service agreement
 * goes through DeviceCommonApi. The other queries go through the device detail and migration
 * managers, via the generic listener helper. A failure passes on only the response's error code
 * and message, and onDestroy releases the common API and both managers.
 */
package com.calverex.smart.thingsmart_device_detail.api

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.device.migration.bean.MigrationInfo
import device.detail.api.DeviceCommonApi

/**
 * Sends the device detail requests through the app's common device API and hands each answer to
 * its callback.
 */
class DeviceInfoService : IDeviceInfoService {

    private val commonApi = DeviceCommonApi()

    override fun getServiceAgreement(callback: IResultCallback<JSONObject>) {
        val apiParams = ApiParams(commonApi.buildCommonGetApi, "2.0")
        apiParams.setSessionRequire(false)
        // The raw JSONObject result goes to the callback unchanged; this request uses its own
        // listener rather than the listener helper.
        commonApi.asyncRequest(apiParams, JSONObject::class.java, object : Business.ResultListener<JSONObject> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                // A null response gives a null error code and a null message.
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                callback.onSuccess(bizResult)
            }
        })
    }

    override fun onDestroy() {
        commonApi.onDestroy()
        // Both managers are declared below, but property initialisers all run at construction,
        // before any method can be called, so they are already set here.
        detailManager.onDestroy()
        migrationManager.onDestroy()
    }

    /**
     * Taken once, at construction, from the DeviceBusinessDataManager instance.
     */
    private val detailManager = DeviceBusinessDataManager.getInstance().deviceDetailManager

    private val migrationManager = DeviceBusinessDataManager.getInstance().deviceMigrationManager

    /** Hands a cloud answer to callback, turned by map on success. */
    private fun <T, R> listener(callback: IResultCallback<R>, map: (T?) -> R?) = object : Business.ResultListener<T> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
            // The map function turns the raw result into the callback's type; it may receive null
            // and may return null.
            callback.onSuccess(map(bizResult))
        }
    }

    override fun checkDeviceSupportShare(devId: String, callback: IResultCallback<Int>) {
        // The identity map passes the result through unchanged, typed for the callback.
        detailManager.isSupportShareByDeviceId(devId, listener<Int, Int>(callback) { it })
    }

    override fun checkSupportRemoteControl(devId: String, callback: IResultCallback<Boolean>) {
        detailManager.isSupportRemoteControlByDeviceId(devId, listener<Boolean, Boolean>(callback) { it })
    }

    override fun getMigrationDeviceState(gwId: String, callback: IResultCallback<Map<String, Any>>) {
        // Turns a MigrationInfo into a map under the keys transferStatus, sourceGwId and
        // targetGwId. A null field is left out, and a null info gives an empty map rather than
        // null.
        migrationManager.getMigratedGwState(gwId, listener<MigrationInfo, Map<String, Any>>(callback) { info ->
            HashMap<String, Any>().apply {
                info?.status?.let { put("transferStatus", it) }
                info?.sourceGwId?.let { put("sourceGwId", it) }
                info?.targetGwId?.let { put("targetGwId", it) }
            }
        })
    }

    override fun queryGatewayEnable(gwId: String, callback: IResultCallback<Boolean>) {
        migrationManager.isSupportedMigrationWithGwId(gwId, listener<Boolean, Boolean>(callback) { it })
    }

    override fun queryShowInstruction(pid: String, callback: IResultCallback<InstructionBean>) {
        detailManager.isContainProductSpecification(pid, listener<InstructionBean, InstructionBean>(callback) { it })
    }

    override fun querySupportRecommendGoods(site: String, pid: String, callback: IResultCallback<RecommendGoodsBean>) {
        detailManager.isSupportMall(site, pid, listener<RecommendGoodsBean, RecommendGoodsBean>(callback) { it })
    }
}

/*
 * Sends the session-bound requests for product agreements: whether a product supports child
 * certification, the agreement item list, agreeing for a device, the parent authorization result
 * and a device's signing record. Each method builds ApiParams with an API name and version 1.0,
 * adds its post data and passes the parsed result to the given ResultListener through the Business
 * async helpers.
 */
package com.calverex.smart.panel.common.policyAuthorize

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class PanelPolicyBusiness: Business() {
    /**
     * 是否支持儿童认证
     */
    fun isSupportChildCertification(pid: String, callback:ResultListener<Boolean>) {
        val apiParams = ApiParams(
            "m.life.app.product.agreement.parent.authorize.open",
            "1.0").apply {
            putPostData("productId", pid)
            setSessionRequire(true)
        }
        asyncRequest<Boolean>(apiParams, Boolean::class.java, callback)
    }

    /**
     * 获取私有化协议项
     */
    fun getDevicePrivatePolicyList(pid: String, agreementCodeList:MutableList<String>, callback: ResultListener<ArrayList<DevicePrivatePolicyInfo>>){
        val apiParams =   ApiParams("m.life.app.product.agreement.list", "1.0").apply {
            setSessionRequire(true)
            // The agreement codes go out as one list value, together with the product id.
            putPostData("agreementCodeList", agreementCodeList)
            putPostData("productId", pid)
        }
        // This call uses asyncArrayList rather than asyncRequest, so the callback receives an
        // ArrayList of DevicePrivatePolicyInfo.
        asyncArrayList<DevicePrivatePolicyInfo>(apiParams, DevicePrivatePolicyInfo::class.java,callback)
    }
    /**
     * 同意设备私有协议
     */
    fun agreeDevicePrivatePolicy(devId: String, pid: String, agreementCodeVersion: Map<String, String>, callback:ResultListener<Boolean>) {
        val apiParams = ApiParams(
            "m.life.app.product.agreement.agree",
            "1.0").apply {
            // The device id is sent as bizId, the same key getDeviceAgreeRecord uses.
            putPostData("bizId", devId)
            setSessionRequire(true)
            putPostData("productId",pid)
            putPostData("agreementCodeVersion",agreementCodeVersion)
        }
        asyncRequest<Boolean>(apiParams, Boolean::class.java, callback)
    }

    /**
     * 获取儿童认证结果
     */
    fun getChildCertification(callback:ResultListener<ParentAuthorizeInfo>) {
        val apiParams = ApiParams(
            "m.life.user.parent.authorization.info",
            "1.0").apply {
            // The request sends no product or device id, so it depends only on the session.
            setSessionRequire(true)
        }
        asyncRequest(apiParams, ParentAuthorizeInfo::class.java, callback)
    }

    /**
     * 获取私有协议签署记录
     */
    fun getDeviceAgreeRecord(devId: String, pid: String, callback:ResultListener<PanelPolicyAgreeInfo>) {
        val apiParams = ApiParams(
            "m.life.app.product.agreement.sign.info",
            "1.0").apply {
            putPostData("bizId", devId)
            setSessionRequire(true)
            putPostData("productId",pid)
        }
        asyncRequest(apiParams, PanelPolicyAgreeInfo::class.java, callback)
    }
}

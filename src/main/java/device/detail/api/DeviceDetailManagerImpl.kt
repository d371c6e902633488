/*
 * Builds one ApiParams per device-detail query, fills its post data and sends it through the
 * DeviceDetailApi held in api. The async calls deliver the parsed bean, list, number or flag to
 * the caller's listener. Every method is a no-op while api is null, and then the listener is never
 * called. The share lookups reuse one endpoint and tell devices from groups only by the resType
 * string. The mall query nests its fields in a JSON string.
 */
package device.detail.api

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.device.detail.bean.ShareInfoBean
import com.calverex.smart.device.detail.bean.ThirdControlInnerBean
import com.calverex.smart.device.group.IDeviceDetailManager

class DeviceDetailManagerImpl : IDeviceDetailManager {
    @JvmField
    var api: DeviceDetailApi? = null

    override fun onDestroy() {
        api?.onDestroy()
    }

    override fun getThirdControlList(listener: ResultListener<ArrayList<ThirdControlInnerBean>>) {
        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.thirdPartyInfoApi, "1.0")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("source", 1)
            thisApi.asyncArrayList(apiParams, ThirdControlInnerBean::class.java, listener)
        }
    }

    override fun isSupportRemoteControlByDeviceId(deviceId: String, listener: ResultListener<Boolean>) {
        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.subDeviceShowSwitchApi, "1.0")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("devId", deviceId)
            thisApi.asyncRequest<Boolean>(apiParams, Boolean::class.java, listener)
        }
    }

    override fun isSupportShareByDeviceId(deviceId: String, listener: ResultListener<Int>) {
        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.shareResourcesPermitApi, "2.0")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("resId", deviceId)
            // Here resType is the number 1, while the share-owner lookups below send type names
            // such as "device".
            apiParams.putPostData("resType", 1)
            thisApi.asyncRequest<Int>(apiParams, Int::class.java, listener)
        }
    }

    override fun getShareDevSourceInfo(deviceId: String, listener: ResultListener<ShareInfoBean>) {
        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.sharerResOwnerFindApi, "1.0")
            apiParams.putPostData("resId", deviceId)
            // Uses the same endpoint as getShareGroupSourceInfo, and only resId and the "device"
            // type differ. No session requirement is set here, unlike the permission check above.
            apiParams.putPostData("resType", "device")
            thisApi.asyncRequest<ShareInfoBean>(apiParams, ShareInfoBean::class.java, listener)
        }
    }

    override fun getShareGroupSourceInfo(groupId: Long, listener: ResultListener<ShareInfoBean>) {

        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.sharerResOwnerFindApi, "1.0")
            // groupId is posted as a Long, so resId is numeric here but a String in the device
            // lookup.
            apiParams.putPostData("resId", groupId)
            apiParams.putPostData("resType", "device_group")
            thisApi.asyncRequest<ShareInfoBean>(apiParams, ShareInfoBean::class.java, listener)
        }

    }

    override fun removeShareGroup(groupId: Long, listener: ResultListener<Boolean>) {
        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.removeShareResApi, "1.0")
            apiParams.putPostData("resId", groupId)
            apiParams.putPostData("resType", "device_group")
            // Goes through the Business boolean helper instead of asyncRequest with a class, and
            // still reports through the same listener.
            thisApi.asyncRequestBoolean(apiParams, listener)
        }
    }


    override fun isSupportMall(
        countryCode: String,
        productId: String,
        listener: ResultListener<RecommendGoodsBean>
    ) {

        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.mallSiteAccessApi, "1.0")
            apiParams.setSessionRequire(true)
            // Values are typed as nullable Any so the map can mix the two strings with the integer
            // type flag.
            val dataRequest: MutableMap<String, Any?> = HashMap()
            dataRequest["site"] = countryCode
            dataRequest["pid"] = productId
            dataRequest["type"] = 1
            // The three fields are serialized by fastjson into one string under "input" instead of
            // being posted separately. For example, site "US" and pid "p1" give a JSON object
            // holding site "US", pid "p1" and type 1, with key order following the HashMap.
            apiParams.putPostData("input", JSON.toJSONString(dataRequest))
            thisApi.asyncRequest<RecommendGoodsBean>(apiParams, RecommendGoodsBean::class.java, listener)
        }
    }

    override fun isContainProductSpecification(productId: String, listener: ResultListener<InstructionBean>) {

        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.instructionsVisibleApi, "1.0")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("pid", productId)
            // Only the product id is sent, and the reply is parsed into InstructionBean.
            thisApi.asyncRequest<InstructionBean>(apiParams, InstructionBean::class.java, listener)
        }
    }
}

/*
 * Turns each common-settings query into an ApiParams request and sends it through the
 * DeviceCommonApi held in api. The Business parses the reply and hands it straight to the caller's
 * listener. While api is null nothing is sent and the listener is never called, so the field must
 * be set before any query. onDestroy passes teardown to that same api.
 */
package device.detail.api

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.device.common.IDeviceCommonManager
import com.calverex.smart.device.common.bean.ConfigBean
import com.calverex.smart.device.common.bean.ValueAddedUrlBean
import com.calverex.smart.home.sdk.bean.ProductRefBean

class DeviceCommonManagerImpl : IDeviceCommonManager {
    /**
     * Must be assigned by the owner, because every method below does nothing while it is null.
     */
    @JvmField
    var api: DeviceCommonApi? = null

    override fun onDestroy() {
        api?.onDestroy()
    }

    override fun getValueAddedUrl(bizCode: String, listener: ResultListener<ArrayList<ValueAddedUrlBean>>) {
        api?.let { thisApi ->
            val apiParams = ApiParams("thing.ia.app.domain.query", "1.0")
            apiParams.putPostData("bizCode", bizCode)
            apiParams.setSessionRequire(true)
            thisApi.asyncArrayList(apiParams, ValueAddedUrlBean::class.java, listener)
        }
    }

    @Suppress("HasPlatformType")
    override fun getServiceAgreement(listener: ResultListener<JSONObject>) {
        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.buildCommonGetApi, "2.0")
            // Unlike the other three requests in this class, this one is explicitly marked as not
            // needing a session.
            apiParams.setSessionRequire(false)
            thisApi.asyncRequest<JSONObject>(apiParams, JSONObject::class.java, listener)
        }
    }

    override fun getProductConfig(productIds: String, gid: Long, listener: ResultListener<ArrayList<ProductRefBean>>) {
        api?.let { thisApi ->
            val apiParams = ApiParams("thing.m.device.product.ref.list", "1.0")
            apiParams.putPostData("productIds", productIds)
            // The gid is set on the request itself through setGid, not added to the post data like
            // productIds.
            apiParams.setGid(gid)
            apiParams.setSessionRequire(true)
            thisApi.asyncArrayList(apiParams, ProductRefBean::class.java, listener)
        }
    }

    @Suppress("HasPlatformType")
    override fun getConfig(listener: ResultListener<ConfigBean>) {
        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.clientConfGetApi, "1.0")
            apiParams.setSessionRequire(true)
            thisApi.asyncRequest<ConfigBean>(apiParams, ConfigBean::class.java, listener)
        }
    }
}

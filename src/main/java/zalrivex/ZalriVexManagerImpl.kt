/*
 * Builds request parameters for three card and real-name queries and sends each one asynchronously
 * through the business field, which has to be assigned before any query is made. While business is
 * null, each query returns before building parameters, and its listener is never called.
 */
package zalrivex

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.zalrivex.IDeviceZalriVexManager
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean

/**
 * IoT card requests sent through [business]; while it is not set, requests are skipped.
 */
class ZalriVexManagerImpl : IDeviceZalriVexManager {

    var business: ZalriVexBusiness? = null

    /**
     * iccid is passed into createKeyedSessionParams, and deviceId is then added as post data.
     */
    override fun queryZalriVexInfo(iccid: String, deviceId: String, listener: Business.ResultListener<ZalriVexInfoBean>) {
        val biz = business ?: return
        val params: ThingApiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.simcenter.card.info", "2.0", "iccid", iccid, true)
        params.putPostData("deviceId", deviceId)
        biz.asyncRequest(params, ZalriVexInfoBean::class.java, listener)
    }

    /**
     * deviceId is the only value sent, passed in as the keyed "devId" parameter.
     */
    override fun queryRealNameAuthData(deviceId: String, listener: Business.ResultListener<RealNameAuthBean>) {
        val biz = business ?: return
        val params = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.app.dev.authInfo.get", "1.0", "devId", deviceId, true)
        biz.asyncRequest(params, RealNameAuthBean::class.java, listener)
    }

    /**
     * userSource is posted as an Int next to deviceId, and the response is parsed as a Boolean.
     */
    override fun syncRealNameState(iccid: String, deviceId: String, userSource: Int, listener: Business.ResultListener<Boolean>) {
        val biz = business ?: return
        val params: ApiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.simcenter.card.auth.sync", "2.0", "iccid", iccid, true)
        params.putPostData("deviceId", deviceId)
        params.putPostData("userSource", userSource)
        biz.asyncRequest(params, Boolean::class.java, listener)
    }

    /**
     * Forwards destruction only if business is set; the field itself is left as is.
     */
    override fun onDestroy() {
        business?.onDestroy()
    }
}

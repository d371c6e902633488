/*
 * Queries firmware upgrade data from the cloud through an OtaBusiness that is assigned to business
 * from outside. Four calls build session params keyed by one id with createKeyedSessionParams and
 * pass them to the business for asynchronous parsing. The progress query instead uses
 * TextAndConfigUtils.createPostParams and adds a type field. Results reach the caller only through
 * the listener, and onDestroy ends the business.
 */
package ota

import app.device.TextAndConfigUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.ota.IDeviceOTAManager
import com.calverex.smart.device.ota.bean.BatchOtaDevListBean
import com.calverex.smart.device.ota.bean.OTAProgressBean
import com.calverex.smart.device.ota.bean.RssiSupportBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean

class OtaManagerImpl : IDeviceOTAManager {

    /**
     * Stays null until set. Each query then returns silently without calling its listener, so the
     * caller gets no error either.
     */
    @JvmField
    var business: OtaBusiness? = null
    /**
     * This is the only query that expects a list: asyncArrayList parses the response into an
     * ArrayList of BLEUpgradeBean.
     */
    override fun getBLEOTAUpgradeInfo(deviceId: String, listener: Business.ResultListener<ArrayList<BLEUpgradeBean>>) {
        val business = business ?: return
        business.asyncArrayList(
            BleManagerCallbackHelper.createKeyedSessionParams(
                "thing.m.device.upgrade.info",
                "1.2",
                "devId",
                deviceId,
                true
            ),
            BLEUpgradeBean::class.java,
            listener
        )
    }

    override fun queryDeviceRssi(deviceId: String, listener: Business.ResultListener<RssiSupportBean>) {
        val business = business ?: return
        // Each keyed call takes the API name, version, key name, key value and the same true flag;
        // only these arguments and the bean class differ between queries.
        val apiParams =
            BleManagerCallbackHelper.createKeyedSessionParams("thing.m.device.upgrade.rssi.info.query", "1.1", "devId", deviceId, true)
        business.asyncRequest(apiParams, RssiSupportBean::class.java, listener)
    }

    override fun queryHasTogetherBatchOtaDevList(deviceId: String, listener: Business.ResultListener<BatchOtaDevListBean>) {
        val business = business ?: return
        // Keyed by devId like the calls above, but with API version 2.0 and a BatchOtaDevListBean
        // result.
        val apiParams = BleManagerCallbackHelper.createKeyedSessionParams("m.thing.firmware.upgrade.info.get", "2.0", "devId", deviceId, true)
        business.asyncRequest(apiParams, BatchOtaDevListBean::class.java, listener)
    }

    override fun queryHasUpgradeInfoDeviceList(gid: String, listener: Business.ResultListener<UpgradeDevListBean>) {
        val business = business ?: return
        // Keyed by gid rather than devId, so the caller must pass a gid value here, not a device
        // id.
        val apiParams = BleManagerCallbackHelper.createKeyedSessionParams("m.life.device.upgrade.list", "1.1", "gid", gid, true)
        business.asyncRequest(apiParams, UpgradeDevListBean::class.java, listener)
    }

    override fun queryOTAProgress(deviceId: String, type: Int, listener: Business.ResultListener<OTAProgressBean>) {
        val business = business ?: return
        // The type argument is put into the POST data unchanged, so any Int the caller gives is
        // sent as is.
        val apiParams = TextAndConfigUtils.createPostParams("thing.m.device.upgrade.process.info", "1.1", "devId", deviceId)
        apiParams.putPostData("type", type)
        business.asyncRequest(apiParams, OTAProgressBean::class.java, listener)
    }


    /**
     * If business was never set, onDestroy does nothing.
     */
    override fun onDestroy() {
        business?.onDestroy()
    }
}

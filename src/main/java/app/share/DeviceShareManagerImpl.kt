/*
 * Implements the device sharing manager by mapping each call to a named, versioned API request and
 * sending it asynchronously through the attached DeviceShareBusiness. Every method builds its
 * parameters, names the class the response is parsed into and passes along the caller's listener,
 * so results arrive only through that listener. When business is null, each call does nothing and
 * the listener is never invoked. The business must therefore be attached before use, and onDestroy
 * forwards teardown to it.
 */
package app.share

import app.device.TextAndConfigUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.share.IDeviceShareManager
import com.calverex.smart.device.share.bean.AcceptShareRequestBean
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean
import com.calverex.smart.device.share.bean.ShareShortLinkResult
import com.calverex.smart.device.share.bean.SharedUserInfoListBean
import com.calverex.smart.device.share.bean.ShortLinkScanBean

class DeviceShareManagerImpl : IDeviceShareManager {
    // Requests are only sent while a business instance is attached.
    @JvmField
    var business: DeviceShareBusiness? = null

    /**
     * The whole request bean is serialized with fastjson into one string, which is sent under the
     * param key.
     */
    override fun acceptSharedDevice(request: AcceptShareRequestBean, listener: Business.ResultListener<Boolean>) {
        business?.asyncRequest(
            TextAndConfigUtils.createPostParams(
                "thing.m.sharing.member.accept", "2.0", "param",
                JSON.toJSONString(request)
            ), Boolean::class.java, listener
        )
    }

    override fun checkDeviceIsSupportShare(resId: String, resType: Int, listener: Business.ResultListener<Boolean>) {
        business?.asyncRequest(
            BleManagerCallbackHelper.createKeyedSessionParams("thing.m.share.resources.permit", "3.0", "resId", resId, true).apply {
                putPostData("resType", resType)
            }, Boolean::class.java, listener
        )
    }

    override fun createShareLink(resId: String, resType: Int, groupId: Long, shareSource: Int, shareCount:Int, listener: Business.ResultListener<ShareDeviceLinkResultBean>) {
        // Five fields are packed into one JSONObject whose string form is sent under param rather
        // than as individual post fields, so the request carries a single param value holding
        // resId, resType, groupId, shareSource and shareCount.
        business?.asyncRequest(
            ApiParams("thing.m.sharing.resource.member.link.create", "1.0").apply {
                putPostData("param",
                    JSONObject().apply {
                        put("resId", resId)
                        put("resType", resType)
                        put("groupId", groupId)
                        put("shareSource", shareSource)
                        put("shareCount", shareCount)
                    }.toString())
            }, ShareDeviceLinkResultBean::class.java, listener
        )
    }

    override fun deleteSharedContact(hideUserId: String, listener: Business.ResultListener<Boolean>) {
        // Uses a different API namespace from the other calls, with the user id as the only post
        // field.
        business?.asyncRequest(
            TextAndConfigUtils.createPostParams(
                "m.life.group.sharing.member.hide",
                "1.0", "hideUserId", hideUserId
            ), Boolean::class.java,
            listener
        )
    }

    override fun parseSharedDeviceLinkResult(shortCode: String, listener: Business.ResultListener<ShareShortLinkResult>) {
        business?.asyncRequest(
            TextAndConfigUtils.createPostParams(
                "thing.m.sharing.link.attribute.get", "1.0", "code", shortCode
            ), ShareShortLinkResult::class.java, listener
        )
    }

    /**
     * Both short-code lookups send the code under the same key but differ in API name, version and
     * response class.
     */
    override fun parseShortLinkScanResult(code: String, listener: Business.ResultListener<ShortLinkScanBean>) {
        business?.asyncRequest(
            TextAndConfigUtils.createPostParams("thing.m.qrcode.parse", "5.0", "code", code),
            ShortLinkScanBean::class.java, listener
        )
    }

    /**
     * page and pageSize are forwarded unchanged inside the param JSON, and no range checking
     * happens here.
     */
    override fun queryDeviceSharedUserList(resId: String, resType: Int, page: Int, pageSize:Int, listener: Business.ResultListener<SharedUserInfoListBean>) {
        business?.asyncRequest(
            ApiParams("thing.m.sharing.resource.member.page", "1.0").apply {
                putPostData(
                    "param",
                    JSONObject().apply {
                        put("resId", resId)
                        put("resType", resType)
                        put("page", page)
                        put("pageSize", pageSize)
                    }.toString()
                )
            }, SharedUserInfoListBean::class.java, listener
        )
    }

    override fun queryShareDeviceContactListByPage(page: Int, pageSize: Int, listener: Business.ResultListener<ShareDevicesContactListResultBean>) {
        business?.asyncRequest(
            ApiParams("thing.m.sharing.resource.member.relation.page", "1.0").apply {
                putPostData(
                    "param",
                    JSONObject().apply {
                        put("page", page)
                        put("pageSize", pageSize)
                    }.toString()
                )
            }, ShareDevicesContactListResultBean::class.java, listener
        )
    }

    override fun querySharedCount(resId: String, resType: Int, listener: Business.ResultListener<Long>) {
        // createPostParams supplies resId, apply adds resType as a second post field, and the
        // response is parsed as Long.
        business?.asyncRequest(
            TextAndConfigUtils.createPostParams(
                "thing.m.sharing.resource.surplus.count", "1.0",
                "resId", resId
            ).apply { putPostData("resType", resType) }, Long::class.java, listener
        )
    }

    override fun updateSharedDeadline(
        relationId: Long,
        resId: String,
        resType: Int,
        shareMode: Int,
        endTime: Long,
        listener: Business.ResultListener<Boolean>
    ) {
        // All five fields, including relationId and endTime, travel inside one param JSON string.
        business?.asyncRequest(
            ApiParams("thing.m.sharing.resource.member.update", "1.0").apply {
                putPostData(
                    "param",
                    JSONObject().apply {
                        put("relationId", relationId)
                        put("resId", resId)
                        put("resType", resType)
                        put("shareMode", shareMode)
                        put("endTime", endTime)
                    }.toString()
                )
            }, Boolean::class.java, listener
        )
    }

    /**
     * Only forwards to the business; the business field is not cleared, so later calls still reach
     * it.
     */
    override fun onDestroy() {
        business?.onDestroy()
    }

}

/*
 * Wraps the message-center server calls for encrypted image keys, message lists by source id and
 * the user's privacy properties. Each method fills ApiParams, through BleManagerCallbackHelper or
 * directly, and starts an inherited async request with the caller's listener. No state is kept
 * between calls. The two list methods call the same "thing.m.msg.list" API and differ only in its
 * version, "5.1" or "5.2".
 */
package com.calverex.smart.personal.message.core.business

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.sdk.personal.bean.UserExtraPropertyBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest
import com.calverex.smart.sdk.bean.message.MessageListBean

import java.util.ArrayList

/**
 * 负责中心消息相关的网络请求
 *
 */
class ThingSmartMessageBusiness : Business() {

    /**
     * 获取消息图片加密密钥
     */
    fun getMsgEncryptImageKeyList(
        requestList: List<MessageEncryptImageKeyRequest>?,
        listener: ResultListener<ArrayList<MessageEncryptImageKeyBean>>
    ) {
        // The whole request list is posted as "input", and the listener is also given to
        // createCallbackParams together with its parameter name.
        val params = BleManagerCallbackHelper
            .createCallbackParams(
                "listener",
                "thing.m.ipc.biz.key.get",
                "1.0",
                true,
                listener
            ).apply {
                putPostData("input", requestList)
            }
        asyncArrayList(params, MessageEncryptImageKeyBean::class.java, listener)
    }

    /**
     * 获取指定消息ID列表的消息, 消息内容中的图片 URL 已加密
     */
    fun getMsgListBySrcIdByEncrypt(
        offset: Int,
        limit: Int,
        msgType: Int,
        msgSrcId: String?,
        callback: Business.ResultListener<MessageListBean>
    ) {
        val apiParams = BleManagerCallbackHelper
            .createCallbackParams(
                "callback",
                "thing.m.msg.list",
                "5.1",
                true,
                callback
            )
        // msgSrcId and offset are posted directly, while limit and msgType are handed to
        // LogUtils.putPostParams along with their keys.
        apiParams.putPostData("msgSrcId", msgSrcId)
        apiParams.putPostData("offset", offset)
        LogUtils.putPostParams(limit, apiParams, "limit", msgType, "msgType")
        asyncRequest(apiParams, MessageListBean::class.java, callback)
    }

    /**
     * 分片获取指定消息ID列表的消息, 消息内容中的图片 URL 已加密
     */
    fun getMsgListBySrcIdSplitEncryptImageKey(
        offset: Int,
        limit: Int,
        msgType: Int,
        msgSrcId: String?,
        callback: Business.ResultListener<MessageListBean>
    ) {
        // Same steps as getMsgListBySrcIdByEncrypt, with the version "5.2" as the only difference.
        val apiParams = BleManagerCallbackHelper
            .createCallbackParams(
                "callback",
                "thing.m.msg.list",
                "5.2",
                true,
                callback
            )
        apiParams.putPostData("msgSrcId", msgSrcId)
        apiParams.putPostData("offset", offset)
        LogUtils.putPostParams(limit, apiParams, "limit", msgType, "msgType")
        asyncRequest(apiParams, MessageListBean::class.java, callback)
    }

    fun requestPrivacyAuthorizationStatus(
        code: String?,
        listener: ResultListener<ArrayList<UserExtraPropertyBean>>
    ) {
        // These params are built without BleManagerCallbackHelper, so the session requirement is
        // set by hand, and the reply is read as a list of UserExtraPropertyBean.
        ApiParams(
            "thing.m.user.properties.get", "2.0"
        ).let {
            it.putPostData("code", code)
            it.isSessionRequire = true
            asyncArrayList(it, UserExtraPropertyBean::class.java, listener)
        }
    }

    fun updatePrivacyAuthorizationStatus(
        params: String?,
        listener: ResultListener<Boolean?>?
    ) {
        // The params string goes to createKeyedSessionParams under the key "props" at version
        // "2.0", and asyncRequestBoolean handles the reply.
        asyncRequestBoolean(
            BleManagerCallbackHelper
                .createKeyedSessionParams(
                    "thing.m.user.property.setting",
                    "2.0",
                    "props",
                    params,
                    true
                ),
            listener
        )
    }

}

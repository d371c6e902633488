/*
 * Implements IThingSmartMessageCore by forwarding each call either to
 * ThingHomeSdk.getMessageInstance() or to one of three Business objects that the instance owns.
 * Where the interface wants a different callback shape, an anonymous ResultListener sits in
 * between. It either maps failures to onError with the response's error code and message and
 * successes to onSuccess, or passes an ArrayList result to a listener typed on List. Message lists
 * by source id are routed first on splitImageKey and then on encryptImage, and the last case is
 * the SDK's plain list. onDestroy releases all three Business objects together.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.personal.message.core.api.IThingSmartMessageCore
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness
import com.calverex.smart.personal.message.core.business.MessageBusiness
import com.calverex.smart.personal.message.core.business.ThingSmartMessageBusiness
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest
import com.calverex.smart.sdk.bean.message.MessageListBean
import com.calverex.smart.sdk.bean.message.MessageType

import java.util.ArrayList

class ThingSmartMessageImpl : IThingSmartMessageCore {

    /**
     * Each instance creates its own three Business objects, and onDestroy releases them together.
     */
    private val thingSmartMessageBusiness = ThingSmartMessageBusiness()
    private val messageBusiness = MessageBusiness()
    private val linePushBusiness = LinePushDeviceManagerBusiness()

    /**
     * 删除消息
     *
     * @param msgType 消息类型
     * @param idList 消息ID列表
     * @param msgSrcIdList 消息源ID列表
     * @param callback IBooleanCallback
     */
    override fun deleteMessageByIds(
        msgType: Int,
        idList: List<String>?,
        msgSrcIdList: List<String>?,
        callback: IBooleanCallback?
    ) {
        // Deletion goes straight to the SDK message instance, and none of the Business objects
        // takes part.
        ThingHomeSdk.getMessageInstance().deleteMessageWithType(
            msgType, idList, msgSrcIdList,
            callback
        )
    }

    /**
     * The adapter passes an ArrayList result to a listener typed on List. With a null listener the
     * request is still sent and its outcome is dropped.
     */
    override fun getCheckedPushDeviceList(listener: ResultListener<List<LinePushDeviceBean>>?) {
        linePushBusiness.getCheckedPushDeviceList(
            object : Business.ResultListener<ArrayList<LinePushDeviceBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<LinePushDeviceBean>?,
                    apiName: String?
                ) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<LinePushDeviceBean>?,
                    apiName: String?
                ) {
                    listener?.onSuccess(bizResponse, bizResult, apiName)
                }
            }
        )
    }

    /**
     * Device and scene lookups pass the listener straight through to MessageBusiness, with no
     * adapter.
     */
    override fun getFamilyByDevice(devId: String?, listener: ResultListener<FamilyGroupBean?>?) {
        messageBusiness.getFamilyByDevice(devId, listener)
    }

    override fun getFamilyByScene(sceneId: String?, listener: ResultListener<FamilyGroupBean?>?) {
        messageBusiness.getFamilyByScene(sceneId, listener)
    }

    /**
     * Forwarded unchanged, and LinePushDeviceManagerBusiness packs the three arguments into one
     * JSON value.
     */
    override fun getLineUUid(uid: String?, nativeUrl: String?, appId: Int, listener: ResultListener<String>?) {
        linePushBusiness.getLineUUid(uid, nativeUrl, appId, listener)
    }

    /**
     * 获取消息图片加密密钥
     *
     * @param requestList List<MessageEncryptImageKeyRequest>
     * @param callback IThingDataCallback
     */
    override fun getMessageEncryptImageKeyList(
        requestList: List<MessageEncryptImageKeyRequest>,
        callback: IThingDataCallback<List<MessageEncryptImageKeyBean>>
    ) {
        // Converts the Business listener into the IThingDataCallback that the interface expects.
        thingSmartMessageBusiness.getMsgEncryptImageKeyList(
            requestList,
            object : Business.ResultListener<ArrayList<MessageEncryptImageKeyBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<MessageEncryptImageKeyBean>?,
                    apiName: String?
                ) {
                    // A failure with a null bizResponse never reaches the callback, because the
                    // error code and message are read from it.
                    bizResponse?.let {
                        callback.onError(it.getErrorCode(), it.getErrorMsg())
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<MessageEncryptImageKeyBean>?,
                    apiName: String?
                ) {
                    // bizResult is passed on as received, so the callback may get null.
                    callback.onSuccess(bizResult)
                }
            }
        )
    }

    /**
     * first throws NoSuchElementException when no MessageType has this type value, so an unknown
     * msgType fails before any request is made.
     */
    override fun getMessageListByMsgSrcId(
        offset: Int,
        limit: Int,
        msgType: Int,
        msgSrcId: String?,
        callback: IThingDataCallback<MessageListBean>?
    ) {
        // The plain list, its image URLs not encrypted, comes from the SDK message instance.
        ThingHomeSdk.getMessageInstance().getMessageListByMsgSrcId(
            offset, limit,
            MessageType.values().first { it.type == msgType }, msgSrcId,
            callback
        )
    }

    /**
     * 获取指定消息ID列表的消息, 分片获取模式
     *
     * @param msgType 消息类型
     * @param encryptImage true 预览图支持加密
     * @param splitImageKey true 分片获取预览图解密密钥，false 按 encryptImage 获取
     */
    override fun getMsgListBySrcIdSplitEncryptImageKey(
        offset: Int,
        limit: Int,
        msgType: Int,
        msgSrcId: String?,
        encryptImage: Boolean,
        splitImageKey: Boolean,
        callback: IThingDataCallback<MessageListBean>?
    ) {
        // Example: splitImageKey true sends version 5.2 and ignores encryptImage. splitImageKey
        // false with encryptImage true sends 5.1, and both false ends in the SDK's plain list.
        if (splitImageKey) {
            thingSmartMessageBusiness.getMsgListBySrcIdSplitEncryptImageKey(
                offset, limit, msgType, msgSrcId,
                object : Business.ResultListener<MessageListBean> {
                    // businessResponse is declared non-null here, unlike in onSuccess, and its
                    // error code and message are passed to onError.
                    override fun onFailure(
                        businessResponse: BusinessResponse,
                        messageListBean: MessageListBean?,
                        apiName: String?
                    ) {
                        callback?.onError(
                            businessResponse.errorCode,
                            businessResponse.errorMsg
                        )
                    }

                    override fun onSuccess(
                        businessResponse: BusinessResponse?,
                        messageListBean: MessageListBean?,
                        apiName: String?
                    ) {
                        callback?.onSuccess(messageListBean)
                    }
                }
            )
        } else {
            // The six-argument overload below then uses encryptImage to choose between the 5.1
            // request and the plain list.
            getMessageListByMsgSrcId(offset, limit, msgType, msgSrcId, encryptImage, callback)
        }
    }

    override fun getPushSwitchStatusByType(type: Int, listener: ResultListener<Boolean?>?) {
        linePushBusiness.getPushSwitchStatusByType(type, listener)
    }

    /**
     * As with the checked list, the adapter passes the ArrayList result to the List-typed
     * listener, and the home id travels in the request's gid.
     */
    override fun getSupportPushDeviceList(homeId: Long, listener: ResultListener<List<LinePushDeviceBean>>?) {
        linePushBusiness.getPushDeviceList(
            homeId,
            object : Business.ResultListener<ArrayList<LinePushDeviceBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<LinePushDeviceBean>?,
                    apiName: String?
                ) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<LinePushDeviceBean>?,
                    apiName: String?
                ) {
                    listener?.onSuccess(bizResponse, bizResult, apiName)
                }
            }
        )
    }

    /**
     * Releases the requests of all three Business objects. Calls made through ThingHomeSdk's
     * message instance are not touched here.
     */
    override fun onDestroy() {
        thingSmartMessageBusiness.onDestroy()
        messageBusiness.onDestroy()
        linePushBusiness.onDestroy()
    }

    /**
     * 将该类型的消息全部标为已读
     *
     * @param msgType 消息类型
     */
    override fun readAllMessage(msgType: Int, listener: ResultListener<Boolean?>?) {
        messageBusiness.readAllMessage(msgType, listener)
    }

    /**
     * Uses the same read-batch request as readMessageList but reports through an
     * IThingDataCallback. A null or empty msgSrcId sends only msgType, because of the guard in
     * MessageBusiness.
     */
    override fun readMessageByIds(msgType: Int, msgSrcId: String?, callback: IThingDataCallback<Boolean>?) {
        messageBusiness.readMessageList(
            msgType, msgSrcId,
            object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // As with the image keys, a null bizResponse leaves the callback uncalled.
                    bizResponse?.let {
                        callback?.onError(it.errorCode, it.errorMsg)
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    callback?.onSuccess(bizResult)
                }
            }
        )
    }

    override fun readMessageList(msgType: Int, msgSrcIds: String?, listener: ResultListener<Boolean?>?) {
        messageBusiness.readMessageList(msgType, msgSrcIds, listener)
    }

    /**
     * 根据消息类型请求消息
     *
     * @param offset 偏移量
     * @param limit 数量
     * @param msgType 消息类型
     * @param callback IThingDataCallback
     */
    override fun requestMessageListByType(
        offset: Int,
        limit: Int,
        msgType: MessageType,
        callback: IThingDataCallback<MessageListBean>?
    ) {
        // Type-based lists and the new-message state come from the SDK message instance, and the
        // callback is passed on unchanged.
        ThingHomeSdk.getMessageInstance()
            .getMessageListByMsgType(offset, limit, msgType, callback)
    }

    /**
     * 获得消息的状态
     * @param callback IThingDataCallback<MessageHasNew?>?
     */
    override fun requestMessageNew(callback: IThingDataCallback<MessageHasNew?>?) {
        ThingHomeSdk.getMessageInstance().requestMessageNew(callback)
    }

    /**
     * Final and batch saves differ only in the API name used by LinePushDeviceManagerBusiness, and
     * both send the device ids as "devIds".
     */
    override fun saveFinalPushDeviceList(devIds: List<String>, listener: ResultListener<Boolean?>?) {
        linePushBusiness.saveFinalPushDeviceList(devIds, listener)
    }

    override fun savePushDeviceList(devIds: List<String>, listener: ResultListener<Boolean?>?) {
        linePushBusiness.savePushDeviceList(devIds, listener)
    }

    override fun setPushSwitchStatusByType(
        type: Int,
        isClose: Boolean,
        listener: ResultListener<Boolean?>?
    ) {
        // Forwarded to setPushSwitchByType, which posts isClose under "close".
        linePushBusiness.setPushSwitchByType(type, isClose, listener)
    }

    /**
     * 获取指定消息ID列表消息
     * @param encryptImage true 预览图支持加密
     */
    override fun getMessageListByMsgSrcId(
        offset: Int,
        limit: Int,
        msgType: Int,
        msgSrcId: String?,
        encryptImage: Boolean,
        callback: IThingDataCallback<MessageListBean>?
    ) {
        // With encryptImage true the list comes from the Business request at version 5.1, and
        // otherwise it comes from the SDK message instance.
        if (encryptImage) {
            thingSmartMessageBusiness.getMsgListBySrcIdByEncrypt(offset, limit, msgType, msgSrcId,
                object : Business.ResultListener<MessageListBean> {
                    override fun onFailure(
                        businessResponse: BusinessResponse,
                        messageListBean: MessageListBean?,
                        apiName: String?
                    ) {
                        // A failure passes the response's error code and message to onError, and a
                        // success passes the bean, which may be null, to onSuccess.
                        callback?.onError(
                            businessResponse.errorCode,
                            businessResponse.errorMsg
                        )
                    }

                    override fun onSuccess(
                        businessResponse: BusinessResponse?,
                        messageListBean: MessageListBean?,
                        apiName: String?
                    ) {
                        callback?.onSuccess(messageListBean)
                    }

                })
        } else {
            // Calls the five-argument overload above, the plain list, not this one, so there is
            // no recursion.
            getMessageListByMsgSrcId(offset, limit, msgType, msgSrcId, callback)
        }
    }
}

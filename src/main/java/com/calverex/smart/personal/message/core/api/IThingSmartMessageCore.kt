/*
 * Declares the message centre's operations as asynchronous calls that report through a callback
 * instead of a return value; instances come from PersonalMessageCore's factory methods. Two
 * callback styles are mixed here: the network layer's ResultListener, and the SDK's
 * IThingDataCallback or IBooleanCallback. A caller must match the type each method expects. Only
 * getMessageEncryptImageKeyList and the two save methods take non-null lists, and
 * getMessageEncryptImageKeyList also requires a non-null callback.
 */
package com.calverex.smart.personal.message.core.api

import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest
import com.calverex.smart.sdk.bean.message.MessageListBean
import com.calverex.smart.sdk.bean.message.MessageType

/**
 * The message centre's requests: message lists, read and delete marks, the home a message's
 * device or scene belongs to, and the LINE push device list.
 */
interface IThingSmartMessageCore {
    /**
     * Takes two separate nullable lists, one of ids and one of message source ids, and is the only
     * method here that reports through IBooleanCallback.
     */
    fun deleteMessageByIds(msgType: Int, idList: List<String>?, msgSrcIdList: List<String>?, callback: IBooleanCallback?)

    fun getCheckedPushDeviceList(listener: ResultListener<List<LinePushDeviceBean>>?)

    fun getFamilyByDevice(devId: String?, listener: ResultListener<FamilyGroupBean?>?)

    fun getFamilyByScene(sceneId: String?, listener: ResultListener<FamilyGroupBean?>?)

    fun getLineUUid(uid: String?, nativeUrl: String?, appId: Int, listener: ResultListener<String>?)

    fun getMessageEncryptImageKeyList(
        requestList: List<MessageEncryptImageKeyRequest>,
        callback: IThingDataCallback<List<MessageEncryptImageKeyBean>>
    )

    fun getMessageListByMsgSrcId(
        offset: Int, limit: Int, msgType: Int, msgSrcId: String?,
        callback: IThingDataCallback<MessageListBean>?
    )

    /**
     * Same as the overload above plus an encryptImage flag; the split variant below adds
     * splitImageKey on top of both.
     */
    fun getMessageListByMsgSrcId(
        offset: Int, limit: Int, msgType: Int, msgSrcId: String?, encryptImage: Boolean,
        callback: IThingDataCallback<MessageListBean>?
    )

    fun getMsgListBySrcIdSplitEncryptImageKey(
        offset: Int, limit: Int, msgType: Int, msgSrcId: String?, encryptImage: Boolean,
        splitImageKey: Boolean, callback: IThingDataCallback<MessageListBean>?
    )

    fun getPushSwitchStatusByType(type: Int, listener: ResultListener<Boolean?>?)

    fun getSupportPushDeviceList(homeId: Long, listener: ResultListener<List<LinePushDeviceBean>>?)

    fun onDestroy()

    fun readAllMessage(msgType: Int, listener: ResultListener<Boolean?>?)

    /**
     * Takes a single msgSrcId string and reports through IThingDataCallback, while readMessageList
     * below takes msgSrcIds as one string and reports through a ResultListener.
     */
    fun readMessageByIds(msgType: Int, msgSrcId: String?, callback: IThingDataCallback<Boolean>?)

    fun readMessageList(msgType: Int, msgSrcIds: String?, listener: ResultListener<Boolean?>?)

    fun requestMessageListByType(offset: Int, limit: Int, msgType: MessageType, callback: IThingDataCallback<MessageListBean>?)

    fun requestMessageNew(callback: IThingDataCallback<MessageHasNew?>?)

    fun saveFinalPushDeviceList(devIds: List<String>, listener: ResultListener<Boolean?>?)

    fun savePushDeviceList(devIds: List<String>, listener: ResultListener<Boolean?>?)

    /**
     * The flag is named isClose, unlike the check flag of the push core's setSwitchStateByServer,
     * so mind which sense a caller passes.
     */
    fun setPushSwitchStatusByType(type: Int, isClose: Boolean, listener: ResultListener<Boolean?>?)
}

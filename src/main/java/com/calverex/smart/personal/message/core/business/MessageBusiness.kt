package com.calverex.smart.personal.message.core.business

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean

/**
 * Message center requests. Every method uses API version "1.0" and replies asynchronously through
 * the listener.
 */
class MessageBusiness : Business() {

    /**
     * Obtain the information of the home and room according to the equipment ID
     *
     * @param devId id
     * @param listener [ResultListener]
     */
    fun getFamilyByDevice(devId: String?, listener: ResultListener<FamilyGroupBean?>?) {
        val apiParams = BleManagerCallbackHelper.createKeyedSessionParams(
            GET_FAMILY_BY_DEVICE,
            "1.0", "devId",
            devId, true
        )
        asyncRequest(apiParams, FamilyGroupBean::class.java, listener)
    }

    /**
     * Obtain the information of your home and room according to the scene ID
     * @param ruleId id
     * @param listener [ResultListener]
     */
    fun getFamilyByScene(ruleId: String?, listener: ResultListener<FamilyGroupBean?>?) {
        val apiParams = BleManagerCallbackHelper.createKeyedSessionParams(
            GET_FAMILY_BY_SCENE,
            "1.0", "ruleId",
            ruleId, true
        )
        asyncRequest(apiParams, FamilyGroupBean::class.java, listener)
    }

    /**
     * Mark all messages of a type as read
     *
     * @param msgType message type
     * @param listener [ResultListener]
     */
    fun readAllMessage(msgType: Int, listener: ResultListener<Boolean?>?) {
        val apiParams = BleManagerCallbackHelper.createApiParams(
            API_MESSAGE_HAS_READ_ALL,
            "1.0", true
        )
        // Marks every message of msgType as read. No id list is sent, so nothing narrows the set.
        apiParams.putPostData("msgType", msgType)
        asyncRequestBoolean(apiParams, listener)
    }

    /**
     * Mark the selected messages as read
     *
     * @param msgType message type
     * @param msgSrcIds message ids, only sent when not empty
     * @param listener [ResultListener]
     */
    fun readMessageList(msgType: Int, msgSrcIds: String?, listener: ResultListener<Boolean?>?) {
        val apiParams = BleManagerCallbackHelper.createApiParams(
            API_MESSAGE_HAS_READ,
            "1.0", true
        )

        apiParams.putPostData("msgType", msgType)
        // A null or empty msgSrcIds leaves the "ids" key out entirely, so the request carries only
        // msgType.
        if (!msgSrcIds.isNullOrEmpty()) {
            apiParams.putPostData("ids", msgSrcIds)
        }
        asyncRequestBoolean(apiParams, listener)
    }

    /**
     * The two family lookup names are public. The read API names stay private to this class.
     */
    companion object {
        /**
         * Obtain the information of the home and room according to the equipment ID
         */
        const val GET_FAMILY_BY_DEVICE = "thing.m.device.family.get"

        /**
         * Obtain the information of your home and room according to the scene ID
         */
        const val GET_FAMILY_BY_SCENE = "thing.m.linkage.rule.queryFamilyName"

        /**
         * Mark all messages as read
         */
        private const val API_MESSAGE_HAS_READ_ALL = "thing.m.msg.read.all"

        /**
         * Mark the selected messages as read
         */
        private const val API_MESSAGE_HAS_READ = "thing.m.msg.read.batch"
    }
}

/*
 * Builds and sends asynchronous requests for a device's audio entries: fetching an audio code
 * bean, listing audio files for a code, renaming an entry and deleting one. Each method fills
 * request parameters with an API name from the companion, version "1.0" and post data, then passes
 * them to the inherited asyncRequest with the class the reply is parsed into. Results reach the
 * caller only through the listener, which is nullable and passed through unchanged.
 */
package com.calverex.smart.camera.audiomanager.show

import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean

class PlayListBusiness : Business() {

    companion object {
        /**
         * getPlayList and getPlayListRaw both call this endpoint and differ only in the reply
         * type.
         */
        private const val API_AUDIO_LIST_GET = "m.ipc.audio.file.by.pid.get"
        private const val API_AUDIO_CODE_GET = "m.ipc.audio.code.by.device.get"
        private const val API_AUDIO_ID_UPDATE = "thing.m.audio.by.code.id.update"
        private const val API_AUDIO_ID_DELETE = "thing.m.audio.by.code.id.delete"
    }

    fun getBizCodeByPid(devId: String, pid: String, listener: ResultListener<AudioBizCodeBean>?) {
        // devId goes to the keyed params builder rather than into the post data, unlike
        // updateAudio and deleteAudio.
        val apiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_AUDIO_CODE_GET, "1.0", "devId", devId, true)
        asyncRequest(apiParams, AudioBizCodeBean::class.java, listener)
    }

    fun getPlayList(devId: String, code: String, listener: ResultListener<AudioListBean>?) {
        val apiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_AUDIO_LIST_GET, "1.0", "devId", devId, true)
        // code is sent in the post body alongside the keyed devId.
        apiParams.putPostData("code", code)
        asyncRequest(apiParams, AudioListBean::class.java, listener)
    }

    fun getPlayListRaw(devId: String, code: String, listener: ResultListener<JSONObject>?) {
        val apiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_AUDIO_LIST_GET, "1.0", "devId", devId, true)
        apiParams.putPostData("code", code)
        // Parsed into a generic JSON object instead of AudioListBean, so the caller reads the
        // fields itself.
        asyncRequest(apiParams, JSONObject::class.java, listener)
    }

    fun updateAudio(id: Long, devId: String, code: String, name: String, listener: ResultListener<String>?) {
        // The plain params builder is used here, so devId travels as ordinary post data next to
        // id, code and the new name.
        val apiParams = BleManagerCallbackHelper.newApiParams(API_AUDIO_ID_UPDATE, "1.0", true)
        apiParams.putPostData("id", id)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("code", code)
        apiParams.putPostData("name", name)
        asyncRequest(apiParams, String::class.java, listener)
    }

    fun deleteAudio(id: Long, devId: String, code: String, listener: ResultListener<Boolean>?) {
        val apiParams = BleManagerCallbackHelper.newApiParams(API_AUDIO_ID_DELETE, "1.0", true)
        apiParams.putPostData("id", id)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("code", code)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }
}

/*
 * Declares the scene calls that mini-app pages reach through the plug-in bridge. Every method
 * except saveSceneAction takes a nullable IResultCallback for its data. Every method also returns
 * a PlugSceneResponse<Boolean> at once, so a caller gets two signals: the returned response and
 * the callback value. saveSceneAction has no callback and takes its input as a Bundle.
 */
package com.calverex.smart.scene.business.service

import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.rn.IResultCallback
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

/**
 * The scene service a mini-app page calls through the plug-in bridge: switch an automation, read
 * scenes and their logs, save an action. Each answer comes through the callback; the response says
 * whether the call was handled.
 */
abstract class PlugSceneRnService : MicroService() {
    /**
     * The callback's Boolean is nullable, so a caller must handle a missing value.
     */
    abstract fun enableScene(sceneId: String, enable: Boolean, callback: IResultCallback<Boolean?>?): PlugSceneResponse<Boolean>

    /**
     * Covers a whole relation; getSceneAndAuto below narrows the same list type to one devId.
     */
    abstract fun getAllSceneAndAuto(relationId: Long, callback: IResultCallback<List<NormalScene?>?>?): PlugSceneResponse<Boolean>

    abstract fun getAutoStatus(relationId: Long, sceneId: String, callback: IResultCallback<NormalScene?>?): PlugSceneResponse<Boolean>

    /**
     * Reads one device's logs between startTime and endTime; lastId and lastRecordTime are
     * nullable, unlike size.
     */
    abstract fun getDeviceLog(
        relationId: Long, deviceId: String, startTime: Long, endTime: Long, size: Int,
        lastId: String?, lastRecordTime: Long?, callback: IResultCallback<ExecuteLogList?>?
    ): PlugSceneResponse<Boolean>

    abstract fun getLogDetail(
        relationId: Long, eventId: String?, startTime: Long, endTime: Long, returnType: Long,
        callback: IResultCallback<List<ExecuteLogDetail>?>?
    ): PlugSceneResponse<Boolean>

    abstract fun getSceneAndAuto(devId: String, relationId: Long, callback: IResultCallback<List<NormalScene?>?>?): PlugSceneResponse<Boolean>

    /**
     * The same inputs as getDeviceLog without a device id.
     */
    abstract fun getSceneLog(
        relationId: Long, startTime: Long, endTime: Long, size: Int,
        lastId: String?, lastRecordTime: Long?, callback: IResultCallback<ExecuteLogList?>?
    ): PlugSceneResponse<Boolean>

    abstract fun saveSceneAction(bundle: Bundle): PlugSceneResponse<Boolean>
}

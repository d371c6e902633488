/*
 * Routes scene and log requests to the scene service returned by DeviceUtil.getSceneService().
 * Each method passes its arguments to baseService() or logService() with an anonymous callback.
 * That callback hands onError and onSuccess back to the caller's IResultCallback, changing nothing
 * except in getSceneAndAuto, which filters the list by device and state. Every method returns
 * PlugSceneResponse.PROCESSED at once, before the async result arrives. If getSceneService(),
 * baseService() or logService() is null, the call is skipped and the caller's callback never
 * fires, but PROCESSED is still returned.
 */
package com.calverex.smart.scene.business

import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.service.PlugSceneRnService
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.edit.plug.api.rn.IResultCallback
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.scene.business.service.PlugSceneRnService")
class PlugSceneRnServiceImpl : PlugSceneRnService() {

    /**
     * Picks enableAutomation or disableAutomation from the flag, and passes that call's Boolean
     * result on to the caller unchanged.
     */
    override fun enableScene(
        sceneId: String,
        enable: Boolean,
        callback: IResultCallback<Boolean?>?
    ): PlugSceneResponse<Boolean> {
        // true calls enableAutomation and false calls disableAutomation; both calls use the same
        // relaying callback.
        if (enable) {
            DeviceUtil.getSceneService()?.baseService()
                ?.enableAutomation(sceneId, object : com.calverex.smart.scene.api.IResultCallback<Boolean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)

                    }

                    override fun onSuccess(result: Boolean) {
                        callback?.onSuccess(result)
                    }

                })
        } else {
            DeviceUtil.getSceneService()?.baseService()
                ?.disableAutomation(sceneId, object : com.calverex.smart.scene.api.IResultCallback<Boolean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)

                    }

                    override fun onSuccess(result: Boolean) {
                        callback?.onSuccess(result)
                    }

                })
        }
        // Returned synchronously, so this value says nothing about whether the enable or disable
        // call succeeded; only the callback reports that.
        return PlugSceneResponse.PROCESSED
    }

    /**
     * Hands back the full list from getSimpleSceneAll with no filtering; compare getSceneAndAuto,
     * which calls the same method.
     */
    override fun getAllSceneAndAuto(
        relationId: Long,
        callback: IResultCallback<List<NormalScene?>?>?
    ): PlugSceneResponse<Boolean> {
        DeviceUtil.getSceneService()?.baseService()?.getSimpleSceneAll(relationId,
            object : com.calverex.smart.scene.api.IResultCallback<List<NormalScene>?> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)

                }

                override fun onSuccess(normalSceneList: List<NormalScene>?) {
                    callback?.onSuccess(normalSceneList)
                }

            })
        return PlugSceneResponse.PROCESSED
    }

    /**
     * Returns one scene's detail via getSceneDetail; a null result reaches the caller as null.
     */
    override fun getAutoStatus(
        relationId: Long,
        sceneId: String,
        callback: IResultCallback<NormalScene?>?
    ): PlugSceneResponse<Boolean> {
        DeviceUtil.getSceneService()?.baseService()
            ?.getSceneDetail(relationId, sceneId, object : com.calverex.smart.scene.api.IResultCallback<NormalScene?> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)

                }

                override fun onSuccess(result: NormalScene?) {
                    callback?.onSuccess(result)
                }

            })
        return PlugSceneResponse.PROCESSED
    }

    /**
     * Page window (size, lastId, lastRecordTime) and time range go to getDeviceLogAll untouched;
     * nullable lastId and lastRecordTime are passed as null, not defaulted.
     */
    override fun getDeviceLog(
        relationId: Long,
        deviceId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        callback: IResultCallback<ExecuteLogList?>?
    ): PlugSceneResponse<Boolean> {
        DeviceUtil.getSceneService()?.logService()
            ?.getDeviceLogAll(
                relationId, deviceId, startTime, endTime, size,
                lastId, lastRecordTime, object : com.calverex.smart.scene.api.IResultCallback<ExecuteLogList?> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)

                    }

                    override fun onSuccess(executeLogList: ExecuteLogList?) {
                        callback?.onSuccess(executeLogList)
                    }

                })
        return PlugSceneResponse.PROCESSED
    }

    /**
     * eventId may be null and is passed on as is with the time range and returnType.
     */
    override fun getLogDetail(
        relationId: Long,
        eventId: String?,
        startTime: Long,
        endTime: Long,
        returnType: Long,
        callback: IResultCallback<List<ExecuteLogDetail>?>?
    ): PlugSceneResponse<Boolean> {
        DeviceUtil.getSceneService()?.logService()
            ?.getExecuteLogDetail(relationId, eventId, startTime, endTime, returnType,
                object : com.calverex.smart.scene.api.IResultCallback<List<ExecuteLogDetail>?> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)

                    }

                    override fun onSuccess(executeLogDetails: List<ExecuteLogDetail>?) {
                        callback?.onSuccess(executeLogDetails)
                    }

                })
        return PlugSceneResponse.PROCESSED
    }

    /**
     * Fetches the same list as getAllSceneAndAuto, then keeps only scenes that involve devId and
     * are not in the invalid state; devId is used only for this filter.
     */
    override fun getSceneAndAuto(
        devId: String,
        relationId: Long,
        callback: IResultCallback<List<NormalScene?>?>?
    ): PlugSceneResponse<Boolean> {
        DeviceUtil.getSceneService()?.baseService()?.getSimpleSceneAll(relationId,
            object : com.calverex.smart.scene.api.IResultCallback<List<NormalScene>?> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)

                }

                override fun onSuccess(normalSceneList: List<NormalScene>?) {
                    // A null list is passed through as null, not turned into an empty list.
                    if (normalSceneList != null) {
                        // Keeps the input order. Example: for A (uses the device), B (does not)
                        // and C (uses it but outOfWork is invalid), only [A] is delivered.
                        var mNormalScenes = mutableListOf<NormalScene>()
                        for (normalScene in normalSceneList) {
                            if (!hasDevice(normalScene, devId)) {
                                continue
                            }
                            // A scene whose outOfWork equals SCENE_STATE_INVALID.type is dropped
                            // even when it references the device.
                            if (normalScene.outOfWork == SceneStatusType.SCENE_STATE_INVALID.type) {
                                continue
                            }
                            mNormalScenes.add(normalScene)
                        }
                        callback?.onSuccess(mNormalScenes)
                    } else {
                        callback?.onSuccess(normalSceneList)
                    }
                }

            })
        return PlugSceneResponse.PROCESSED
    }

    /**
     * Same flow as getDeviceLog but with no device argument, calling getExecuteLogAll.
     */
    override fun getSceneLog(
        relationId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        callback: IResultCallback<ExecuteLogList?>?
    ): PlugSceneResponse<Boolean> {
        DeviceUtil.getSceneService()?.logService()
            ?.getExecuteLogAll(
                relationId, startTime, endTime, size,
                lastId, lastRecordTime, object : com.calverex.smart.scene.api.IResultCallback<ExecuteLogList?> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)
                    }

                    override fun onSuccess(executeLogList: ExecuteLogList?) {
                        callback?.onSuccess(executeLogList)
                    }

                })
        return PlugSceneResponse.PROCESSED
    }

    // True if any condition or action of the scene refers to the given device.
    private fun hasDevice(normalScene: NormalScene, devId: String): Boolean {
        var result: Boolean
        var conditions = normalScene.conditions
        // A null conditions list gives false through the == true comparison; TextUtils.equals with
        // a null entityId just fails to match.
        result = conditions?.any { TextUtils.equals(it.entityId, devId) } == true

        val actions = normalScene.actions
        // Returns true on the first matching action; the conditions result is used only when no
        // action matches or actions is null.
        actions?.let {
            for (action in it) {
                if (TextUtils.equals(action.entityId, devId)) {
                    return true
                }
            }
        }
        return result
    }

    /**
     * Builds a route to "createRNSceneTask" with the application context, copies every bundle
     * entry as extras and runs it; the route's outcome is not reported back.
     */
    override fun saveSceneAction(bundle: Bundle): PlugSceneResponse<Boolean> {
        UrlRouter.execute(
            UrlRouter.makeBuilder(MicroContext.getApplication(), "createRNSceneTask").putExtras(
                bundle
            )
        )
        return PlugSceneResponse.PROCESSED
    }
}

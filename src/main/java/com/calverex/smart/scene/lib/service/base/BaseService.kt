/*
 * Exposes the scene service API as a process-wide singleton that forwards every call to one shared
 * SceneBusiness. Before handing each call on, it wraps the caller's IResultCallback in an adapter
 * object named after the operation. Most arguments pass through unchanged, but
 * deleteBatchSceneData flattens its id list into one string and the three-argument modifyScene
 * fixes the clean flag to false. clientCorrectionSceneStatus stands apart from the forwarding: it
 * derives a status locally from the online and deletion state of the devices a scene uses.
 */
package com.calverex.smart.scene.lib.service.base

import android.annotation.SuppressLint
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.FusionPageNormalScenes
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs

@SuppressLint("ThingCheckDestroy")
object BaseService : IBaseService {

    /**
     * Created once with the object and shared by every call; onDestroy does not release or reset
     * it.
     */
    private val baseBusiness: SceneBusiness = SceneBusiness()

    override fun onDestroy() {

    }

    override fun addSceneRuleDelayTime(
        relationId: Long, ruleId: String, timeZoneId: String,
        delaySecond: Long, callback: IResultCallback<Boolean>?
    ) {
        baseBusiness.addSceneRuleDelayTime(
            relationId, ruleId, timeZoneId, delaySecond,
            AddSceneRuleDelayTimeCallback(callback)
        )
    }

    override fun delSceneRuleDelayTime(
        relationId: Long, ruleId: String, callback: IResultCallback<Boolean>?
    ) {
        baseBusiness.delSceneRuleDelayTime(relationId, ruleId, DelSceneRuleDelayTimeCallback(callback))
    }

    override fun deleteBatchSceneData(
        relationId: Long, sceneIds: MutableList<String>?, listener: IResultCallback<Boolean>?
    ) {
        // The list's toString is stripped of brackets and spaces, so [a, b] becomes a,b. A null
        // list becomes the text null, and any bracket or space inside an id is removed as well.
        baseBusiness.deleteBatchSceneData(
            relationId, sceneIds.toString()
                .replace("[", "")
                .replace("]", "")
                .replace(" ", ""), DeleteBatchSceneDataCallback(listener)
        )
    }

    @Deprecated(
        message = "Deprecated due to permissions vulnerability",
        replaceWith = ReplaceWith("deleteSceneWithHomeId(relationId, sceneId, callback)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * At ERROR level, Kotlin calls made directly on BaseService do not compile; the body still
     * forwards the call without a relationId.
     */
    override fun deleteScene(sceneId: String, callback: IResultCallback<Boolean>?) {
        baseBusiness.deleteScene(sceneId, DeleteSceneCallback(callback))
    }

    override fun deleteSceneWithHomeId(
        relationId: Long, sceneId: String, callback: IResultCallback<Boolean>?
    ) {
        baseBusiness.deleteSceneWithHomeId(relationId, sceneId, DeleteSceneWithHomeIdCallback(callback))
    }

    override fun disableAutomation(sceneId: String, callback: IResultCallback<Boolean>?) {
        baseBusiness.disableAutomation(sceneId, DisableAutomationCallback(callback))
    }

    override fun enableAutomation(sceneId: String, callback: IResultCallback<Boolean>?) {
        baseBusiness.enableAutomation(sceneId, EnableAutomationCallback(callback))
    }

    override fun enableAutomationWithTime(sceneId: String, time: Int, callback: IResultCallback<Boolean>?) {
        baseBusiness.enableAutomationWithTime(sceneId, time, EnableAutomationWithTimeCallback(callback))
    }

    override fun getCountLimit(relationId: Long, callback: IResultCallback<CountLimit?>?) {
        baseBusiness.getCountLimit(relationId, GetCountLimitCallback(callback))
    }

    override fun getHomeSimpleScenesByType(
        relationId: Long, sceneType: Int, page: Int?, pageSize: Int?,
        callback: IResultCallback<FusionPageNormalScenes?>?
    ) {
        // The interface name differs from the business method it calls; page and pageSize stay
        // nullable and are passed as given.
        baseBusiness.getHomeSceneListByType(
            relationId, sceneType, page, pageSize,
            GetHomeSimpleScenesByTypeCallback(callback)
        )
    }

    @Deprecated(
        message = "The current method to take offline",
        replaceWith = ReplaceWith("no method replace this"),
        level = DeprecationLevel.WARNING
    )
    /**
     * At WARNING level, callers only get a deprecation warning and the call is still forwarded.
     */
    override fun getSceneALlMemberCache(
        relationId: Long, callback: IResultCallback<MutableList<NormalScene>?>?
    ) {
        baseBusiness.getSceneALlMemberCache(relationId, GetSceneAllMemberCacheCallback(callback))
    }

    override fun getSceneDetail(
        relationId: Long, sceneId: String, callback: IResultCallback<NormalScene?>?
    ) {
        baseBusiness.getSceneDetail(relationId, sceneId, GetSceneDetailCallback(callback))
    }

    override fun getSceneDetailV1(
        relationId: Long, sceneId: String, ruleGenre: Int?, homeModel: Boolean,
        callback: IResultCallback<NormalScene?>?
    ) {
        // A null ruleGenre is forwarded unchanged along with homeModel.
        baseBusiness.getSceneDetailV1(relationId, sceneId, ruleGenre, homeModel, GetSceneDetailV1Callback(callback))
    }

    override fun getSceneRuleDelayTime(
        relationId: Long,
        startTime: String,
        endTime: String,
        timeZoneId: String,
        lastId: String?,
        limit: Int,
        callback: IResultCallback<SceneRuleDelayJobs?>?
    ) {
        baseBusiness.getSceneRuleDelayTime(
            relationId, startTime, endTime, timeZoneId,
            lastId, limit, GetSceneRuleDelayTimeCallback(callback)
        )
    }

    override fun getSimpleSceneAll(
        relationId: Long,
        callback: IResultCallback<MutableList<NormalScene>?>?
    ) {
        baseBusiness.getSimpleSceneAll(relationId, GetSimpleSceneAllCallback(callback))
    }

    override fun modifyRoomBatchSceneData(
        relationId: Long,
        ruleIds: String,
        roomIds: String,
        callback: IResultCallback<Boolean>?
    ) {
        // Unlike deleteBatchSceneData, these id strings are passed exactly as the caller formatted
        // them.
        baseBusiness.batchModifySceneRooms(
            relationId, ruleIds, roomIds,
            ModifyRoomBatchSceneDataCallback(callback)
        )
    }

    override fun modifyScene(
        sceneId: String,
        sceneData: NormalScene,
        callback: IResultCallback<NormalScene?>?
    ) {
        // This overload always sends false for the clean flag; the overload that takes
        // needCleanGidSid forwards the caller's value instead.
        baseBusiness.modifyScene(sceneId, sceneData, false, ModifySceneCallback(callback))
    }

    override fun modifySceneV2(
        relationId: Long,
        needCleanGidSid: Boolean?,
        sceneId: String,
        sceneData: NormalScene,
        callback: IResultCallback<SavedScene?>?
    ) {
        // The business method takes needCleanGidSid after sceneData, which differs from the
        // interface's parameter order.
        baseBusiness.modifySceneV2(
            relationId, sceneId, sceneData, needCleanGidSid,
            ModifySceneV2Callback(callback)
        )
    }

    override fun saveScene(relationId: Long, sceneData: NormalScene, callback: IResultCallback<NormalScene?>?) {
        baseBusiness.saveScene(relationId, sceneData, SaveSceneCallback(callback))
    }

    override fun saveSceneV2(relationId: Long, sceneData: NormalScene, callback: IResultCallback<SavedScene?>?) {
        baseBusiness.saveSceneV2(relationId, sceneData, SaveSceneV2Callback(callback))
    }

    override fun sortSceneList(
        relationId: Long,
        sceneIds: MutableList<String>,
        callback: IResultCallback<Boolean>?
    ) {
        baseBusiness.sortSceneList(relationId, sceneIds, SortSceneListCallback(callback))
    }

    override fun modifyScene(
        needCleanGidSid: Boolean?,
        sceneId: String,
        sceneData: NormalScene,
        callback: IResultCallback<NormalScene?>?
    ) {
        baseBusiness.modifyScene(
            sceneId, sceneData, needCleanGidSid,
            ModifySceneWithCleanCallback(callback)
        )
    }

    /**
     * Returns SCENE_STATE_HAS_OFFLINE as soon as one device used by an action is known and
     * offline, or an action is marked deleted; automations also check their conditions the same
     * way. Otherwise outOfWork is mapped to a status, defaulting to SCENE_STATE_NORMAL when it has
     * no match.
     */
    internal fun clientCorrectionSceneStatus(scene: NormalScene): SceneStatusType {
        var isEntityOffline = false
        var isEntityDel = false
        scene.actions?.let {
            for (action in it) {
                // A null action or entityId becomes an empty id. A device that the lookup does not
                // find is not counted as offline.
                val isDevice: String =
                    if (action?.entityId == null) "" else action.entityId
                val device = DeviceUtil.getDevice(isDevice)
                if (device != null && !device.isOnline) {
                    isEntityOffline = true
                    // return@let leaves the whole let block, so the loop stops at the first
                    // offline device or deletion mark.
                    return@let
                }
                // A null action fails both checks and is skipped.
                if (action?.isDevDelMark == true) {
                    isEntityDel = true
                    return@let
                }
            }
        }
        // Automation conditions are only checked when no action is offline or deleted
        if (scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION && !isEntityOffline && !isEntityDel) {
            scene.conditions?.let {
                for (condition in it) {
                    // Uses the same lookup rule as for actions, and break stops the loop at the
                    // first problem found.
                    val tempEntityId = condition.entityId ?: ""
                    val device = DeviceUtil.getDevice(tempEntityId)
                    if (device != null && !device.isOnline) {
                        isEntityOffline = true
                        break
                    }
                    if (condition.isDevDelMark) {
                        isEntityDel = true
                        break
                    }
                }
            }
        }
        // Offline and deleted lead to the same status, so it does not matter here which flag was
        // set.
        return if (isEntityOffline || isEntityDel) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE
        } else {
            // For example, a scene whose devices are all online and whose outOfWork value
            // getByValue cannot map gives SCENE_STATE_NORMAL.
            SceneStatusType.getByValue(scene.outOfWork)
                ?: SceneStatusType.SCENE_STATE_NORMAL
        }
    }
}

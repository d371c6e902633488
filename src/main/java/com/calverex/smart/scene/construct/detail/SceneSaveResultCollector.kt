/*
 * Handles the result of saving a scene. When the activity was opened from one of two biz-scene
 * sources, a successful result is first returned to the caller as an Intent extra, in a different
 * form for each source. The result then goes to MapUtil. Finally the when block either restores
 * the save controls and reports the failure, or runs the success chain: home card update,
 * analytics, panel broadcast, zigbee creation, the automation or RN callbacks, and finally
 * successFinish.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.content.Intent
import com.calverex.sdk.scene.utils.CovertCompatUtil
import com.calverex.smart.scene.base.bean.SmartSceneBean
import com.calverex.smart.scene.business.service.SceneEventAction
import com.calverex.smart.scene.business.service.autoAction
import com.calverex.smart.scene.business.service.createZigbee
import com.calverex.smart.scene.business.service.editAuto
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.generateActionAndConditionDeviceId
import com.calverex.smart.scene.core.getSceneType
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.result.successOr
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import kotlinx.coroutines.flow.FlowCollector
import java.io.Serializable

internal class SceneSaveResultCollector(private val activity: SceneDetailActivity) :
    FlowCollector<Result<NormalScene>> {
    override suspend fun emit(value: Result<NormalScene>) {
        when(activity.source){
            "createBizScene" -> {
                if(value.succeeded){
                    var intent=Intent()
                    // This source receives a SmartSceneBean wrapping the scene as converted by
                    // CovertCompatUtil; failures set no result here.
                    intent.putExtra("SmartSceneBean",SmartSceneBean(CovertCompatUtil.normalSceneToSceneBean(value.data,true)))
                    activity.setResult(Activity.RESULT_OK,intent)
                }
            }

            "createBizScene2" -> {
                if(value.succeeded){
                    var intent=Intent()
                    // This source receives the NormalScene itself under the "NormalScene" key,
                    // cast to Serializable.
                    intent.putExtra("NormalScene",value.data as Serializable?)
                    activity.setResult(Activity.RESULT_OK,intent)
                }
            }
        }
        // This runs before the when block, so it sees Error and Loading values as well as Success.
        MapUtil.reportPermissionAndLatlon(value.data, false)
        val eventData: MutableMap<String, Any?> = mutableMapOf()
        when (value) {
            is Result.Error -> {
                // Buttons are re-enabled, the toast is shown and the failure is recorded; when the
                // exception has no message its string form is used instead.
                (value.exception.message ?: value.exception.toString()).let {
                    activity.binding.btnSave.apply {
                        this.setClickable(true)
                        this.alpha = 1f
                    }
                    // getRightAction(0) may return null, in which case only the save button is
                    // restored.
                    activity.binding.toolbar.getRightAction(0)?.apply {
                        this.setClickable(true)
                        this.alpha = 1f
                    }
                    UIUtil.showToast(
                        activity, it, ThingCommonToastStyleEnum.ERROR
                    )
                    eventData["status"] = "failed"
                    eventData["errorReason"] = it
                }
            }

            is Result.Success -> {
                //home card
                with(activity.viewModel){
                    // The home card follows the show-in-home switch as it stands at save time; a
                    // scene without an id adds a card with an empty id.
                    if (activity.binding.cellShowInHome.infoSwitchChecked)
                        addHomeCard(value.data?.id ?: "")
                    else deleteHomeCard()
                }
                eventData["status"] = "succ"
                // The analytics and the panel action below run only when the success carries a
                // scene.
                value.successOr(null)?.let {
                    val (actionThingId, conditionThingId) = generateActionAndConditionDeviceId(it)
                    eventData["actionThingId"] = actionThingId
                    eventData["conditionThingId"] = conditionThingId
                    // A null or empty sceneId means the page created a new scene, otherwise it
                    // edited one; the same test picks ADD or UPDATE and the RN callback type
                    // below.
                    eventData["source"] = if (activity.sceneId.isNullOrEmpty()) "createPage" else "editPage"
                    val eventMap1: MutableMap<String, String?>  = mutableMapOf()
                    eventMap1["sceneType"] = it.getSceneType()
                    eventMap1["sceneId"] = it.id
                    eventMap1["homeId"] = RelationUtil.getRelationId().toString()
                    eventMap1["sceneSource"] = "customize"
                    AnalysisUtil.eventMap("thing_s5vo8xpnsysuepuedhsqhxa0mojlee5y", eventMap1)
                    // Unlike the isNullOrEmpty checks, this one tests only for null; the second
                    // event reuses the first map without sceneSource.
                    if (activity.sceneId != null) {
                        val eventMap2 = eventMap1.toMutableMap().apply {
                            remove("sceneSource")
                        }
                        AnalysisUtil.eventMap("thing_i2sgf0jm9oydzwxd00x9knr1dk9707np", eventMap2)
                    }
                    activity.sendScenePanelAction(
                        it,
                        if (activity.sceneId.isNullOrEmpty()) SceneEventAction.SCENE_EVENT_TYPE_ADD.action else SceneEventAction.SCENE_EVENT_TYPE_UPDATE.action,
                        true
                    )
                }
                // This is called for every successful save, before the split into automation and
                // manual handling.
                createZigbee(true)
                // For automations, a new one triggers autoAction only for the createAuto and
                // createAutoWithCondition sources, while an existing one calls editAuto. Both
                // cases then close with the automation flag true.
                if (value.data?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                    activity.apply {
                        if (this.sceneId.isNullOrEmpty()) {
                            if ("createAuto" == this.source) autoAction(value.data?.id)
                            if ("createAutoWithCondition" == this.source) autoAction(value.data?.id)
                        } else {
                            if (!this.sceneId.isNullOrEmpty()) editAuto(this, value.data?.id)
                        }
                        this.successFinish(value.data?.id, true)
                    }
                } else {
                    // Non-automation saves report to the RN side as a create or an edit, then
                    // close with the automation flag false.
                    activity.viewModel.rnSaveCallback(
                        value.data?.id,
                        if (activity.sceneId.isNullOrEmpty()) RNCallbackActionEnum.TYPE_CREATE_SCENE else RNCallbackActionEnum.TYPE_EDIT_SCENE
                    )
                    activity.successFinish(value.data?.id, false)
                }
            }
            is Result.Loading -> {

            }
        }
        // Sent for every emission; for Loading the map is empty.
        AnalysisUtil.eventMap(
            "thing_66snhg5vn637kltjiyctgf6tbyn1g00a", eventData
        )
    }
}

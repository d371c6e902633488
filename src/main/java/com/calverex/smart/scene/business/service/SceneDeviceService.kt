package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.IrPanelExtBean

/** Opens the device choice and device condition/action pages, and runs local device commands. */
abstract class SceneDeviceService : MicroService() {

    abstract fun launchDeviceChooseActivity(
        activity: Context,
        sceneType: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum? = null,
        fromRN: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    )

    abstract fun finishDeviceChoose()

    abstract fun launchDeviceConditionDetailActivity(
        activity: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        fromRN: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        sceneType: Int = 0,
        bizType: Int? = null
    )

    abstract fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String?,
        deviceType: Int?,
        index: Int?,
        sceneAction: SceneAction?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        isFromRN: Boolean,
        bizType: Int?,
        zigbeeDevId: String?
    )

    /** Runs a scene button locally on a device, without the cloud. */
    abstract fun passThroughByLocal(
        activity: Activity, localId: String, id: Int, btnId: String, devId: String, action: Int,
        callback: IResultCallback<Unit>
    )

    abstract fun getInfraredUi(activity: Activity, devId: String): IrPanelExtBean?
}

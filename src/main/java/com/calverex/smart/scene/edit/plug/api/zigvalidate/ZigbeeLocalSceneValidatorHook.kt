package com.calverex.smart.scene.edit.plug.api.zigvalidate

import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean

/** Told of a validator's progress: before a check starts, while it runs and once it has a result. */
interface ZigbeeLocalSceneValidatorHook {
    fun onValidating(validator: AbsZigbeeLocalSceneValidator)

    fun preValidate(activity: AppCompatActivity?, actionType: ValidateSceneActionEnum, sceneName: String?)

    fun postValidate(result: ValidateSceneResultBean?)
}

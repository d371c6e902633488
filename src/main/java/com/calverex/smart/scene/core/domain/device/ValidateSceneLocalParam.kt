/*
 * Carries the new and old scene action lists plus the validation type for a local check of scene
 * action parameters. It can also carry the previous validation result, which the fourth
 * constructor fills in after building the base object.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean

/**
 * 本地校验 SceneAction 的参数
 * oldActions: 默认NULL
 * newActions：默认NULL
 */
data class ValidateSceneLocalParam(
    val newActions: List<SceneAction>? = null,
    val oldActions: List<SceneAction>? = null,
    val actionType: ValidateSceneActionEnum,
){
    /**
     * 上次的校验结果，不参与 equals/hashCode/copy
     */
    var lastValidateSceneResult: ValidateSceneResultBean? = null

    /**
     * 构建出带有上次校验结果的 ValidateSceneLocalParam 对象
     */
    constructor(
        newActions: List<SceneAction>? = null,
        oldActions: List<SceneAction>? = null,
        actionType: ValidateSceneActionEnum,
        lastValidateSceneResult: ValidateSceneResultBean? = null
    ):this(newActions,oldActions,actionType){
        // Set here, after delegation, because the property lives in the class body. So copy() does
        // not carry it over, and two objects differing only in it compare equal.
        this.lastValidateSceneResult = lastValidateSceneResult

    }
}

/*
 * Groups two optional String-to-Int maps, sucDevIdMap and failDevIdMap, both null by default, with
 * a required actionType.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum

data class ValidateSceneWithoutGatewayResult(
    val sucDevIdMap: Map<String, Int>? = null,
    val failDevIdMap: Map<String, Int>? = null,
    val actionType: ValidateSceneActionEnum
)

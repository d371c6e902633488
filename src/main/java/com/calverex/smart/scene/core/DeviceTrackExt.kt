package com.calverex.smart.scene.core

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.deviceTypeActionArray

/** Condition entity type of a device's data-point condition. */
private const val CONDITION_ENTITY_DEVICE = 1

/**
 * The ids and the names of the devices the device actions drive, each joined with commas, in
 * action order, for analytics.
 */
fun List<SceneAction>.generateDeviceIds(): Pair<String, String> =
    filter { it.actionExecutor in deviceTypeActionArray && !it.entityId.isNullOrEmpty() }
        .let { list -> list.joinToString(",") { it.entityId } to list.joinToString(",") { it.entityName.orEmpty() } }

/**
 * The ids and the names of the devices the device conditions watch, each joined with commas, in
 * condition order, for analytics.
 */
fun List<SceneCondition>.generateDeviceInfo(): Pair<String, String> =
    filter { it.entityType == CONDITION_ENTITY_DEVICE && !it.entityId.isNullOrEmpty() }
        .let { list -> list.joinToString(",") { it.entityId } to list.joinToString(",") { it.entityName.orEmpty() } }

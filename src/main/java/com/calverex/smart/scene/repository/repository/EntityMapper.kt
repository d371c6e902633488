/*
 * Each entity-to-bean mapper makes a fresh bean with a no-argument constructor and fills it
 * through also. Each bean-to-entity mapper instead builds the entity with named constructor
 * arguments. The delete mark is named devDelMark on the entity and isDevDelMark on the bean. The
 * scene mapper relies on SceneEntity.updateFields and then sets three fields on top.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.repository.db.ActionEntity
import com.calverex.smart.scene.repository.db.ConditionEntity
import com.calverex.smart.scene.repository.db.PreConditionEntity
import com.calverex.smart.scene.repository.db.SceneEntity

/*
 * Copies between the scene beans and the rows the scene database keeps of them, field by field.
 */

fun ConditionEntity.conditionEntity2SceneCondition(): SceneCondition = SceneCondition().also {
    it.id = id
    it.condType = condType
    // entityType is copied only when the entity holds one, so a null leaves the bean's own default
    // in place; the reverse mapper copies the value as it stands.
    entityType?.let { type -> it.entityType = type }
    it.entityId = entityId
    it.entitySubIds = entitySubIds
    it.expr = expr
    it.extraInfo = extraInfo
    it.defaultIconUrl = defaultIconUrl
    it.iconUrl = iconUrl
    it.entityName = entityName
    it.entityNameV2 = entityNameV2
    it.exprDisplay = exprDisplay
    it.productId = productId
    it.productPic = productPic
    it.isDevDelMark = devDelMark
    it.deleteDevIcon = deleteDevIcon
}

/**
 * Writes the same sixteen fields the mapper above reads, except that a null entityType read back
 * from the entity becomes the bean's default.
 */
fun SceneCondition.sceneCondition2ConditionEntity(): ConditionEntity = ConditionEntity(
    id = id,
    condType = condType,
    entityType = entityType,
    entityId = entityId,
    entitySubIds = entitySubIds,
    expr = expr,
    extraInfo = extraInfo,
    defaultIconUrl = defaultIconUrl,
    iconUrl = iconUrl,
    entityName = entityName,
    exprDisplay = exprDisplay,
    productId = productId,
    productPic = productPic,
    devDelMark = isDevDelMark,
    deleteDevIcon = deleteDevIcon,
    entityNameV2 = entityNameV2,
)

/**
 * Copies twenty-two fields, each without a null check, unlike the condition mapper's entityType;
 * the reverse mapper below writes the same twenty-two.
 */
fun ActionEntity.actionEntity2SceneAction(): SceneAction = SceneAction().also {
    it.id = id
    it.actionExecutor = actionExecutor
    it.executorProperty = executorProperty
    it.extraProperty = extraProperty
    it.entityId = entityId
    it.actionDisplay = actionDisplay
    it.actionDisplayNew = actionDisplayNew
    it.isDevDelMark = devDelMark
    it.entityName = entityName
    it.devIcon = devIcon
    it.isDevOnline = isDevOnline
    it.uiid = uiid
    it.productId = productId
    it.productPic = productPic
    it.deleteDevIcon = deleteDevIcon
    it.defaultIconUrl = defaultIconUrl
    it.uiInfo = uiInfo
    it.i18nTime = i18nTime
    it.pid = pid
    it.androidUiInfo = androidUiInfo
    it.relationGroup = relationGroup
    it.ruleId = ruleId
}

fun SceneAction.sceneAction2ActionEntity(): ActionEntity = ActionEntity(
    id = id,
    actionExecutor = actionExecutor,
    executorProperty = executorProperty,
    extraProperty = extraProperty,
    entityId = entityId,
    actionDisplay = actionDisplay,
    actionDisplayNew = actionDisplayNew,
    devDelMark = isDevDelMark,
    entityName = entityName,
    devIcon = devIcon,
    isDevOnline = isDevOnline,
    uiid = uiid,
    productId = productId,
    productPic = productPic,
    deleteDevIcon = deleteDevIcon,
    defaultIconUrl = defaultIconUrl,
    uiInfo = uiInfo,
    i18nTime = i18nTime,
    pid = pid,
    androidUiInfo = androidUiInfo,
    relationGroup = relationGroup,
    ruleId = ruleId,
)

/**
 * Pre-conditions carry only id, condType and expr, in both directions.
 */
fun PreConditionEntity.preConditionEntity2PreCondition(): PreCondition = PreCondition().also {
    it.id = id
    it.condType = condType
    it.expr = expr
}

fun PreCondition.preCondition2PreConditionEntity(): PreConditionEntity =
    PreConditionEntity(id = id, condType = condType, expr = expr)

/** The database row of a scene, at [index] within its type; rowid is left for the database. */
fun NormalScene.mapToEntity(index: Int): SceneEntity = SceneEntity().also {
    // updateFields runs first, so fullData, outOfWork and index, set after it, win over anything
    // it wrote to them.
    it.updateFields(this)
    it.fullData = fullData
    it.outOfWork = outOfWork
    // The caller picks the position: saveDetailScene passes the home's minimum position minus one,
    // so a minimum of 5 gives the new row 4.
    it.index = index
}

/** The cached row of one action's run, keyed by the home [relationId] and the run [eventId]. */
fun com.calverex.smart.scene.model.log.ExecuteLogDetail.mapToEntity(
    relationId: Long,
    eventId: String
): com.calverex.smart.scene.repository.db.LogEntity =
    com.calverex.smart.scene.repository.db.LogEntity(
        actionId = actionId,
        actionEntityId = actionEntityId,
        actionEntityName = actionEntityName,
        executeTime = executeTime,
        errorCode = errorCode,
        execStatus = execStatus,
        errorMsg = errorMsg,
        actionEntityUrl = actionEntityUrl,
        actionExecutor = actionExecutor,
        detail = detail,
        relationId = relationId,
        eventId = eventId,
    )

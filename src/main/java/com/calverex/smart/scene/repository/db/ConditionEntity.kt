/*
 * Holds one scene condition as it is stored and exchanged as JSON: its condition type, the target
 * entity and sub-ids, a match expression, display text, icons, and a mark for a deleted device.
 * Kotlin code builds it through the primary constructor. Parsing goes through the second
 * constructor, whose parameters name each JSON key and which also takes entityNameV2. Because
 * entityNameV2 is declared in the body, the generated equals, hashCode, toString and copy ignore
 * it.
 */
package com.calverex.smart.scene.repository.db

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.scene.core.enumerate.CondType
import com.calverex.smart.scene.model.condition.ConditionExtraInfo

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, so that
 * fastjson can still find them by reflection.
 */
@Keep
data class ConditionEntity(
    val id: String? = null,
    /**
     * @see [CondType.type]
     */
    val condType: Int? = CondType.EXPR_MATCH.type,
    var entityType: Int? = null,
    val entityId: String? = null,
    val entitySubIds: String? = null,
    val expr: List<Any>? = null,
    val extraInfo: ConditionExtraInfo? = null,
    val defaultIconUrl: String? = null,
    val iconUrl: String? = null,
    val entityName: String? = null,
    val exprDisplay: String? = null,
    val productId: String? = null,
    val productPic: String? = null,
    val devDelMark: Boolean = false,
    val deleteDevIcon: String? = null
) {
    /**
     * Mutable and outside the data-class members, so copy() resets it to null and two entities
     * that differ only here compare equal.
     */
    var entityNameV2: String? = null

    /**
     * Constructor that fastjson uses to build entities, binding each parameter to the JSON key
     * named in its annotation and adding entityNameV2 to the primary fields.
     */
    @JSONCreator
    constructor(
        @JSONField(name = "id")
        id: String? = null,
        @JSONField(name = "condType")
        condType: Int? = CondType.EXPR_MATCH.type,
        @JSONField(name = "entityType")
        entityType: Int? = null,
        @JSONField(name = "entityId")
        entityId: String? = null,
        @JSONField(name = "entitySubIds")
        entitySubIds: String? = null,
        @JSONField(name = "expr")
        expr: List<Any>? = null,
        @JSONField(name = "extraInfo")
        extraInfo: ConditionExtraInfo? = null,
        @JSONField(name = "defaultIconUrl")
        defaultIconUrl: String? = null,
        @JSONField(name = "iconUrl")
        iconUrl: String? = null,
        @JSONField(name = "entityName")
        entityName: String? = null,
        @JSONField(name = "exprDisplay")
        exprDisplay: String? = null,
        @JSONField(name = "productId")
        productId: String? = null,
        @JSONField(name = "productPic")
        productPic: String? = null,
        @JSONField(name = "devDelMark")
        devDelMark: Boolean = false,
        @JSONField(name = "deleteDevIcon")
        deleteDevIcon: String? = null,
        @JSONField(name = "entityNameV2")
        entityNameV2: String? = null
    ) : this(
        id,
        condType,
        entityType,
        entityId,
        entitySubIds,
        expr,
        extraInfo,
        defaultIconUrl,
        iconUrl,
        entityName,
        exprDisplay,
        productId,
        productPic,
        devDelMark,
        deleteDevIcon
    ) {
        // Set after delegation, because the primary constructor has no parameter for this field.
        this.entityNameV2 = entityNameV2
    }
}

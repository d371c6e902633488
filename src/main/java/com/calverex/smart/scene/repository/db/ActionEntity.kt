/*
 * Models one scene action record for JSON storage: device and display data, executor settings, a
 * relation group and the owning rule id. Fastjson builds it through the secondary constructor
 * marked as its creator. That constructor maps each JSON key to a parameter, passes everything
 * except ruleId to the primary constructor, and then sets ruleId on the new object.
 */
package com.calverex.smart.scene.repository.db

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.scene.model.action.RelationGroup
import com.calverex.smart.sdk.bean.UiInfo

/**
 * Keeps the class and its constructors from being stripped or renamed when the app is shrunk,
 * because fastjson finds them by reflection.
 */
@Keep
data class ActionEntity constructor(
    val id: String? = null,
    val actionExecutor: String? = null,
    val executorProperty: Map<String, Any>? = null,
    val extraProperty: Map<String, Any>? = null,
    val entityId: String? = null,
    val actionDisplay: String? = null,
    val actionDisplayNew: Map<String, List<String>>? = null,
    val devDelMark: Boolean = false,
    val entityName: String? = null,
    val devIcon: String? = null,
    val isDevOnline: Boolean = false,
    val uiid: String? = null,
    val productId: String? = null,
    val productPic: String? = null,
    val deleteDevIcon: String? = null,
    val defaultIconUrl: String? = null,
    val uiInfo: UiInfo? = null,
    val i18nTime: Long = 0L,
    val pid: String? = null,
    val androidUiInfo: UiInfo? = null,
    val relationGroup: RelationGroup? = null
) {
    /**
     * Declared in the body rather than the primary constructor, so equals, hashCode, toString and
     * the componentN functions ignore it, and copy() returns an object whose ruleId is null.
     */
    var ruleId: String? = null

    /**
     * The explicit JSONField names tie each JSON key to its parameter, including ruleId, which the
     * primary constructor cannot take.
     */
    @JSONCreator
    constructor(
        @JSONField(name = "id") id: String? = null,
        @JSONField(name = "actionExecutor") actionExecutor: String? = null,
        @JSONField(name = "executorProperty") executorProperty: Map<String, Any>? = null,
        @JSONField(name = "extraProperty") extraProperty: Map<String, Any>? = null,
        @JSONField(name = "entityId") entityId: String? = null,
        @JSONField(name = "actionDisplay") actionDisplay: String? = null,
        @JSONField(name = "actionDisplayNew") actionDisplayNew: Map<String, List<String>>? = null,
        @JSONField(name = "devDelMark") devDelMark: Boolean = false,
        @JSONField(name = "entityName") entityName: String? = null,
        @JSONField(name = "devIcon") devIcon: String? = null,
        @JSONField(name = "isDevOnline") isDevOnline: Boolean = false,
        @JSONField(name = "uiid") uiid: String? = null,
        @JSONField(name = "productId") productId: String? = null,
        @JSONField(name = "productPic") productPic: String? = null,
        @JSONField(name = "deleteDevIcon") deleteDevIcon: String? = null,
        @JSONField(name = "defaultIconUrl") defaultIconUrl: String? = null,
        @JSONField(name = "uiInfo") uiInfo: UiInfo? = null,
        @JSONField(name = "i18nTime") i18nTime: Long = 0L,
        @JSONField(name = "pid") pid: String? = null,
        @JSONField(name = "androidUiInfo") androidUiInfo: UiInfo? = null,
        @JSONField(name = "relationGroup") relationGroup: RelationGroup? = null,
        @JSONField(name = "ruleId") ruleId: String? = null
    ) : this(
        id, actionExecutor, executorProperty, extraProperty, entityId, actionDisplay,
        actionDisplayNew, devDelMark, entityName, devIcon, isDevOnline, uiid,
        productId, productPic, deleteDevIcon, defaultIconUrl, uiInfo, i18nTime, pid, androidUiInfo, relationGroup
    ) {
        // This runs only after delegation to the primary constructor, because the body property
        // exists only once that call has finished.
        this.ruleId = ruleId
    }
}

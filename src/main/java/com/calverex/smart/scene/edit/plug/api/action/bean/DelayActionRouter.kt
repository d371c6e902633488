package com.calverex.smart.scene.edit.plug.api.action.bean

import com.calverex.smart.scene.model.action.SceneAction

data class DelayActionRouter(
    val index: Int? = null,
    val delayAction: SceneAction? = null,
    val isFromRn: Boolean = false
) {
    // Outside the primary constructor, so not part of equals, hashCode, toString or copy.
    var bizType: Int? = null
    /**
     * Passes the three data fields to the primary constructor, then sets bizType; a null bizType
     * matches the primary constructor's result.
     */
    constructor(index: Int? = null, delayAction: SceneAction? = null, isFromRn: Boolean = false, bizType: Int? = null) : this(
        index,
        delayAction,
        isFromRn
    ) {
        this.bizType = bizType
    }
}

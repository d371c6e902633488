package com.calverex.smart.scene.business.eventbus

/**
 * Posted when the current home (relation id and name) shown in the scene tab's toolbar changes.
 */
data class ToolBarHeadModel(val relationPair: Pair<Long, String>)

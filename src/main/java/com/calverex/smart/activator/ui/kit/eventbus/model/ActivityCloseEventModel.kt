package com.calverex.smart.activator.ui.kit.eventbus.model

/**
 * Posted on the app's event bus to close pairing pages: [type] "close_all" closes them all, and
 * [actionList] names further closing actions.
 */
class ActivityCloseEventModel(val type: String?, val actionList: List<String>? = null)

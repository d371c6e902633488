package com.calverex.smart.scene.edit.plug.api.condition.bean

/** Opening the lock member page of a lock device. */
data class LockMemberRouter(val deviceId: String? = null, val index: Int? = null)

package com.calverex.smart.plugin.tuniaiassistantmanager.bean

/** A message of the AI assistant for a request in a home. */
class MyMessageData(var homeId: Long? = null, var requestId: String? = null, var data: DataData? = null) {
    override fun toString() = "MyMessageData(homeId=$homeId, requestId=$requestId, type=${data?.type})"
}

package com.calverex.smart.scene.edit.plug.api.action.protocol

/** Names the scene an action links to (a light scene), by the action's entity id. */
interface ISceneLinkedNameGetterContainer {
    fun getLinkedSceneNameByEntityId(entityId: String?): String?

    fun refreshLinkedList()
}

// Stand-in for the scene SDK constant: whether a gateway is told to write or to clear a scene's gid and sid.
package com.calverex.smart.scene.model.constant

enum class SendGidSidType(val type: Int) {
    ACTION_TYPE_ADD(1),
    ACTION_TYPE_DELETE(2),
}

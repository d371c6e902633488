// Stand-in for the scene SDK bean LockDeviceMember: a member of a lock that a condition can name.
package com.calverex.smart.scene.model.condition

import java.io.Serializable

data class LockDeviceMember(
    val memberAvatar: String?,
    val memberName: String?,
    val memberId: Long,
    var checked: Boolean = false,
) : Serializable

/*
 * Event whose type string is CHANGE_NICK_NAME ("1") or CHANGE_AVATAR ("2"), and which defaults to
 * CHANGE_NICK_NAME.
 */
package com.sytanix.common.eventbus

/**
 * 描述: 修改用户信息成功的event
 */
class UserInfoUpdateEvent {
    var type: String = CHANGE_NICK_NAME

    companion object {
        const val CHANGE_NICK_NAME = "1"
        const val CHANGE_AVATAR = "2"
    }
}

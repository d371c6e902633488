/*
 * Event carrying an integer account type code, whose default value is 2.
 */
package com.sytanix.common.eventbus

/**
 * 描述: 绑定其他登录方式
 */
class UpdateAccountSuccessEvent {
    var accountType: Int = 2
}

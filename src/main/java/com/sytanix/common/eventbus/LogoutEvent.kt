package com.sytanix.common.eventbus

/**
 * 描述: 退出登录的event
 */
class LogoutEvent

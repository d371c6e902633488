package com.sytanix.common.eventbus

/**
 * 描述: 找回密码成功的event
 */
class FindPasswordSuccessEvent

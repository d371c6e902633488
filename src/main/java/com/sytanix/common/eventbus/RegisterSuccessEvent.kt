package com.sytanix.common.eventbus

/**
 * 描述: 注册成功或去登录页面的event
 */
class RegisterSuccessEvent

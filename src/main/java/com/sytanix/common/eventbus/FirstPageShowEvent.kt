package com.sytanix.common.eventbus

/**
 * 描述: 是否重新刷新首页的状态的event
 */
class FirstPageShowEvent

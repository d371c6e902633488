/*
 * Same shape as MiniAppAIBarSource but a distinct type, so they never compare equal.
 */
package com.calverex.smart.ai.assistant.data

data class RNMiniAppAIBarSource(val miniAppId: String) : AIBarSupportSource()

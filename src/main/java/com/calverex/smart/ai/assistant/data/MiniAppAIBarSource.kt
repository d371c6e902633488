/*
 * AI bar source identified by a mini app id; equality compares that id.
 */
package com.calverex.smart.ai.assistant.data

data class MiniAppAIBarSource(val miniAppId: String) : AIBarSupportSource()

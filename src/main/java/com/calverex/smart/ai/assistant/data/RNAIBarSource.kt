/*
 * AI bar source keyed by a pid; equality and hashing use only pid.
 */
package com.calverex.smart.ai.assistant.data

data class RNAIBarSource(val pid: String) : AIBarSupportSource()

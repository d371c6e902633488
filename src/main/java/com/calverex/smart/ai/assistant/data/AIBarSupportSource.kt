/*
 * Sealed base type, so a when over its subclasses can be exhaustive.
 */
package com.calverex.smart.ai.assistant.data

sealed class AIBarSupportSource

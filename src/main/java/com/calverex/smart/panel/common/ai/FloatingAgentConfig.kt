package com.calverex.smart.panel.common.ai

/**
 * What the panel's floating AI entry shows: whether it is on, and the agent project it opens.
 */
data class FloatingAgentConfig(
    val enabled: Boolean,
    val info: ProductAIAgentInfoBean? = null,
)

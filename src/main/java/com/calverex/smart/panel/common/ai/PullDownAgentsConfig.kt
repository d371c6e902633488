package com.calverex.smart.panel.common.ai

/**
 * What the panel's pull-down AI list shows: whether it is on, its guide text and its agents.
 */
data class PullDownAgentsConfig(
    val enabled: Boolean,
    val name: String? = null,
    val list: List<ProductAIAgentInfoBean>? = null,
) {
    /** The guide text shown above the list. */
    val tip: String?
        get() = name

    /** The agents, as the list adapter takes them. */
    val info: MutableList<ProductAIAgentInfoBean>?
        get() = list?.toMutableList()
}

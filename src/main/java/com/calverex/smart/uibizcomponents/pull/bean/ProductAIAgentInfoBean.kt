package com.calverex.smart.uibizcomponents.pull.bean

/**
 * An AI assistant project a product offers: its name and icon in the pull-down list, and where it
 * opens (a link, or else the mini program of that id, with its AI channel).
 */
data class ProductAIAgentInfoBean(
    val name: String? = null,
    val icon: String? = null,
    val link: String? = null,
    val miniProgramId: String? = null,
    val aiPtChannel: String? = null,
)

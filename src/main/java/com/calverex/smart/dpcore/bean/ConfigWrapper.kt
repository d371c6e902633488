package com.calverex.smart.dpcore.bean

/** What a container keeps about a provider it holds: the provider's name, parameters and template node. */
data class ConfigWrapper(
    var name: String = "",
    var extParam: ExtParam? = null,
    var node: DSLTemplate.Config? = null,
)

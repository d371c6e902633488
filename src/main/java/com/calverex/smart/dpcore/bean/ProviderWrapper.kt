/*
 * Mutable data record tying a name to a provider, plus nullable ExtParam and Config.
 */
package com.calverex.smart.dpcore.bean

import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

data class ProviderWrapper(
    var name: String,
    var provider: AbstractDPCProvider,
    var extParam: ExtParam?,
    var node: DSLTemplate.Config?,
)

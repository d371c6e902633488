/*
 * Bundles a Node with two separate lists of ProviderWrapper values.
 */
package com.calverex.smart.dpcore.bean

import com.calverex.smart.dpcore.utils.Node

data class CheckSetProviderWrapper(
    val node: Node,
    val list:List<ProviderWrapper>,
    val skipList:List<ProviderWrapper>
)

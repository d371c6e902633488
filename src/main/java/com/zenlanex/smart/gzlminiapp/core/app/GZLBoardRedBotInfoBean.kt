/*
 * Maps string keys to integer values in insertion order; empty by default.
 */
package com.zenlanex.smart.gzlminiapp.core.app

data class GZLBoardRedBotInfoBean(
    val botMap: LinkedHashMap<String, Int> = linkedMapOf()
)

package com.calverex.smart.map.bean

/**
 * JvmOverloads gives Java callers a two-argument constructor with an empty countryCode.
 */
data class ThingMapAddress @JvmOverloads constructor(
    val detailedAddress: String,
    val simpleAddress: String,
    val countryCode: String = ""
)

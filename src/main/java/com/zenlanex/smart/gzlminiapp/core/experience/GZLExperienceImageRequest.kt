/*
 * Data record of one image request: domain-legality flag, request timestamp, image string and
 * size.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

data class GZLExperienceImageRequest(
    val isLegalDomain: Boolean,
    val requestTimeStamp: Long,
    val image: String,
    val size: Long
)

/*
 * Holds the display data for one home banner, including its optional image version.
 */
package com.tuya.appsdk.sample.main

internal data class HomeBannerItem(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val linkUrl: String?,
    val isClickJump: Boolean,
    val order: Int,
    val imageVersion: String?
)

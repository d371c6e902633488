/*
 * Immutable record of one banner: text, image, optional link, display order and visibility flag.
 */
package com.sytanix.basesdk.system.bean

data class Banner(
    val id: Int,
    val title: String,
    val content: String,
    val image_url: String,
    val link_url: String?,
    val is_external_link: String,
    val order: Int,
    val is_show: Boolean,
)

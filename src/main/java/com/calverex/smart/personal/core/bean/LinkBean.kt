package com.calverex.smart.personal.core.bean

/** One configured entry: its key, the link it opens and whether it is shown. */
data class LinkBean(
    val key: String?,
    val link: String?,
    val isShow: Boolean,
)

package com.calverex.smart.sharemanager.bean

import com.calverex.smart.sharemanager.constant.ShareType

/** One share way as the share lists show it: its type, title and icon. */
class ShareItemBean(
    val type: ShareType,
    val stringId: Int,
    val drawableId: Int,
    val isFollowByTheme: Boolean,
)

package com.calverex.smart.sharemanager.constant

/** The ways a share manager can send content (ShareManager.launchSharePlatform). */
enum class ShareType {
    TYPE_WX,
    TYPE_SMS,
    TYPE_EMAIL,
    TYPE_COPY,
    TYPE_IMAGE,
    TYPE_TEXT,
    TYPE_MORE,
    TYPE_FILE,
}

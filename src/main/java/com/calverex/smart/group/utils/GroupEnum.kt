package com.calverex.smart.group.utils

/**
 * What a group page was opened for: a new group, an existing one edited, or neither (no extras).
 */
enum class GroupEnum {
    NONE,
    CREATE,
    EDIT
}

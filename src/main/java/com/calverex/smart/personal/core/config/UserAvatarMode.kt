package com.calverex.smart.personal.core.config

/** How the user may change the avatar, as the app is configured. */
enum class UserAvatarMode {
    TAKE_PHOTO,
    DEFAULT_ICON,
    DISABLE;

    companion object {
        /** Matches the configured name (any case); an unknown or missing name allows photos. */
        @JvmStatic
        fun from(value: String?): UserAvatarMode =
            values().firstOrNull { it.name.equals(value, true) } ?: TAKE_PHOTO
    }
}

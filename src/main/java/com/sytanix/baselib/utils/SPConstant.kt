/*
 * Holds the string keys used for stored app settings such as language, first boot, login time,
 * token, device id and required permissions, so every caller reads and writes each setting under
 * the same name.
 */
package com.sytanix.baselib.utils

class SPConstant {
    companion object {
        const val APP_LANGUAGE = "app_language"
        const val IS_FRIST_BOOT = "is_first_boot"
        const val LOGIN_TIME = "login_time"

        const val CHECK_LOGIN_ONE_DAY = "check_login_one_day"

        const val TOKEN = "token"

        const val DEV = "dev"

        const val KEY_UUID = "key_uuid"
        const val KEY_APP_ID = "key_appId"
        const val KEY_NEED_PERMS = "key_need_perms"
        const val KEY_DEVICE_NAME = "key_device_name"
    }
}

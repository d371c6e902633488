package com.sytanix.baselib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.UUID

/**
 * A text that names this phone: its Android id with the maker and model, or a random one where the
 * system gives no id. The caller hashes and stores it (AppBaseUtils.setUuid), so it is made once.
 */
object DeviceUidGenerator {
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun generate(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val id = if (androidId.isNullOrEmpty()) UUID.randomUUID().toString() else androidId
        return id + Build.MANUFACTURER + Build.MODEL
    }
}

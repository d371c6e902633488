package com.sytanix.baselib.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Key/value settings in SharedPreferences: a value is stored by its type (String, Int, Long,
 * Float, Boolean) and read back with a default of the same type. Without a file name the app's
 * default settings file is used; without a context, the application context.
 */
object SPUtils {
    private const val FILE_NAME = "share_data"

    private fun prefs(context: Context, fileName: String = FILE_NAME): SharedPreferences =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(fileName: String, context: Context, key: String, value: Any) {
        val editor = prefs(context, fileName).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun put(context: Context, key: String, value: Any) = put(FILE_NAME, context, key, value)

    @JvmStatic
    fun put(key: String, value: Any) = put(AppContext.getInstance().context, key, value)

    @JvmStatic
    fun get(fileName: String, context: Context, key: String, defaultValue: Any): Any? {
        val sp = prefs(context, fileName)
        return when (defaultValue) {
            is String -> sp.getString(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            else -> sp.getString(key, defaultValue.toString())
        }
    }

    @JvmStatic
    operator fun get(context: Context, key: String, defaultValue: Any): Any? = get(FILE_NAME, context, key, defaultValue)

    @JvmStatic
    fun get(key: String, defaultValue: Any): Any? = get(AppContext.getInstance().context, key, defaultValue)

    @JvmStatic
    fun remove(context: Context, key: String) = prefs(context).edit().remove(key).apply()

    @JvmStatic
    fun getAll(context: Context): Map<String, *> = prefs(context).all
}

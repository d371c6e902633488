/*
 * Adapts an MMKVManager to IMMKVManagerWrapper by forwarding every read, write, remove and clear
 * call to it. The one-argument getters supply fixed defaults (false, 0f, 0, 0L and an empty
 * string). The overloads that take a default pass it through unchanged. mmkvManager must be
 * assigned before any method is called.
 */
package com.zenlanex.smart.gzlminiapp.performance

import android.os.Parcelable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class PerformanceMMKVManager : IMMKVManagerWrapper {

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, so every method
     * below needs it set first.
     */
    lateinit var mmkvManager : MMKVManager


    override fun clear() {
        mmkvManager.clear()
    }

    override fun contains(key: String): Boolean {
        return mmkvManager.contains(key)
    }

    override fun getAllKeys(): Array<String?>? {
        // Reads the keys from the underlying mMMKV instance instead of calling a method on
        // MMKVManager.
        return mmkvManager.mMMKV.allKeys()
    }

    override fun getBoolean(key: String): Boolean {
        return mmkvManager.getBoolean(key, false)
    }

    override fun getFloat(key: String): Float {
        return mmkvManager.getFloat(key, 0f)
    }

    override fun getInt(key: String): Int {
        return mmkvManager.getInt(key, 0)
    }

    override fun getLong(key: String): Long {
        return mmkvManager.getLong(key, 0)
    }

    /**
     * Both the class token and the fallback value go straight to MMKVManager.
     */
    override fun <T : Parcelable> getParcelable(key: String, clz: Class<T>, defValue: T?): T? {
        return mmkvManager.getParcelable(key, clz, defValue)
    }

    override fun getString(key: String): String {
        return mmkvManager.getString(key, "")
    }

    override fun remove(key: String) {
        mmkvManager.remove(key)
    }

    /**
     * This overload stores strings only; the other value types use the typed set overloads below.
     */
    override fun set(key: String, value: String) {
        mmkvManager.putString(key, value)
    }

    override fun getBoolean(key: String, default: Boolean): Boolean {
        return mmkvManager.getBoolean(key, default)
    }

    override fun getFloat(key: String, default: Float): Float {
        return mmkvManager.getFloat(key, default)
    }

    override fun getInt(key: String, default: Int): Int {
        return mmkvManager.getInt(key, default)
    }

    override fun getLong(key: String, default: Long): Long {
        return mmkvManager.getLong(key, default)
    }

    override fun getString(key: String, default: String): String {
        return mmkvManager.getString(key, default)
    }

    override fun set(key: String, value: Boolean) {
        mmkvManager.putBoolean(key, value)
    }

    override fun set(key: String, value: Int) {
        mmkvManager.putInt(key, value)
    }

    override fun set(key: String, value: Float) {
        mmkvManager.putFloat(key, value)
    }

    override fun set(key: String, value: Long) {
        mmkvManager.putLong(key, value)
    }

    /**
     * Unlike the other set overloads, this one returns putParcelable's result to the caller.
     */
    override fun set(key: String, value: Parcelable): Boolean {
        return mmkvManager.putParcelable(key, value)
    }
}

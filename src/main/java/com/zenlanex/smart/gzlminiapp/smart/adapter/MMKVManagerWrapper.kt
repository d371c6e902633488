/*
 * Adapts MMKVManager to the IMMKVManagerWrapper interface by passing each typed put, get, remove,
 * contains and clear call to the held manager. The one-argument getters call the two-argument ones
 * with fixed defaults. The key listing reads the manager's mMMKV instance directly.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.os.Parcelable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class MMKVManagerWrapper : IMMKVManagerWrapper {

    /**
     * Must be assigned before any other member is called, or Kotlin throws
     * UninitializedPropertyAccessException; MMKVAdapter.newMMKVManager sets it right after
     * construction.
     */
    lateinit var mmkvManager: MMKVManager

    override fun set(key: String, value: String): Unit {
        mmkvManager.putString(key, value)
    }

    override fun set(key: String, value: Boolean): Unit {
        mmkvManager.putBoolean(key, value)
    }

    override fun set(key: String, value: Int): Unit {
        mmkvManager.putInt(key, value)
    }

    override fun set(key: String, value: Float): Unit {
        mmkvManager.putFloat(key, value)
    }

    override fun set(key: String, value: Long): Unit {
        mmkvManager.putLong(key, value)
    }

    override fun set(key: String, value: Parcelable): Boolean {
        // Unlike the other setters, this one returns the manager's putParcelable result to the
        // caller.
        return mmkvManager.putParcelable(key, value)
    }

    override fun getString(key: String, def: String): String {
        return mmkvManager.getString(key, def)
    }

    override fun getBoolean(key: String, default: Boolean): Boolean {
        return mmkvManager.getBoolean(key, default)
    }

    override fun getInt(key: String, default: Int): Int {
        return mmkvManager.getInt(key, default)
    }

    override fun getFloat(key: String, default: Float): Float {
        return mmkvManager.getFloat(key, default)
    }

    override fun getLong(key: String, default: Long): Long {
        return mmkvManager.getLong(key, default)
    }

    override fun <T : Parcelable> getParcelable(key: String, clz: Class<T>, default: T?): T? {
        return mmkvManager.getParcelable(key, clz, default)
    }

    override fun remove(key: String): Unit {
        return mmkvManager.remove(key)
    }

    override fun contains(key: String): Boolean {
        return mmkvManager.contains(key)
    }

    override fun clear(): Unit {
        return mmkvManager.clear()
    }

    override fun getAllKeys(): Array<String?> {
        // Bypasses the manager's own methods and reads its mMMKV field; the returned array type
        // allows null entries.
        return mmkvManager.mMMKV.allKeys()
    }

    override fun getString(key: String): String? {
        // Uses an empty-string default; the one-argument getters below likewise use false, 0, 0f
        // and 0L.
        return getString(key, "")
    }

    override fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    override fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    override fun getFloat(key: String): Float {
        return getFloat(key, 0f)
    }

    override fun getLong(key: String): Long {
        return getLong(key, 0)
    }

}

/*
 * Typed key-value store handle. Each getter comes in a form with a caller default and a form
 * without one, and getParcelable needs the target class to read a value back. Writes return
 * nothing, except the Parcelable set, which returns a Boolean.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.os.Parcelable

interface IMMKVManagerWrapper {
    fun remove(key: String)
    fun contains(key: String): Boolean
    fun clear()
    /**
     * Both the array and its entries are nullable, so callers must check each key.
     */
    fun getAllKeys(): Array<String?>?
    fun set(key: String, value: Boolean)
    fun set(key: String, value: String)
    fun set(key: String, value: Int)
    fun set(key: String, value: Long)
    fun set(key: String, value: Float)
    fun set(key: String, value: Parcelable): Boolean
    fun getBoolean(key: String): Boolean
    fun getBoolean(key: String, def: Boolean): Boolean
    fun getString(key: String): String?
    fun getString(key: String, def: String): String?
    fun getInt(key: String): Int
    fun getInt(key: String, def: Int): Int
    fun getLong(key: String): Long
    fun getLong(key: String, def: Long): Long
    fun getFloat(key: String): Float
    fun getFloat(key: String, def: Float): Float
    fun <T : Parcelable> getParcelable(key: String, clz: Class<T>, defValue: T?): T?
}

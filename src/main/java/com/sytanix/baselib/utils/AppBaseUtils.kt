/*
 * Static helpers that store a uuid and the app language in SPUtils preferences, convert objects to
 * and from JSON with Gson, and pick strings out of string-array resources by index. saveToLocal
 * and getFromLocal pair up through createJsonKey, which names the stored JSON after a class's
 * simple name, so both calls must be given the same class. The fromJsonByClassKey overloads read
 * Bundle or Intent extras stored under that same key. Every storage and resource call goes through
 * AppContext's context.
 */
package com.sytanix.baselib.utils

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.lang.reflect.Type

class AppBaseUtils {
    companion object {
        fun getUuid(): String {
            // Returns an empty string when no uuid has been stored yet.
            return SPUtils.get(AppContext.getInstance().context, "key_uuid", "") as String
        }

        fun setUuid(token: String) {
            SPUtils.put(AppContext.getInstance().context, "key_uuid", token)
        }


        fun setAppLanguage(language: String) {
            SPUtils.put(AppContext.getInstance().context, "app_language", language)
        }

        fun getAppLanguage(): String {
            // Falls back to "zh-cn" when no language has been saved.
            return SPUtils.get(AppContext.getInstance().context, "app_language", "zh-cn") as String
        }

        fun toJson(any: Any?) : String? {
            // A null argument returns null without calling Gson.
            any?.run { return@toJson Gson().toJson(any) }
            return null
        }

        fun <T> fromJson(json: String?, clazz: Class<T>) : T? {
            json.run {
                // Null and empty input both return null before Gson parses anything.
                if (TextUtils.isEmpty(this)){
                    return null
                }
                return Gson().fromJson(this, clazz)
            }
        }

        /**
         * The reified T lets the anonymous TypeToken subclass capture the full ArrayList<T> type,
         * which a Class object cannot carry. Pass the result to the Type overload of fromJson.
         */
        inline fun <reified T : Serializable> getArrayListTokenType(): Type {
            object : TypeToken<ArrayList<T>>() {
            }.type.run {
                return this
            }
        }

        fun <T> fromJson(json: String?, type: Type): T? {
            json.run {
                if (TextUtils.isEmpty(this)){
                    return null
                }
                return Gson().fromJson(json, type)
            }
        }

        fun <T : Serializable> saveToLocal(any: Any, clazz: Class<T>) {
            // The key comes from clazz, not from the runtime type of any, so getFromLocal must be
            // called with that same class to find the entry.
            this@Companion.toJson(any)?.run {
                SPUtils.put(AppContext.getInstance().context, createJsonKey(clazz), this@run)
            }
        }

        fun <T : Serializable> getFromLocal(clazz: Class<T>): T? {

            // The empty default means a missing entry reaches fromJson as an empty string, and
            // fromJson then returns null.
            val any =
                SPUtils.get(AppContext.getInstance().context, createJsonKey(clazz), "")
            any?.run {
                return fromJson(this.toString() , clazz)
            }
            return null
        }

        /**
         * Uses only the simple name. For example, a class User gives the key "User_json".
         */
        fun <T : Serializable> Any.ext_createJsonKey(clazz: Class<T>): String {
            return "${clazz.simpleName}_json"
        }

        /**
         * Expects the extra to hold a JSON string stored under createJsonKey(clazz).
         */
        fun <T : Serializable> fromJsonByClassKey(bundle: Bundle, clazz: Class<T>): T? {
            return fromJson(bundle.getString(ext_createJsonKey(clazz)), clazz)
        }

        fun <T : Serializable> fromJsonByClassKey(intent: Intent, clazz: Class<T>): T? {
            return fromJson(intent.getStringExtra(ext_createJsonKey(clazz)), clazz)
        }

        /**
         * Pair with a Type from getArrayListTokenType to read a list stored under a custom key.
         */
        fun <T : Serializable> fromJsonByKey(intent: Intent, key: String, type: Type): T? {
            return fromJson(intent.getStringExtra(key), type)
        }

        fun <T : Serializable> fromJsonByKey(intent: Intent, key: String, clazz: Class<T>): T? {
            return fromJson(intent.getStringExtra(key), clazz)
        }

        fun <T : Serializable> createJsonKey(clazz: Class<T>): String {
            return ext_createJsonKey(clazz)
        }

        fun switchText(position: Int, res: Int): String {
            // Negative and past-the-end positions both return an empty string instead of throwing.
            if (position < 0) {
                return ""
            }
            val arrayListText = getArrayListText(res)
            if (position <= arrayListText.size - 1) {
                if (arrayListText.isNotEmpty()) {
                    return arrayListText[position]
                }
                return ""
            }
            return ""
        }

        /**等级第四级是转换索引 */
        fun switchText(position: Int, faultPos: Int, res: Int, faultRes: Int): String {
            if (position < 0) {
                return ""
            }
            val arrayListText = getArrayListText(res)
            if (position <= arrayListText.size - 1) {
                if (arrayListText.isNotEmpty()) {

                    // Only position 3 is looked up in faultRes using faultPos. Other positions
                    // read res directly. For example, position 3 with faultPos 1 returns the
                    // second entry of faultRes.
                    return if (position == 3) {
                        getArrayListText(faultRes)[faultPos]
                    } else {
                        arrayListText[position]
                    }
                }
                return ""
            }
            return ""
        }

        /**返回通过资源获取的list */
        fun getArrayListText(resId: Int): ArrayList<String> {
            // Builds a new ArrayList from the resource's string array on each call.
            return AppContext.getInstance().context.resources.getStringArray(resId)
                .toCollection(ArrayList())
        }
    }
}

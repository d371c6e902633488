/*
 * Static helpers that keep login state, the saved token info and user, as JSON strings in
 * preferences, and sort account strings into email or phone. Login is judged only from the stored
 * token having a non-empty access_token, and logout writes null for both entries. The ordered
 * country list is stored in a file whose name carries the current language type, so each language
 * reads and writes its own list.
 */
package com.sytanix.basesdk.utils

import android.os.Build
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.baselib.utils.SPUtils
import com.sytanix.basesdk.usercenter.bean.AccessTokenInfo
import com.sytanix.basesdk.usercenter.bean.Country
import com.sytanix.basesdk.usercenter.bean.User
import java.util.regex.Pattern

class SdkUserCenterUtil {
    companion object {
        const val TAG = "SdkUserCenterUtil"
        const val SP_FILE_COUNTRY = "sp_file_country"
        /**
         * 用户信息
         * */
        const val USER_JSON = "user_json"
        /**
         * 登录成功后的token信息
         * */
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
        /**
         * 用户所选的国家地区
         * */
        const val KEY_COUNTRYS = "countrys"

        fun setAccessTokenInfo(info: AccessTokenInfo?) {
            // Passing null stores toJson(null) or "", and an empty string makes getAccessTokenInfo
            // return null.
            SPUtils.put(AppContext.getInstance().context, ACCESS_TOKEN, AppBaseUtils.toJson(info) ?: "")
        }

        fun getAccessTokenInfo(): AccessTokenInfo? {
            val tokenInfo = SPUtils.get(
                AppContext.getInstance().context, ACCESS_TOKEN, ""
            ) as String
            return if (TextUtils.isEmpty(tokenInfo)) {
                null
            } else AppBaseUtils.fromJson(tokenInfo, AccessTokenInfo::class.java)
        }

        /**
         * Checks only the stored token, not the saved user or any expiry.
         */
        fun isLogin(): Boolean {
            // 登录状态和token有效挂钩
            return isTokenValid()
        }

        fun isTokenValid(): Boolean {
            val tokenInfo = getAccessTokenInfo()
            // False when nothing is saved, or when access_token is null or empty.
            return tokenInfo != null && tokenInfo.access_token != null && tokenInfo.access_token!!.isNotEmpty()
        }

        fun getAccount(): String {
            val user = getUser()
            return if (user != null && user.account != null) {
                user.account!!
            } else ""
        }

        fun setUser(user: User?) {
            SPUtils.put(AppContext.getInstance().context, USER_JSON, AppBaseUtils.toJson(user) ?: "")
        }

        fun getUser(): User? {
            val userJson = SPUtils.get(
                AppContext.getInstance().context, USER_JSON, ""
            ) as String
            return if (TextUtils.isEmpty(userJson)) {
                null
            } else AppBaseUtils.fromJson(userJson, User::class.java)
        }

        private fun isNumeric(str: String): Boolean {
            // "[0-9]*" also matches the empty string, so "" counts as numeric.
            val pattern = Pattern.compile("[0-9]*") //正则表达
            return pattern.matcher(str).matches()
        }
        /**
         * @param account 用户所登录用的帐号内容
         * @return 1 邮箱，2 手机
         */
        fun getAccountType(account: String): Int {
            var account = account

            account = splitPhone(account)
            return if (account.contains("@") || !isNumeric(account)) {
                // 邮箱
                1
            } else {
                2
            }
        }

        private fun splitPhone(account: String): String {
            var account = account
            // 如果不是邮箱，都按照手机来判别，其中带'-'的视为带区号的手机
            if (!account.contains("@")) {
                if (account.contains("-")) {
                    val phoneAndCC = account.split("-")
                    // Only a single dash splits; "1-2-3" has three parts, stays whole, fails the
                    // digit check and is treated as email.
                    if (phoneAndCC.size == 2) {
                        account = phoneAndCC[1]
                    }
                }
            }
            return account
        }

        fun getVfType(account: String): Int {
            // Inverts the account type: an email account yields 2 and a phone yields 1.
            return if (getAccountType(account) == 1) {
                2
            } else 1
        }

        /**
         * 获取已保存的国家地区列表，按语言区分
         *
         * @return 返回ArrayList<Country>
         */
        fun getOrderedCountries(): ArrayList<Country> {
            // The file name is SP_FILE_COUNTRY, "_" and the language type, so a language change
            // reads a different list; a missing entry gives an empty list.
            val countrysJson = SPUtils.get(
                SP_FILE_COUNTRY + "_" + LanguageUtils.getLanguageType(true),
                AppContext.getInstance().context, KEY_COUNTRYS, ""
            ) as String
            return if (TextUtils.isEmpty(countrysJson)) {
                ArrayList()
            } else {
                val type = object : TypeToken<ArrayList<Country>>() {
                }.type
                AppBaseUtils.fromJson(countrysJson, type)!!
            }
        }

        /**
         * 保存国家地区的顺序和内容，按语言区分
         *
         * @param countrys
         */
        fun setOrderedCountries(countrys: ArrayList<Country>) {
            SPUtils.put(
                SP_FILE_COUNTRY + "_" + LanguageUtils.getLanguageType(true),
                AppContext.getInstance().context,
                KEY_COUNTRYS,
                AppBaseUtils.toJson(countrys)!!
            )
        }

        /**
         * 获取设备机型
         */
        fun getDeviceType(): String {
            return Build.MODEL
        }

        /**
         * 注销，清除登录用户和token信息
         */
        fun logout() {
            // Clears the token first, so isLogin turns false even before the user is cleared.
            setAccessTokenInfo(null)
            setUser(null)
        }
    }
}

/*
 * Holds app-wide settings behind one lazily created instance and keeps most of them as preference
 * entries through SPUtils, stored as JSON via AppBaseUtils where they are objects. Country and
 * config address have no backing fields: every write serializes to preferences and every read
 * parses again, with a default when nothing is saved. getBaseUrl picks an explicit URL first, then
 * the saved config address, then the constant default. The push id is held in memory and falls
 * back to the stored copy, and the breed list lives in its own preference file, which getBreedName
 * searches.
 */
package com.sytanix.basesdk.utils

import com.google.gson.reflect.TypeToken
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.SPUtils
import com.sytanix.basesdk.bean.ConfigUrl
import com.sytanix.basesdk.device.model.GetDeviceListBean
import com.sytanix.basesdk.pet.bean.Breed
import com.sytanix.basesdk.usercenter.bean.Country
import android.text.TextUtils

/**
 * 整个app的单例管理类
 */
class SdkGlobalManager private constructor() {

    private var pushId = ""
    var isChinaSdk = false
    private var isChinaUrl = false
    /**
     * INSTANCE is built when the holder class is first initialized, which happens on the first
     * read of instance, so construction is deferred and done once by the JVM.
     */
    private class InstanceHolder {
        companion object {
            val INSTANCE = SdkGlobalManager()
        }
    }

    private val listActionTypes = arrayListOf<String>(
        GetDeviceListBean.Send::class.java.name
    )
    var isPublish = false
        private set

    /**
     * Reads the country getter on each call, so with nothing saved and a Chinese system language
     * the default code "86" makes this true.
     */
    fun isChina(): Boolean {
        return instance.country.code == "86"
    }

    /** isChina(), read as the property some callers use. */
    val isChina: Boolean @JvmName("isChinaProperty") get() = isChina()

    fun setPublishValue(isPublish: Boolean) {
        this.isPublish = isPublish
    }

    fun setChinaUrl(chinaUrl: Boolean) {
        isChinaUrl = chinaUrl
    }

    companion object {
        val instance: SdkGlobalManager
            get() = InstanceHolder.INSTANCE

        /**
         * 保存的配置地址
         */
        const val KEY_CONFIG_URL = "configUrl"

        /**
         * 记住选择的国家
         */
        const val KEY_COUNTRY = "country"
    }

    /**
     * The setter writes straight to preferences; if toJson gives null an empty string is stored,
     * which the getter reads back as a fresh ConfigUrl().
     */
    var configUrl: ConfigUrl?
        set(configUrl) {
            SPUtils.put(AppContext.getInstance().context, KEY_CONFIG_URL, AppBaseUtils.toJson(configUrl) ?: "")
        }
        get() {
            val strCC = SPUtils.get(AppContext.getInstance().context, KEY_CONFIG_URL, "") as String

            return if (TextUtils.isEmpty(strCC)) {
                ConfigUrl()
            } else AppBaseUtils.fromJson(strCC, ConfigUrl::class.java)
        }

    /**
     * 用户去设置语言时，同步设置国旗，
     * 例如用户选择中文如果有区号的话请区号设置为国内区号+86(eg)
     */
    var country: Country
        set(country) {
            // Overwrites the caller's locale with the current language type before saving,
            // mutating the passed object.
            country.locale = LanguageUtils.getLanguageType(true)
            SPUtils.put(AppContext.getInstance().context, KEY_COUNTRY, AppBaseUtils.toJson(country) ?: "")
        }
        get() {
            val strCC = SPUtils.get(AppContext.getInstance().context, KEY_COUNTRY, "") as String

            // Nothing saved yet: Chinese system language yields code "86" and locale "zh_cn", any
            // other yields code "1" and "en"; these defaults are never written back.
            return if (TextUtils.isEmpty(strCC)) {
                // 由系统语言决定
                if (LanguageUtils.isChinese()) {
                    Country("86", "", "", "zh_cn", "", "中国大陆", false)
                } else {
                    Country("1", "", "", "en", "", "United States of America", false)
                }
            } else AppBaseUtils.fromJson(strCC, Country::class.java)!!
        }

    /**
     * baseUrl，为空时使用默认地址
     */
    fun getBaseUrl(url: String = ""): String {

        // Example: getBaseUrl("") with a saved address "a" returns "a"; with no saved or empty
        // address it returns SdkGlobalConst.getDefaultAddress().
        if (url.isNotEmpty()) {
            return url
        }
        // The address chosen on the app config page, where one is saved.
        val saved = configUrl?.address
        if (!saved.isNullOrEmpty()) {
            return saved
        }
        return SdkGlobalConst.getDefaultAddress()
    }

    /**
     * @param isFirstBoot
     */
    fun setFirstBoot(isFirstBoot: Boolean) {
        SPUtils.put(AppContext.getInstance().context, "is_first_boot", isFirstBoot)
    }

    /**
     * @return 是否是第一次登陆
     */
    fun getFirstBoot(): Boolean {
        // Defaults to true, so this reports a first boot until setFirstBoot(false) has been
        // called.
        return SPUtils.get(
            AppContext.getInstance().context, "is_first_boot", true
        ) as Boolean
    }

    fun getLanguageCode(): String {
        var languageCode = "en"

        // Gives "cn" or "en", which is not the "zh_cn" locale form used by the default Country.
        if (LanguageUtils.isChinese()) {
            languageCode = "cn"
        }
        return languageCode
    }

    fun saveLocalPushId(pushId: String) {
        SPUtils.put(AppContext.getInstance().context, "pushId", pushId)
    }

    fun getLocalPushId(): String {
        return SPUtils.get(
            AppContext.getInstance().context, "pushId", "pushId"
        ) as String
    }

    fun getPushId(): String {
        LogTools.debug("pushId:$pushId")
        // A value set through setPushId takes precedence; setPushId does not persist it, so only
        // saveLocalPushId feeds this fallback.
        return if (pushId.isEmpty()) {
            getLocalPushId()
        } else {
            pushId
        }
    }

    fun setPushId(pushId: String) {
        LogTools.debug("pushId:$pushId")
        this.pushId = pushId
    }

    fun isListActionType(actionType: String): Boolean {
        return true
    }

    fun getAppID(): String {
        return "YOUR_APP_ID"
    }

    // 生产Secret
     fun getAppSecret(): String {
        return "YOUR_APP_SECRET"
    }

    /**
     * 当前用户所选择的宠物品种
     * */
    fun getOrderedBreeds(): ArrayList<Breed> {
        // Breeds are kept in the separate "sp_file_pet_breed" file under "pet_breed"; an empty
        // entry gives a new empty list.
        var pet_breed = SPUtils.get("sp_file_pet_breed", AppContext.getInstance().context, "pet_breed", "") as String
        return if (TextUtils.isEmpty(pet_breed)) {
            ArrayList<Breed>()
        } else {
            val type = object : TypeToken<ArrayList<Breed>>() {
            }.type
            AppBaseUtils.fromJson(pet_breed, type)!!
        }
    }

    /**
     * 根据品种id返回品种名
     * */
    fun getBreedName(id: String): String {
        val arr = getOrderedBreeds()

        // forEachIndexed is inline, so the return leaves getBreedName at the first matching id;
        // with no match the result is "".
        arr.forEachIndexed { index, breed ->
            if (breed.pet_breed_id == id) {
                return arr[index].pet_breed_name
            }
        }
        return ""
    }


    /**
     * The !! throws if toJson returns null for the list.
     */
    fun setOrderedBreeds(breed: ArrayList<Breed>) {
        SPUtils.put(
            "sp_file_pet_breed",
            AppContext.getInstance().context,
            "pet_breed",
            AppBaseUtils.toJson(breed)!!
        )
    }
}

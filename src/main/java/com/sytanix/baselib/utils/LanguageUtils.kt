/*
 * Manages the app's chosen display language and a downloaded string table that can override
 * built-in string resources. The chosen type is kept in SPUtils under SP_KEY_LANGUAGE, and the
 * getLanguageType and getLanguageLocale overloads convert between that stored type, a Locale and
 * the device locale. setConfiguration and attachBaseContext apply the resulting Locale to
 * resources. fileToMap parses a language's strings file from the path built by getLangFile into
 * stringMap, and getString then reads from that map, so fileToMap must run before getString
 * returns anything but an empty string.
 */
package com.sytanix.baselib.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import com.sytanix.baselib.bean.LanguageChange
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * Needed because Resources.updateConfiguration, used by setConfiguration, is deprecated.
 */
@Suppress("DEPRECATION")
object LanguageUtils {

    /**
     * SPUtils key holding the chosen language type, which is either one of the LANGUAGE_ constants
     * below or LANGUAGE_SYSTEM.
     */
    const val SP_KEY_LANGUAGE = "sp_language"

    var languageChange: LanguageChange? = null

    /**
     * Stored value meaning the app follows the device's preferred locale rather than a fixed
     * language.
     */
    const val LANGUAGE_SYSTEM = "sys"
    /**
     * Fallback used by both conversion methods for a type or locale they do not recognise; it is a
     * var, so callers can change it at runtime.
     */
    var DEFAULT_LANGUAGE = LANGUAGE_EN

    const val LANGUAGE_ITALIAN = "it"
    const val LANGUAGE_EN = "en"
    const val LANGUAGE_CHINESE_SIMPLIFIED = "zh_cn"
    const val LANGUAGE_CHINESE_TRADITIONAL = "zh_tw"
    const val LANGUAGE_JAPANESE = "ja"
    const val LANGUAGE_SPANISH = "es"
    const val LANGUAGE_GERMAN = "de"
    const val LANGUAGE_FRENCH = "fr"
    const val LANGUAGE_KO = "ko"

    /**
     * Strings for the current language, keyed by resource entry name; fileToMap fills it and
     * getString reads it.
     */
    private val stringMap = HashMap<String, String>()
    /**
     * Parsed string tables keyed by the resolved language type, so a language's file is read only
     * once.
     */
    private val allStringMap = HashMap<String, HashMap<String, String>>()

    // 获取当前保存的语言类型
    fun getLanguageType(isNeedReal: Boolean = false): String {
        // Falls back to LANGUAGE_SYSTEM when nothing has been saved yet.
        var languageType =
            SPUtils.get(SP_KEY_LANGUAGE, LANGUAGE_SYSTEM) as String
        if (languageType.isEmpty()) {
            languageType = LANGUAGE_SYSTEM
        }
        // With isNeedReal, "sys" is resolved through the device locale; for example, a device set
        // to de_DE yields "de".
        return if (isNeedReal && languageType == LANGUAGE_SYSTEM) {
            getLanguageType(getSysLocale())
        } else {
            languageType
        }
    }

    // 设置当前语言类型
    fun setLanguageType(languageType: String) {
        SPUtils.put(SP_KEY_LANGUAGE, languageType)
    }

    // 根据语言类型获取locale
    fun getLanguageLocale(languageType: String): Locale {
        when (languageType) {
            LANGUAGE_EN -> return Locale.ENGLISH
            LANGUAGE_CHINESE_SIMPLIFIED -> return Locale.SIMPLIFIED_CHINESE
            LANGUAGE_CHINESE_TRADITIONAL -> return Locale.TRADITIONAL_CHINESE
            LANGUAGE_ITALIAN -> return Locale.ITALIAN
            LANGUAGE_JAPANESE -> return Locale.JAPAN
            LANGUAGE_GERMAN -> return Locale.GERMAN
            LANGUAGE_KO -> return Locale.KOREAN
            LANGUAGE_FRENCH -> return Locale.FRANCE
            LANGUAGE_SPANISH -> return Locale(LANGUAGE_SPANISH)
        }
        // A type that none of the branches match, other than "sys", resolves to the locale of
        // DEFAULT_LANGUAGE, so "pt" would give Locale.ENGLISH.
        return if (languageType == LANGUAGE_SYSTEM) {
            getSysLocale()
        } else {
            getLanguageLocale(DEFAULT_LANGUAGE)
        }
    }

    // 根据Locale获取语言类型
    fun getLanguageType(locale: Locale): String {
        // Only the language code is compared and the region is ignored, so en_GB and en_US both
        // give "en"; unmatched languages give DEFAULT_LANGUAGE.
        if (locale.language == Locale.ENGLISH.language) return LANGUAGE_EN
        if (locale.language == Locale.SIMPLIFIED_CHINESE.language) return LANGUAGE_CHINESE_SIMPLIFIED
        if (locale.language == Locale.TRADITIONAL_CHINESE.language) return LANGUAGE_CHINESE_TRADITIONAL
        if (locale.language == Locale.ITALIAN.language) return LANGUAGE_ITALIAN
        if (locale.language == Locale.JAPAN.language) return LANGUAGE_JAPANESE
        if (locale.language == Locale(LANGUAGE_SPANISH).language) return LANGUAGE_SPANISH
        if (locale.language == Locale.FRANCE.language) return LANGUAGE_FRENCH
        if (locale.language == Locale.GERMAN.language) return LANGUAGE_GERMAN
        if (locale.language == Locale.KOREAN.language) return LANGUAGE_KO
        return DEFAULT_LANGUAGE
    }

    // 获取当前设置语言的Locale对象
    fun getLanguageLocale(): Locale {
        return getLanguageLocale(getLanguageType())
    }

    fun isFollowSystem(): Boolean {
        return getLanguageType() == LANGUAGE_SYSTEM
    }

    // 拼接语言和地区，如 zh_CN
    private fun getSystemLanguage(locale: Locale): String {
        return locale.language + "_" + locale.country
    }

    // 获取当前系统首选语言的Locale
    fun getSysLocale(): Locale {
        // On N and above, the first entry of the user's ordered locale list is their top
        // preference.
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault()[0]
        } else {
            Locale.getDefault()
        }
        return locale
    }

    // 设置语言
    private fun setConfiguration() {
        // Changes the shared application resources in place, so strings fetched from it afterwards
        // use the saved locale.
        val locale = getLanguageLocale()
        val configuration = AppContext.getInstance().context.resources.configuration
        configuration.setLocale(locale)
        val resources: Resources = AppContext.getInstance().context.resources
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    // 保存并设置语言
    fun updateLanguage(languageType: String) {
        setLanguageType(languageType)
        setConfiguration()
    }

    // context重载
    fun attachBaseContext(context: Context): Context {
        // On N and above it returns a new wrapped context carrying the locale; on older versions
        // it updates the application resources and returns the same context.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createConfigurationResources(context)
        } else {
            setConfiguration()
            context
        }
    }

    private fun createConfigurationResources(context: Context): Context {
        val resources: Resources = context.resources
        val locale = getLanguageLocale()
        var configuration: Configuration? = resources.configuration
        configuration!!.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    fun getString(context: Context, resourceId: Int): String {
        var res = ""
        // Looks the id up by its entry name in the downloaded table rather than in the app's
        // resources; an id of 0, an empty name or a name missing from stringMap all give "".
        if (resourceId != 0) {
            val identifier = context.resources.getResourceEntryName(resourceId)
            if (identifier.isEmpty())
                return ""
            val value = stringMap[identifier]
            if (value != null) {
                res = value
            }
        }
        return res
    }

    /**
     * 一个语言加载一次，缓存
     */
    fun fileToMap(file: File): HashMap<String, String> {
        // Keyed by the resolved language, so "sys" maps to whichever concrete type the device
        // locale gives.
        val language = getLanguageType(true)
        stringMap.clear()
        val langMap = allStringMap[language]
        if (langMap != null) stringMap.putAll(langMap)
        // A cached table is returned without reading the file again.
        if (stringMap.isNotEmpty()) return stringMap
        if (!file.exists()) return stringMap
        // The file is parsed only when its absolute path contains the resolved language type
        // string.
        if (!file.absolutePath.contains(language)) return stringMap
        try {
            val inputStreamReader = InputStreamReader(FileInputStream(file))
            val bufferedReader = BufferedReader(inputStreamReader)
            var line: String? = ""
            while (line != null) {
                line = bufferedReader.readLine()
                // Handles one string per line: for <string name="ok">OK</string> the key is the
                // text between the first two quotes, "ok", and the value is the text between the
                // first ">" and "</", "OK".
                if (!TextUtils.isEmpty(line) && line!!.contains("<string")) {
                    line = line.replace("\\'", "\'")
                    line = line.replace("\\n", "\n")
                    val key = line.substring(line.indexOf("\"") + 1, line.indexOf("\"", line.indexOf("\"") + 1))
                    val value = line.substring(line.indexOf(">") + 1, line.indexOf("</"))
                    stringMap[key] = value
                }
            }
            // Stores the parsed table so later calls for this language return it from the cache.
            allStringMap[language] = stringMap
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringMap
    }

    // 获取当前功能语言对应的目录名
    fun getLangDir(): String {
        val language = getLanguageType(true)
        // Maps the Chinese and Japanese types to Android-style region folder names, and any other
        // type is used as the folder name unchanged, for example "de".
        when (language) {
            LANGUAGE_CHINESE_SIMPLIFIED -> return "zh-rCN"
            LANGUAGE_CHINESE_TRADITIONAL -> return "zh-rTW"
            LANGUAGE_JAPANESE -> return "ja-rJP"
        }
        return language
    }

    // 获取功能后台文件名根据文件时间戳
    fun getLangFileName(timeTag: String): String {
        return timeTag + "_strings.xml"
    }

    // 相同语言的文件路径
    fun getLangFileDir(): String {
        // For German this gives <filesDir>/lang/de.
        return AppContext.getInstance().context.filesDir.absolutePath + "/lang/" + getLangDir()
    }

    // 文件名根据文件时间找文件
    fun getLangFile(timeTag: String): File {
        val fileName = getLangFileName(timeTag)
        val dirPath = getLangFileDir()
        // For timeTag "123" and German this gives <filesDir>/lang/de/123_strings.xml.
        return File("$dirPath/$fileName")
    }

    fun isChinese(): Boolean {
        val language = getLanguageType(false)
        // When following the system, both the language and the country must match zh_CN, so zh_TW
        // is false; otherwise only an explicit zh_cn choice counts.
        return if (language == LANGUAGE_SYSTEM) {
            val sysLocale = getSysLocale()
            Locale.CHINA.country == sysLocale.country && Locale.CHINA.language == sysLocale.language
        } else {
            language == LANGUAGE_CHINESE_SIMPLIFIED
        }
    }
}

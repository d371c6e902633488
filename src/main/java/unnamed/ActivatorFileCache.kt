/*
 * Caches JSON data as files in the app's storage, one file per name and app language.
 * getCacheDirectory resolves the root directory once and stores it in preferences. buildCachePath
 * appends the name and the language to that root. writeJson serializes data with fastjson, and
 * readJsonList or readCategoryBean parse it back, returning null for a missing or unparseable
 * file.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.utils.FileUtil
import java.io.File

object ActivatorFileCache {
    /**
     * Reuses the stored directory, or else takes filesDir and saves it. Example: filesDir
     * /data/app/files gives /data/app/files/deletable//dt/, because cacheSubdir already starts
     * with a separator. With no directory at all, the result is just /dt/.
     */
    fun getCacheDirectory() = buildString {
        var dir = PreferencesUtil.getString("thing_cache_internal_directory")
        if (TextUtils.isEmpty(dir)) {
            dir = ThingSmartSdk.getApplication().filesDir.absolutePath
            if (!TextUtils.isEmpty(dir)) {
                PreferencesUtil.set("thing_cache_internal_directory", dir)
            } else {
                dir = ""
            }
        }
        if (!TextUtils.isEmpty(dir)) {
            append(dir).append(File.separator).append("deletable").append(File.separator)
        }

        append(cacheSubdir)
        append(File.separator)
    }

    val cacheSubdir = "${File.separator}dt"

    fun <T> readJsonList(
        clazz: Class<T>,
        pathName: String
    ): List<T>? {
        val path = buildCachePath(pathName)
        return if (File(path).exists()) {
            val json =
                FileUtil.readTxtFile(buildCachePath(pathName))
            try {
                JSON.parseArray(
                    json,
                    clazz
                )
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }


    fun writeJson(
        data: Any,
        pathName: String
    ) {
        File(getCacheDirectory()).run {
            if (!exists()) {
                mkdirs()
            }
        }
        // If writing the bytes fails, the whole cache directory is deleted, not only this file.
        if (!FileUtil.byteToFile(
                JSON.toJSONBytes(data),
                buildCachePath(pathName)
            )
            // Auto clean cache
        ) {
            FileUtil.delete(File(getCacheDirectory()))
        }
    }

    /**
     * 读取 json 文件
     */
    fun readCategoryBean(pathName: String): CategoryLevelThirdBean? {
        val path = buildCachePath(pathName)
        return if (File(path).exists()) {
            val json =
                FileUtil.readTxtFile(buildCachePath(pathName))
            try {
                JSON.parseObject(
                    json,
                    CategoryLevelThirdBean::class.java
                )
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * The language from getLang is part of the file name, so data written under one language is
     * not read back after the language changes.
     */
    fun buildCachePath(pathName: String) =
        getCacheDirectory() + pathName + "2" + ThingCommonUtil.getLang(ThingSdk.getApplication())
}

/*
 * Builds the on-disk layout for mini apps, widgets, the JS SDK and offline packages under one root
 * chosen when the instance is built. Paths are joined by string concatenation, with app ids and
 * user ids replaced by their MD5 hashes. Most getters create their directory before returning it,
 * and a creation failure is only logged, never thrown. Per-app paths nest as MiniApp, then the
 * hashed app id, then an environment folder, Common, or Users with the hashed uid. A process-wide
 * instance comes from getInstance.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox

import android.text.TextUtils

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils
import com.zenlanex.smart.gzlminiapp.core.utils.TYPathUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

import java.io.File

open class GZLSandboxMiniApp {
    // Root directory, always ending with a separator; the gray rule selects the storage location
    @JvmField
    val rootPath: String =
        (if (GZLMiniAppGrayRule.useNewStoreDir) TYPathUtils.getStorageDirectory(
            GZLWrapper.getApplication(),
            "Godzilla"
        ).absolutePath.let {
            // Other getters append names straight to rootPath, as in rootPath + MiniApp, so both
            // branches end in a separator.
            if (it.endsWith(File.separator)) it else it + File.separator
        } else "${
            TYPathUtils.getStorageDirectory(
                GZLWrapper.getApplication(),
                null
            ).absolutePath
        }${File.separator}Godzilla${File.separator}").also {
            // Logs the chosen root each time an instance is built.
            CommonUtils.logGzlWithThrowable(
                "--mini app root path: ",
                it,
                "launch step",
                null
            )
        }

    /**
     * Example: env 2 for app id A gives MiniApp/(md5 of A)/Preview. Because a failure is only
     * logged, the returned path may not exist.
     */
    fun getEnvDir(env: Int, appId: String): String {
        val path = "${getMiniAppIdDir(appId)}${File.separator}${getEnvDirName(env)}"
        if (!GZLFileUtils.ensureDirectory(path)) {
            CommonUtils.logGzlWithThrowable(
                "create dirs fail at path: ",
                path,
                "GZLSandboxMiniApp",
                null
            )
        }
        return path
    }

    /**
     * Re-created on every access, so deleting it from disk is repaired on the next read.
     */
    val miniAppDir: String
        get() {
            val path = "${rootPath}MiniApp"
            GZLFileUtils.ensureDirectory(path)
            return path
        }

    /**
     * Not created here. With no uid, getUserDir returns the literal uid_not, so this becomes the
     * relative path uid_not/Temp.
     */
    fun getUserTempDir(miniAppId: String): String {
        return "${getUserDir(GZLWrapper.getUid(), miniAppId)}${File.separator}Temp"
    }

    /**
     * Shared folder per app that does not depend on the user; getImageDir and getI18nDir build on
     * it, so calling them also creates Common.
     */
    fun getCommonDir(appId: String): String {
        val path =
            "${getMiniAppIdDir(appId)}${File.separator}Common"
        if (!GZLFileUtils.ensureDirectory(path)) {
            CommonUtils.logGzlWithThrowable(
                "create dirs fail at path: ",
                path,
                "GZLSandboxMiniApp",
                null,
            )
        }
        return path
    }

    /**
     * Same uid_not fallback as getUserTempDir, and also not created here.
     */
    fun getUserDataDir(miniAppId: String): String {
        return "${getUserDir(GZLWrapper.getUid(), miniAppId)}${File.separator}Data"
    }

    fun getJsSdkDir(): String {
        val path = "${rootPath}JSSdk"
        GZLFileUtils.ensureDirectory(path)
        return path
    }

    /**
     * Sits under the widget root rather than under any mini app; reading miniWidgetDir also
     * creates that root.
     */
    val cacheDir: String
        get() {
            val path =
                "${miniWidgetDir}${File.separator}Cache"
            if (!GZLFileUtils.ensureDirectory(path)) {
                GZLLog.logError(TAG, "mini wisget path is create fail.", null)
            }
            return path
        }

    /**
     * Lazy creation with a double check, locked on the companion object of GZLOfflineSandboxUtils.
     * The first caller's rootPath fixes the base for every later call, and the offline root
     * becomes rootPath + MiniOffline.
     */
    fun getOfflineSandbox(): GZLOfflineSandboxUtils {
        val path = rootPath
        return GZLOfflineSandboxUtils.instance ?: synchronized(GZLOfflineSandboxUtils) {
            GZLOfflineSandboxUtils.instance ?: GZLOfflineSandboxUtils(path).also {
                GZLOfflineSandboxUtils.instance = it
            }
        }
    }

    /**
     * A null subDir is written into the path as the text null.
     */
    fun getSubDir(env: Int, miniAppId: String, subDir: String?): String {
        val path = "${getEnvDir(env, miniAppId)}${File.separator}$subDir"
        if (!GZLFileUtils.ensureDirectory(path)) {
            CommonUtils.logGzlWithThrowable(
                "create dirs fail at path: ",
                path,
                "GZLSandboxMiniApp",
                null
            )
        }
        return path
    }

    val miniWidgetDir: String
        get() {
            val path = "${rootPath}MiniWidget"
            GZLFileUtils.ensureDirectory(path)
            return path
        }

    /**
     * Only miniAppDir is created here, not the per-app folder.
     */
    fun getMiniAppIdDir(appId: String): String {
        return "$miniAppDir${File.separator}${MD5Utils.md5(appId)}"
    }

    /**
     * Example: versionCode 1.2.0 with randomNumber 7 gives the folder 1.2.0_7, while a null or
     * empty randomNumber gives 1.2.0. The full path is MiniWidget/(md5 id)/(environment
     * folder)/(version folder).
     */
    fun getWidgetDir(info: MiniAppInfo): String {
        val versionCode: String = info.versionCode
        var widgetGrayEnv: String? = info.widgetInfoVO?.randomNumber
        if (widgetGrayEnv == null) {
            widgetGrayEnv = ""
        }
        val widgetDirVersion: String
        widgetDirVersion = if (!TextUtils.isEmpty(widgetGrayEnv)) {
            versionCode + "_" + widgetGrayEnv
        } else {
            versionCode
        }
        val env: Int = GZLMiniAppUtil.getMiniAppEnvType(info)
        val miniAppId: String = info.miniProgramId
        val path = (miniWidgetDir
                + File.separator + MD5Utils.md5(miniAppId)
                + File.separator + getEnvDirName(env)
                + File.separator + widgetDirVersion)
        if (!GZLFileUtils.ensureDirectory(path)) {
            GZLLog.logError(TAG, "mini widget path is null,create fail.", null)
        }
        return path
    }

    /**
     * Returns the text uid_not when uid is null or empty, or when the user folder cannot be
     * created. The getters in this class append to that value unchanged.
     */
    fun getUserDir(uid: String?, appId: String): String {
        if (!TextUtils.isEmpty(uid)) {
            val path: String = getMiniAppIdDir(appId)
            val userDir: String = path + File.separator + "Users" + File.separator + MD5Utils.md5(uid!!)
            if (GZLFileUtils.ensureDirectory(userDir)) {
                return userDir
            }
        }
        return "uid_not"
    }

    /**
     * Not created here, and it falls back to uid_not/Cache when there is no uid.
     */
    fun getUserCacheDir(miniAppId: String): String {
        return getUserDir(GZLWrapper.getUid(), miniAppId) + File.separator + "Cache"
    }

    fun getImageDir(miniAppId: String): String {
        val path = "${getCommonDir(miniAppId)}${File.separator}Image"
        if (!GZLFileUtils.ensureDirectory(path)) {
            CommonUtils.logGzlWithThrowable(
                "create dirs fail at path: ",
                path,
                "GZLSandboxMiniApp",
                null
            )
        }
        return path
    }

    fun getI18nDir(miniAppId: String): String {
        val path = "${getCommonDir(miniAppId)}${File.separator}I18N"
        if (!GZLFileUtils.ensureDirectory(path)) {
            CommonUtils.logGzlWithThrowable(
                "create dirs fail at path: ",
                path,
                "GZLSandboxMiniApp",
                null
            )
        }
        return path
    }

    /**
     * Uses the download type's dirName as a top-level folder beside MiniApp, followed by (md5
     * appId)/Common/I18N. An empty dirName is not rejected here, so the hash folder then lands
     * directly in rootPath.
     */
    fun getTypedI18nDir(pkgType: ResourceDownloadType, appId: String): String {
        val path = "$rootPath${pkgType.dirName}"
        GZLFileUtils.ensureDirectory(path)
        val typedI18nDir =
            (path + File.separator + MD5Utils.md5(appId) + File.separator
                    + "Common" + File.separator
                    + "I18N")

        if (!GZLFileUtils.ensureDirectory(typedI18nDir)) {
            CommonUtils.logGzlWithThrowable(
                "create dirs fail at path: ",
                typedI18nDir,
                TAG,
                null,
            )
        }
        return typedI18nDir
    }

    /**
     * Example: versionCode 3 with version 5 gives the folder 3_5, while a null or empty version
     * gives 3.
     */
    fun getPkgRootDir(pkgType: ResourceDownloadType, info: MiniAppInfo, version: String?): String {
        var pkgRootNameVersion = info.versionCode
        if (!TextUtils.isEmpty(version)) {
            pkgRootNameVersion =
                pkgRootNameVersion + "_" + version
        }
        val dirName = pkgType.dirName
        if (TextUtils.isEmpty(dirName)) {
            throw RuntimeException("unacceptable params for getPkgRootDirByPkgType pkgType: $pkgType")
        }
        // Layout is rootPath/dirName/(md5 id)/(environment folder)/(version folder), the same
        // nesting that getWidgetDir uses.
        val path = (rootPath + dirName
                + File.separator + MD5Utils.md5(info.miniProgramId)
                + File.separator + getEnvDirName(GZLMiniAppUtil.getMiniAppEnvType(info))
                + File.separator + pkgRootNameVersion)
        if (!GZLFileUtils.ensureDirectory(path)) {
            GZLLog.logError(TAG, "mini widget path is null,create fail.", null)
        }
        return path
    }

    companion object {
        private val TAG = GZLSandboxMiniApp::class.java.simpleName

        @Volatile
        var sInstance: GZLSandboxMiniApp? = null

        // Directory name for a mini app environment type
        fun getEnvDirName(env: Int): String {
            // 1 maps to Develop, 2 to Preview and 100 to IDE; every other value, 0 and negatives
            // included, maps to Resources.
            var envString = "Resources"
            if (env == 1) {
                envString = "Develop"
            } else if (env == 2) {
                envString = "Preview"
            } else if (env == 100) {
                envString = "IDE"
            }
            return envString
        }

        @JvmStatic
        fun getInstance(): GZLSandboxMiniApp {
            // Double-checked locking: the volatile field lets the unlocked check skip the lock
            // once an instance exists, and the second check inside the lock stops two threads from
            // both building one.
            if (sInstance == null) {
                synchronized(GZLSandboxMiniApp::class.java) {
                    if (sInstance == null) {
                        sInstance = GZLSandboxMiniApp()
                    }
                }
            }
            return sInstance!!
        }
    }
}

/*
 * Downloads one mini app package to a temporary directory, checks its signature, extracts it, and
 * returns an integer result code. The nested Builder picks the URL, signature and random number
 * for the chosen resource type from MiniAppInfo, and it refuses to build when any of them is
 * missing. downloadPackage then runs the steps in order. Each failure ends with its own code and,
 * for FUNCTIONAL packages, a tracking call.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * When built by Builder, none of downloadUrl, sign or random is empty.
 */
class GZLPkgDownloadManager(
    val downloadType: ResourceDownloadType,
    val appInfo: MiniAppInfo,
    val miniApp: MiniApp?,
    val downloadUrl: String,
    val sign: String,
    val random: String) {

    /**
     * Returns 10004 when the download yields no file, 10005 when the signature is rejected, 10006
     * when extraction fails, and 90909090 when every step succeeds.
     */
    fun downloadPackage(): Int {
        val envType = GZLMiniAppUtil.getMiniAppEnvType(appInfo)
        val tag = CommonUtils.appendCurrentTime(StringBuilder(" "))
        val tempDir = GZLSandboxMiniApp.getInstance().getSubDir(envType, appInfo.miniProgramId, "Temp")
        CheckExtraUtils.logFunctionMessage("download url: $downloadUrl")
        CheckExtraUtils.logFunctionMessage("download ${appInfo.miniProgramId} tempDir $tempDir")
        // A thrown exception is logged and turned into null, so it takes the same 10004 path as an
        // empty result.
        val pkgFilePath = try {
            GZLMiniAppDownloader.downloadToFile(downloadUrl, tempDir, tag, null)
        } catch (e: Exception) {
            CheckExtraUtils.logFunctionDetail("download failed: ${e.message}")
            null
        }

        /**
         * Download completed, verify the package and unzip it.
         */
        CheckExtraUtils.logFunctionMessage("download success $pkgFilePath")
        var returnCode: Int
        when {
            // isNullOrEmpty also smart-casts pkgFilePath to a non-null String in the else branch.
            pkgFilePath.isNullOrEmpty() -> {
                if (downloadType == ResourceDownloadType.FUNCTIONAL) {
                    GZLFunctionTrackUtils.trackDownloadFailed(appInfo,
                        miniApp?.miniAppId)
                }
                // download failed
                returnCode = 10004
            }

            else -> {
                // The extraction target is derived from the resource type, the app info and this
                // manager's random number.
                val destDir =
                    GZLSandboxMiniApp.getInstance().getPkgRootDir(downloadType, appInfo, random)

                // Verify the package signature
                val extractOpResult = GZLMiniAppDownloader.verifySignature(appInfo.miniProgramId,
                    CheckInfo(random, sign, appInfo.getCheckInfoVO().publicKey),
                    pkgFilePath)

                returnCode = when (extractOpResult) {
                    true -> {
                        // Signature accepted, extract the package
                        if (GZLWrapper.unTargzFile(pkgFilePath, destDir)) {
                            CheckExtraUtils.logFunctionMessage("check package success for $pkgFilePath")
                            90909090
                        } else {
                            if (downloadType == ResourceDownloadType.FUNCTIONAL) {
                                GZLFunctionTrackUtils.trackUnzipFailed(appInfo,
                                    miniApp?.miniAppId)
                            }
                            // extraction failed
                            10006
                        }
                    }

                    else -> {
                        // Authentication failure
                        if (downloadType == ResourceDownloadType.FUNCTIONAL) {
                            GZLFunctionTrackUtils.trackSignFailed(appInfo,
                                miniApp?.miniAppId)
                        }
                        10005
                    }
                }

                // 删除下载的文件
                pkgFilePath.run {
                    GZLFileUtils.deletePath(this)
                }
            }
        }
        return returnCode
    }

    class Builder {
        var miniAppInfo: MiniAppInfo? = null

        var miniApp: MiniApp? = null

        var pkgType: ResourceDownloadType? = null

        fun build(): GZLPkgDownloadManager {
            miniAppInfo.let {
                // Missing app info, mini program id or version code stops the build before any
                // type-specific field is read.
                if (null == it
                    || it.miniProgramId.isNullOrEmpty()
                    || it.versionCode.isNullOrEmpty()) {
                    throw RuntimeException("params is empty")
                }

                var url: String? = null
                var sign: String? = null
                var rand: String? = null
                // A null or unlisted pkgType leaves url null, so the check below throws; this is
                // why pkgType!! further down cannot fail.
                when (pkgType) {
                    ResourceDownloadType.MINIAPP -> {
                        url = it.codeDownloadUrl
                        sign = it.checkInfoVO?.sign
                        rand = it.checkInfoVO?.randomNumber
                    }

                    ResourceDownloadType.WIDGET -> {
                        url = it.widgetInfoVO?.codeDownloadUrl
                        sign = it.widgetInfoVO?.sign

                        // Widgets reuse the mini program's random number
                        rand = it.checkInfoVO?.randomNumber
                    }

                    // Only functional packages take the random number from their own info object.
                    ResourceDownloadType.FUNCTIONAL -> {
                        url = it.functionalInfoVO?.codeDownloadUrl
                        sign = it.functionalInfoVO?.sign
                        rand = it.functionalInfoVO?.randomNumber
                    }

                    else -> {

                    }
                }

                // Empty strings count as missing, so e.g. a WIDGET with a URL but no widget sign
                // is rejected here.
                if (url.isNullOrEmpty() || sign.isNullOrEmpty() || rand.isNullOrEmpty()) {
                    throw RuntimeException("params is empty")
                }

                // Past the checks, url, sign and rand are smart-cast to non-null String.
                return GZLPkgDownloadManager(pkgType!!, it, miniApp, url, sign, rand)
            }
        }

        /**
         * Equality and hashCode both use miniAppInfo, miniApp and pkgType, so equal builders hash
         * alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Builder) {
                return false
            }
            if (miniAppInfo != other.miniAppInfo) {
                return false
            }
            if (miniApp != other.miniApp) {
                return false
            }
            return pkgType == other.pkgType
        }

        override fun hashCode(): Int {
            var result = miniAppInfo?.hashCode() ?: 0
            result = result * 31 + (miniApp?.hashCode() ?: 0)
            return result * 31 + (pkgType?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Builder(miniAppInfo=$miniAppInfo, miniApp=$miniApp, pkgType=$pkgType)"
        }
    }

}

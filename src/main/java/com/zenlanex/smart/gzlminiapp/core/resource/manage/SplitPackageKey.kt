package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo
import com.zenlanex.smart.gzlminiapp.core.utils.SplitPackageInfo

/**
 * Represents a unique key for a split package within a mini-app job.
 *
 * @property appInfo The information about the mini-app to which this subpackage belongs.
 * @property subPackageInfo The information about the subpackage.
 * @property splitPackageName The name of the split package.
 */
class SplitPackageKey(miniAppInfo: MiniAppInfo, originalSubPackageInfo: MiniAppSubPackageInfo, splitPackageName: String) : ResourceJob.Key {

    val appInfo: MiniAppInfo = miniAppInfo
    val subPackageInfo: MiniAppSubPackageInfo = originalSubPackageInfo
    val splitPackageName: String = splitPackageName

    /**
     * This is computed once on first access and then cached. A null result is cached too, so later
     * changes to appInfo are not seen.
     */
    val splitPackageInfo: Lazy<SplitPackageInfo?> = lazy {
        appInfo.subPackages?.get(splitPackageName)?.let { sub ->
            val codeDownloadUrl = sub.codeDownloadUrl ?: return@lazy null
            val sign = sub.sign ?: return@lazy null
            val randomNumber = sub.randomNumber ?: return@lazy null
            // The "__APP__" entry needs only the download fields. Its properties are null and
            // pagesDeclare is not consulted.
            if (splitPackageName == "__APP__") {
                return@lazy SplitPackageInfo(splitPackageName, codeDownloadUrl, sign, randomNumber, null)
            }

            // Find properties for the corresponding subpackage.
            val spProp = appInfo.pagesDeclare?.subPackageMap?.get(splitPackageName) ?: return@lazy null
            val root = spProp.root ?: return@lazy null
            val assetDir = spProp.assetDir ?: return@lazy null
            // Both root and assetDir are required. isIndependent is copied as is.
            val properties = SplitPackageProperties(root, spProp.isIndependent, assetDir)
            return@lazy SplitPackageInfo(splitPackageName, codeDownloadUrl, sign, randomNumber, properties)
        }
        return@lazy null
    }

    /**
     * Compares this key with another object for equality.
     *
     * @param other The object to compare with this key.
     * @return `true` if and only if the specified object is a [SplitPackageKey]
     * with the same mini program id and [splitPackageName].
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SplitPackageKey) {
            return false
        }
        // Equality ignores subPackageInfo and every appInfo field except miniProgramId.
        return appInfo.miniProgramId == other.appInfo.miniProgramId && splitPackageName == other.splitPackageName
    }

    /**
     * Returns a hash code value for this object based on the mini program id and [splitPackageName].
     *
     * @return A hash code value for this object.
     */
    override fun hashCode(): Int {
        var hashCode = appInfo.miniProgramId.hashCode()
        // The hash is name.hashCode() * 17 + id.hashCode(). For example, an id hash of 5 and a
        // name hash of 2 give 39. Int arithmetic wraps on overflow.
        hashCode = splitPackageName.hashCode() * 17 + hashCode
        return hashCode
    }

    override fun toString(): String {
        // This prints the full appInfo and subPackageInfo, although equals compares only the id
        // and name.
        return "SplitPackageKey(miniAppInfo=$appInfo, originalSubPackageInfo=$subPackageInfo, splitPackageName=$splitPackageName)"
    }

    /**
     * A data class to hold split package properties.
     *
     * @property root The root of the split package.
     * @property independent Whether the split package is independent.
     * @property assetDir The asset directory for the split package.
     */
    data class SplitPackageProperties(val root: String, val independent: Boolean,
                                      val assetDir: String)
}

package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * Key class representing a package of application functions.
 *
 * This class is used to identify and retrieve specific function packages associated with a MiniApp.
 * @param miniAppInfo The MiniApp information.
 * @param functionAppInfo The function application information to be included in the package.
 */
internal class FunctionAppPackageKey(
    val miniAppInfo: MiniAppInfo,
    val functionAppInfo: MiniAppInfo
) : ResourceJob.Key {
    /**
     * Only the two miniProgramIds are compared. Keys whose MiniAppInfo objects differ in other
     * fields, such as version, are treated as the same key.
     */
    override fun equals(other: Any?): Boolean {
        val key = other as? FunctionAppPackageKey
        if (key == null) return false

        return miniAppInfo.miniProgramId == key.miniAppInfo.miniProgramId &&
                functionAppInfo.miniProgramId == key.functionAppInfo.miniProgramId
    }

    /**
     * The hash is consistent with equals because it uses only the two ids: the first id's hash
     * times 17, plus the second id's hash.
     */
    override fun hashCode(): Int {
        val miniAppHashCode = functionAppInfo.miniProgramId.hashCode()
        return miniAppInfo.miniProgramId.hashCode() * 17 + miniAppHashCode
    }
}

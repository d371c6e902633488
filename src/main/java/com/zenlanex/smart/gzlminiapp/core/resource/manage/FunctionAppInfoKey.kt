package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * Key class representing information for a function within a MiniApp.
 *
 * This class is used to find a specific function in a MiniApp based on the provided details.
 *
 * @param miniAppInfo The MiniApp information.
 * @param productId The product ID associated with the MiniApp.
 * @param functionAppId The function application ID.
 * @param functionAppVersion The version of the function application.
 * @param isPreview A boolean indicating whether this is a preview version.
 * @param jsFrameworkVersion The version of the JavaScript framework used in the MiniApp.
 */
internal data class FunctionAppInfoKey(
    val miniAppInfo: MiniAppInfo,
    val functionAppId: String,
    val functionAppVersion: String?,
    val isPreview: Boolean,
    val jsFrameworkVersion: String?,
    val productId: String?,
    val deviceId: String?
) : ResourceJob.Key

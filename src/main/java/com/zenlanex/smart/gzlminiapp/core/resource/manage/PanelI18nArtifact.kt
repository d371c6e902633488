/*
 * Holds translation JSON together with the file path it came from; the app, product and language
 * arguments are not stored.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

class PanelI18nArtifact(
    miniAppId: String,
    productId: String,
    language: String,
    val filePath: String,
    val i18nData: JSONObject,
) : Artifact

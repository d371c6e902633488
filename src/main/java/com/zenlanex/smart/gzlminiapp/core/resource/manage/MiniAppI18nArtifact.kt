/*
 * Holds parsed i18n JSON and its file path; miniAppId and language are accepted but never stored.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

class MiniAppI18nArtifact(
    val i18nData: JSONObject,
    miniAppId: String,
    language: String,
    val filePath: String
) : Artifact

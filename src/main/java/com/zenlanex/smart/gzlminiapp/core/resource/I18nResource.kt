/*
 * Holds parsed JSON data with its source file path and an optional tag.
 */
package com.zenlanex.smart.gzlminiapp.core.resource

import com.alibaba.fastjson.JSONObject

class I18nResource(
    val data: JSONObject,
    val filePath: String,
    val tag: String?
)

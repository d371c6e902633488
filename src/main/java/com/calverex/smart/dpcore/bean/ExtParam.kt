package com.calverex.smart.dpcore.bean

import com.alibaba.fastjson.JSONObject

/**
 * Extra parameters a provider is created with: its node's configuration from the layout template,
 * and the configuration the cloud sent for it (none here).
 */
class ExtParam(val config: JSONObject? = null, val cloudConfig: JSONObject? = null)

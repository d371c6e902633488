package com.calverex.smart.dpcore.bean

import com.alibaba.fastjson.JSONObject

/** Extra parameters a provider is created with: its node's configuration from the layout template. */
class ExtParam(val config: JSONObject? = null)

package com.calverex.smart.dpcore.bean

import com.alibaba.fastjson.JSONObject

/** A container's layout template: the container node and its configuration. */
class DSLTemplate(var container: Config? = null) {
    /** One node of the template with its JSON configuration. */
    class Config(var config: JSONObject? = null)
}

/*
 * Converts between JSON strings and objects: unmarshal parses incoming parameters through
 * ParamTransformUtil, and marshal serializes results with fastjson.
 */
package com.calverex.android.universal.apimanager

import com.alibaba.fastjson.JSON
import com.calverex.android.universal.apimanager.util.ParamTransformUtil

class JsonParamsAdapter : ApiParamsAdapter<String, Any> {

    override fun unmarshal(params: String): Any {
        return ParamTransformUtil.getParamBean(params)
    }

    override fun marshal(result: Any): String {
        return JSON.toJSONString(result)
    }
}

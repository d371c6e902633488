package com.zenlanex.smart.gzlminiapp.core.utils

import com.alibaba.fastjson.JSON

/**
 * Turns an API result (a bean, a plug-in result ...) into plain maps, lists and values, the
 * forms a JS engine value can be built from.
 */
fun Any.normalize(): Any = JSON.toJSON(this) ?: this

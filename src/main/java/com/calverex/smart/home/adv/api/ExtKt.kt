/*
 * Small helpers for home card data: string keys built from card fields, and a JSON parse that
 * returns null instead of throwing.
 */
package com.calverex.smart.home.adv.api

import com.alibaba.fastjson.JSON
import com.calverex.smart.home.adv.api.ui.HomeCardData

fun HomeCardData.key(): String {
    // A null cardContentId leaves an empty last part, so type 1 and style 2 give "1_2_". key2 puts
    // cardId in front.
    return "${cardType}_${cardStyle}_${cardContentId ?: ""}"
}

fun HomeCardData.key2(): String {
    return "${cardId}_${cardType}_${cardStyle}_${cardContentId ?: ""}"
}

inline fun <reified T> String.safeParseObject(): T? {
    return try {
        // The reified T, allowed by inline, supplies the class at the call site, and any parse
        // exception yields null.
        JSON.parseObject(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

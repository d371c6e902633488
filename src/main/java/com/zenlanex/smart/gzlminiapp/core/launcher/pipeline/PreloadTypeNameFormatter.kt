/*
 * Formats a load list as its entries separated by commas inside brackets, for example [a, b].
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

internal val PreloadTypeNameFormatter: (JsFrameworkLoadList) -> CharSequence = { list ->
    buildString {
        append("[")
        append(list.loadList.joinToString())
        append("]")
    }
}

/*
 * Carries the function key inside functional inject results; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import androidx.annotation.Keep

@Keep
data class FunctionResultBean(
    val functionKey: String? = null
)

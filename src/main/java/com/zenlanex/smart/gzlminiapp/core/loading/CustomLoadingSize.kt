/*
 * Size modes; WRAP and COVER share names with applySize's keywords.
 */
package com.zenlanex.smart.gzlminiapp.core.loading

enum class CustomLoadingSize {
    SIZE,
    WRAP,
    COVER
}

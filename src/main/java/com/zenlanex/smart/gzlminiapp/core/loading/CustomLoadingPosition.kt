/*
 * CustomLoadingView centers the loader for CENTER and aligns it to START otherwise.
 */
package com.zenlanex.smart.gzlminiapp.core.loading

enum class CustomLoadingPosition {
    TOP,
    CENTER
}

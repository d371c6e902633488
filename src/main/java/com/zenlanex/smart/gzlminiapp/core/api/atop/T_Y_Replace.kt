package com.zenlanex.smart.gzlminiapp.core.api.atop

object T_Y_Replace {
    /**
     * Each value is computed once, on first `.value`, and cached; default lazy is synchronized.
     */
    val primaryLazy: Lazy<String> = lazy { tYReplaceTy2() }

    @JvmField
    val secondaryLazy: Lazy<String> = lazy { tYReplaceTy5() }
}

// The two values are hidden from a reader and their source isn't in the tree; they are not
// decoded here, so reading one fails.
private fun tYReplaceTy2(): String = throw UnsupportedOperationException("hidden value, not decoded")

private fun tYReplaceTy5(): String = throw UnsupportedOperationException("hidden value, not decoded")

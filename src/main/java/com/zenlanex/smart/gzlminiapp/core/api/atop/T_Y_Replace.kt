package com.zenlanex.smart.gzlminiapp.core.api.atop

object T_Y_Replace {
    /**
     * Each value is computed once, on first `.value`, and cached; default lazy is synchronized.
     */
    val primaryLazy: Lazy<Boolean> = lazy { tYReplaceTy2() }

    val secondaryLazy: Lazy<Boolean> = lazy { tYReplaceTy5() }
}

/*
 * Predicate over SearchEntry that keeps an entry when CategoryMemorySearchManager.matchAndScore,
 * given the delta tokens, keyword, field mode and case flag, returns a positive score.
 */
package com.calverex.smart.activator.home.entrance.search.cache

/**
 * Candidate filtering: keeps entries that score above zero against the delta tokens.
 */
internal class CandidateFilter(
    private val deltaTokens: List<String>,
    private val searchKeyword: String,
    private val fieldMode: CategoryMemorySearchManager.SearchFieldMode,
    private val caseSensitive: Boolean,
) : (CategoryMemorySearchManager.SearchEntry) -> Boolean {

    /**
     * A score of zero or below rejects the entry, and the score itself is dropped.
     */
    override fun invoke(entry: CategoryMemorySearchManager.SearchEntry): Boolean {
        return CategoryMemorySearchManager.matchAndScore(
            entry, deltaTokens, searchKeyword, fieldMode, caseSensitive
        ) > 0
    }
}

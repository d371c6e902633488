package com.calverex.smart.activator.home.entrance.search.cache

/**
 * Scores an entry against the final tokens.
 *
 * Returns the entry paired with its score, or null when the score is not positive.
 */
internal class FuzzyMatchScorer(
    private val finalTokens: List<String>,
    private val searchKeyword: String,
    private val fieldMode: CategoryMemorySearchManager.SearchFieldMode,
    private val caseSensitive: Boolean,
) : (CategoryMemorySearchManager.SearchEntry) -> Pair<CategoryMemorySearchManager.SearchEntry, Int>? {

    override fun invoke(entry: CategoryMemorySearchManager.SearchEntry): Pair<CategoryMemorySearchManager.SearchEntry, Int>? {
        val score = CategoryMemorySearchManager.matchAndScore(
            entry, finalTokens, searchKeyword, fieldMode, caseSensitive
        )
        // A score of zero or below gives null, matching CandidateFilter's threshold. A positive
        // score is kept paired with its entry.
        return if (score > 0) entry to score else null
    }
}

/*
 * Stateless singleton function that maps a scored entry-and-score pair back to its entry,
 * discarding the score.
 */
package com.calverex.smart.activator.home.entrance.search.cache

/**
 * Extractor — first element of a Pair.
 */
internal object FirstOfPair : (Pair<CategoryMemorySearchManager.SearchEntry, Int>) -> CategoryMemorySearchManager.SearchEntry {
    override fun invoke(pair: Pair<CategoryMemorySearchManager.SearchEntry, Int>): CategoryMemorySearchManager.SearchEntry = pair.first
}

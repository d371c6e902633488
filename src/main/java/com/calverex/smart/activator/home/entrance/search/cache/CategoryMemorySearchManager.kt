package com.calverex.smart.activator.home.entrance.search.cache

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * The category search's memory cache: every third-level category, fetched once from the pairing
 * kit, and a fuzzy search over their names and pairing descriptions. A search that extends the
 * previous one filters only the previous candidates.
 */
object CategoryMemorySearchManager {

    enum class SearchFieldMode { NAME, NAME_AND_DESC }

    class SearchEntry(val bean: CategorySearchBean) {
        val name: String = bean.name.orEmpty()
        val desc: String = bean.activatorDes.orEmpty()
    }

    private val requestIds = AtomicInteger()

    @Volatile
    private var entries: List<SearchEntry>? = null

    @Volatile
    private var clearPending = false

    private var lastKeyword: String? = null
    private var lastCandidates: List<SearchEntry> = emptyList()
    private var lastFieldMode: SearchFieldMode? = null
    private var lastCaseSensitive = false

    /** The cache is dropped before the next search (a global clear). */
    @JvmStatic
    fun markClearCache() {
        clearPending = true
    }

    /** Loads the categories once (again after a clear); a failed load gives an empty list and is retried next time. */
    suspend fun ensureInitialized(): List<CategorySearchBean> {
        if (clearPending) {
            clearPending = false
            entries = null
            lastKeyword = null
        }
        entries?.let { cached -> return cached.map { it.bean } }
        val requestId = requestIds.incrementAndGet()
        val list = suspendCancellableCoroutine<List<CategorySearchBean>> { cont ->
            ThingActivatorCoreKit.getCommonBizOpt().getAllThirdLevelSearchData(false, ThirdLevelSearchCallback(requestId, cont))
        }
        if (list.isNotEmpty()) entries = list.map { SearchEntry(it) }
        return list
    }

    /** The categories matching every word of the query, best first. */
    fun fuzzySearch(query: String, fieldMode: SearchFieldMode = SearchFieldMode.NAME_AND_DESC, caseSensitive: Boolean = false): List<CategorySearchBean> {
        val all = entries ?: return emptyList()
        val keyword = query.trim()
        val tokens = tokenize(keyword)
        if (tokens.isEmpty()) return all.map { it.bean }
        val previous = lastKeyword
        val base = if (previous != null && previous.isNotEmpty() && keyword.startsWith(previous) &&
            fieldMode == lastFieldMode && caseSensitive == lastCaseSensitive) lastCandidates else all
        val candidates = base.filter(CandidateFilter(tokens, keyword, fieldMode, caseSensitive))
        lastKeyword = keyword
        lastCandidates = candidates
        lastFieldMode = fieldMode
        lastCaseSensitive = caseSensitive
        return candidates.mapNotNull(FuzzyMatchScorer(tokens, keyword, fieldMode, caseSensitive))
            .sortedByDescending { it.second }
            .map(FirstOfPair)
            .map { it.bean }
    }

    private fun tokenize(keyword: String): List<String> = keyword.split(Regex("\\s+")).filter { it.isNotEmpty() }

    /**
     * 0 when a token is missing from the searched fields; else higher for the whole keyword being
     * the name, starting it, or standing in it, plus a point for each token found in the name.
     */
    fun matchAndScore(entry: SearchEntry, tokens: List<String>, searchKeyword: String, fieldMode: SearchFieldMode, caseSensitive: Boolean): Int {
        fun norm(s: String) = if (caseSensitive) s else s.lowercase(Locale.ROOT)
        val name = norm(entry.name)
        val fields = if (fieldMode == SearchFieldMode.NAME_AND_DESC) name + " " + norm(entry.desc) else name
        val keyword = norm(searchKeyword)
        if (tokens.any { !fields.contains(norm(it)) }) return 0
        val whole = when {
            name == keyword -> 100
            name.startsWith(keyword) -> 60
            name.contains(keyword) -> 30
            else -> 0
        }
        return whole + 1 + tokens.count { name.contains(norm(it)) }
    }
}

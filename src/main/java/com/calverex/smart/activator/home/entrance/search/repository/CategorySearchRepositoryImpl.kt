/*
 * Both lookups run on Dispatchers.IO and call CategoryMemorySearchManager.ensureInitialized first,
 * whose returned list serves as the full category set.
 */
package com.calverex.smart.activator.home.entrance.search.repository

import androidx.annotation.RequiresApi
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import com.calverex.smart.activator.home.entrance.search.cache.CategoryMemorySearchManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository implementation for category search.
 * Delegates to CategoryMemorySearchManager; a blank query returns all categories.
 */
class CategorySearchRepositoryImpl : CategorySearchRepository {

    @RequiresApi
    override suspend fun getAllCategories(): List<CategorySearchBean> = withContext(Dispatchers.IO) {
        CategoryMemorySearchManager.ensureInitialized()
    }

    @RequiresApi
    override suspend fun searchCategories(query: String): List<CategorySearchBean> = withContext(Dispatchers.IO) {
        // isBlank also matches whitespace-only input such as three spaces, which returns the full
        // list without calling fuzzySearch.
        if (query.isBlank()) {
            getAllCategories()
        } else {
            // This call's returned list is discarded; only the fuzzySearch result is returned.
            CategoryMemorySearchManager.ensureInitialized()
            CategoryMemorySearchManager.fuzzySearch(query)
        }
    }
}

/*
 * Suspending contract for loading every category bean and for filtering them by a text query.
 */
package com.calverex.smart.activator.home.entrance.search.repository

import com.calverex.smart.activator.core.kit.bean.CategorySearchBean

interface CategorySearchRepository {
    suspend fun getAllCategories(): List<CategorySearchBean>
    suspend fun searchCategories(query: String): List<CategorySearchBean>
}

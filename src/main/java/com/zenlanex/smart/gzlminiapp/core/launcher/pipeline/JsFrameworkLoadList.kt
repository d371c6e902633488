/*
 * Holds framework file names whose equality and hash ignore order by comparing sorted copies. The
 * sort is lazy, so an empty list throws IllegalStateException only when equals or hashCode first
 * runs.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

class JsFrameworkLoadList(val loadList: List<String>) {
    private val sortedLoadList by lazy {
        if (loadList.isEmpty()) {
            throw IllegalStateException("Framework load list is empty")
        } else {
            loadList.sorted()
        }
    }

    override fun equals(other: Any?): Boolean = other is JsFrameworkLoadList && other.sortedLoadList == sortedLoadList

    override fun hashCode(): Int = sortedLoadList.hashCode()
}

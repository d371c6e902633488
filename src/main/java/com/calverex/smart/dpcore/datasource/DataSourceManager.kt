package com.calverex.smart.dpcore.datasource

/**
 * Keeps the shared data sources of one container, one per type. A type must have a constructor
 * without arguments.
 */
class DataSourceManager {
    private val whiteList = LinkedHashMap<Class<*>, AbstractShareDataSource<*, *>>()

    /** The container's source of that type, created and listed on the first call. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <C, K, T : AbstractShareDataSource<C, K>> createShareDataSourceToWhiteList(type: Class<T>): T =
        whiteList.getOrPut(type) { type.getDeclaredConstructor().newInstance() } as T

    @Synchronized
    fun clear() = whiteList.clear()
}

package com.calverex.smart.dpcore.datasource

/**
 * A value a container shares with its providers: one instance per type, which the container's
 * [DataSourceManager] creates on the first request and hands to every later one.
 */
abstract class AbstractShareDataSource<C, K> {
    /** The shared value; each subclass sets it when created. */
    var dataSource: C? = null

    /** What the value is known by. */
    abstract val key: K
}

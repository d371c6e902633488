// Stand-in for the maker's theme library: a copy of a list that the caller may change without touching the source.
package com.calverex.smart.theme.config.util

fun <T> deepCopy(source: List<T>?): List<T>? = source?.let { ArrayList(it) }

/*
 * Single-method interface, usable as a lambda, returning a nullable path string.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

fun interface PathFinder {
    fun findPath(): String?
}

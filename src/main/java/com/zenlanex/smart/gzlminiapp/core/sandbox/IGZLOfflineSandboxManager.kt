/*
 * Contract for locating and clearing offline-package storage directories.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox

interface IGZLOfflineSandboxManager {
    fun getOfflineRootDir(): String
    fun getOfflineParent(): String
    fun deleteAll()
}

/*
 * Reads the bundled tab-separated license asset once, parses each usable line into an
 * OpenSourceLicenseItem and keeps the list in a process-wide cache that both license screens
 * share. The first caller pays for reading the asset, and later callers get the cached list
 * without taking the lock.
 */
package com.tuya.appsdk.sample.user.info

import androidx.appcompat.app.AppCompatActivity

object OpenSourceLicenseCatalog {
    private const val ASSET_FILE = "open_source_licenses.tsv"
    private const val EXPECTED_ENTRY_COUNT = 162

    @Volatile
    private var cachedLicenses: List<OpenSourceLicenseItem>? = null

    fun loadLicenses(context: AppCompatActivity): List<OpenSourceLicenseItem> {
        // This check runs without the lock, and @Volatile makes a list published by another thread
        // visible here.
        cachedLicenses?.let { return it }
        // The cache is checked again inside the lock, so two first calls that run at once parse
        // the asset only once. If the count check throws, the cache stays null and the next call
        // reads the asset again.
        return synchronized(this) {
            cachedLicenses ?: context.assets.open(ASSET_FILE)
                .bufferedReader(Charsets.UTF_8)
                .useLines { lines ->
                    lines.mapIndexedNotNull { index, line ->
                        parseLine(index, line)
                    }.toList()
                }.also { licenses ->
                    check(licenses.size == EXPECTED_ENTRY_COUNT) {
                        "Expected $EXPECTED_ENTRY_COUNT open-source notices, found ${licenses.size}"
                    }
                    cachedLicenses = licenses
                }
        }
    }

    // Each line is tab-separated; lines with fewer than eight columns are skipped.
    private fun parseLine(index: Int, line: String): OpenSourceLicenseItem? {
        // The index is the raw line position, so blank or short lines that are skipped still use
        // up an index. catalogIndex values are unique but can have gaps.
        if (line.isBlank()) return null
        val parts = line.split('\t')
        if (parts.size < 8) return null
        return OpenSourceLicenseItem(
            catalogIndex = index,
            name = parts[0].trim(),
            version = parts[1].trim(),
            summary = parts[2].trim(),
            introducedVersion = parts[3].trim(),
            integration = parts[4].trim(),
            license = parts[5].trim(),
            licenseUrl = parts[6].trim(),
            sourceUrl = parts[7].trim()
        )
    }
}

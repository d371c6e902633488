/*
 * Holds one parsed catalog line, and catalogIndex, its line position in the asset, identifies it
 * in lists and intents.
 */
package com.tuya.appsdk.sample.user.info

data class OpenSourceLicenseItem(
    val catalogIndex: Int,
    val name: String,
    val version: String,
    val summary: String,
    val introducedVersion: String,
    val integration: String,
    val license: String,
    val licenseUrl: String,
    val sourceUrl: String
)

/*
 * Serializable upgrade state; version, canUpgrade and remind default to null when not supplied.
 */
package com.sytanix.common.bean

import java.io.Serializable

data class UpgradeInfo(
        val upgradeStatus: Int,
        val currentVersion: String,
        val type: Int,
        val typeDesc: String,
        val version: String? = null,
        val canUpgrade: Boolean? = null,
        val remind: String? = null,
) : Serializable

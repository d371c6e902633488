/*
 * Describes one mini program opened in the IDE: its identity, its full and incremental code
 * package URLs, a devType code and its allow-lists, all Serializable.
 */
package com.zenlanex.smart.gzlminiapp.ide.bean

import java.io.Serializable

data class GZLIDEMiniAppInfoBean(
    val miniProgramId: String,
    val miniProgramName: String,
    /*全量zip包下载url*/
    val codeDownloadUrl: String?,
    /*增量zip包下载url*/
    val incCodeDownloadUrl: String?,
    val devType: Int,
    val authControlVO: GZLIDEAuthControl
) : Serializable {

    // incCodeDownloadUrl is left out of the text form
    override fun toString(): String {
        // authControlVO expands through its generated data-class toString, so every allow-list is
        // printed in full.
        return "GZLIDEMiniAppInfoBean(miniProgramId='$miniProgramId', miniProgramName='$miniProgramName', codeDownloadUrl='$codeDownloadUrl', devType=$devType, authControlVO=$authControlVO)"
    }
}

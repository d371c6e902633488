package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * An artifact representing a split package of a mini-app.
 *
 * @param miniAppInfo Information about the mini-app.
 * @param splitPackageName The name of the split package.
 * @param destDir The destination directory for the split package.
 */
internal class SplitPackageArtifact(miniAppInfo: MiniAppInfo, splitPackageName: String, destDir: String) : Artifact

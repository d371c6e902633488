package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

// Entry code artifact
class EntryCodeArtifact(
    val entryCode: String,
    val miniAppId: String,
    val version: String?,
    val path: String?,
    val label:String?,
    isPreview:Boolean,
): Artifact

/*
 * Bundles a required info artifact with optional i18n and package artifacts into one artifact.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

internal class FunctionAppResourcesArtifact(
    val info: FunctionAppInfoArtifact,
    val i18n: FunctionAppI18nArtifact?,
    val packageArtifact: FunctionAppPackageArtifact?
) : Artifact

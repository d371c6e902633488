/*
 * Carries the base directory of a fetched function app package.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

internal class FunctionAppPackageArtifact(
    val packageBaseDir: String
) : Artifact

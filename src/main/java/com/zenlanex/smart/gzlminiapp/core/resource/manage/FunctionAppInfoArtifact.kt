/*
 * Wraps the MiniAppInfo resolved for a function app as a job result.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

internal class FunctionAppInfoArtifact(
    val functionAppInfo: MiniAppInfo
) : Artifact

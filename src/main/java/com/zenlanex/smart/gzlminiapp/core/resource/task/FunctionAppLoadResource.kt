/*
 * Bundles a function app's functional-page config, its mini app info and its i18n string into one
 * Artifact, which FunctionAppResolveTask builds as its result.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

class FunctionAppLoadResource(
    val functionConfig: FunctionalPageConfigBean,
    val functionAppInfo: MiniAppInfo,
    val functionAppI18n: String
): Artifact

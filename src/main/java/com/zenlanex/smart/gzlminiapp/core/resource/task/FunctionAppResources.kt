/*
 * Wraps a map from functional-page name to its resource artifact; FunctionAppResolveTask skips
 * entries with null values.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesArtifact

internal class FunctionAppResources(val functionAppResourceMap: Map<String, FunctionAppResourcesArtifact?>)

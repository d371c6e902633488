/*
 * Maps each resource job key to the job that fetches it, choosing by the key's runtime class, and
 * rejects any key it does not know.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

class DefaultResourceJobFactory : ResourceJobFactory {
    /**
     * The cast checks only that the result is a ResourceJob, because K and T are erased at
     * runtime; the caller's choice of T must match what the job for that key produces.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <K : ResourceJob.Key, T> createJob(key: K): ResourceJob<K, T> {
        // The first matching branch wins, and any key class not listed ends in
        // IllegalArgumentException naming that class.
        return when (key) {
            is ResolveEntryCodeKey -> ResolveEntryCodeJob(key)
            is MiniAppI18nArtifactKey -> FetchMiniAppI18nJob(key)
            is MiniAppInfoKey -> FetchMiniAppInfoJob(key)
            is MiniAppPackKey -> FetchMiniAppPackageJob(key)
            is SinglePackageKey -> FetchSinglePackageJob(key)
            is SplitPackageKey -> FetchSplitPackageJob(key)

            is PanelI18nKey -> FetchPanel18nJob(key)
            is FunctionAppInfoKey -> FetchFunctionAppInfoJob(key)
            is FunctionAppI18nKey -> FetchFunctionAppI18nJob(key)
            is FunctionAppPackageKey -> FetchFunctionAppPackageJob(key)
            is FunctionAppResourcesKey -> FetchFunctionAppResourcesJob(key)
            else -> throw IllegalArgumentException("Unsupported job key type: ${key::class.java.name}")
        } as ResourceJob<K, T>
    }
}

/*
 * Holds the inputs for an agent token request and creates them only through the nested Builder.
 * Its build() requires api and aiSolutionCode, while apiVersion, ownerId and the extra parameters
 * stay optional.
 */
package com.calverex.sdk.aistream.business

/** Parameters for requesting an agent token */
class AgentTokenRequestParams private constructor(
    val api: String,
    val apiVersion: String?,
    val ownerId: String?,
    val aiSolutionCode: String,
    val extParams: Map<String, String>?,
) {

    /**
     * Accumulates values across chained calls, each returning the same Builder. It can be reused:
     * build() snapshots the current state into a new object.
     */
    class Builder {
        private var api: String? = null
        private var apiVersion: String? = null
        private var ownerId: String? = null
        private var aiSolutionCode: String? = null
        private val extParams = mutableMapOf<String, String>()

        fun api(api: String) = apply { this.api = api }

        fun apiVersion(apiVersion: String?) = apply { this.apiVersion = apiVersion }

        fun ownerId(ownerId: String?) = apply { this.ownerId = ownerId }

        fun aiSolutionCode(aiSolutionCode: String) = apply { this.aiSolutionCode = aiSolutionCode }

        /**
         * A repeated key overwrites the earlier value, so addExtParam("a","1") followed by
         * addExtParam("a","2") keeps "2".
         */
        fun addExtParam(key: String, value: String) = apply { extParams[key] = value }

        fun addExtParams(params: Map<String, String>) = apply { extParams.putAll(params) }

        /**
         * Throws IllegalStateException when api or aiSolutionCode was never set. extParams is
         * copied with toMap, so later Builder edits do not reach the built object, and an empty
         * map becomes null.
         */
        fun build(): AgentTokenRequestParams {
            val finalApi = api ?: throw IllegalStateException("API name is required")
            val finalAiSolutionCode = aiSolutionCode ?: throw IllegalStateException("AI solution code is required")

            return AgentTokenRequestParams(
                api = finalApi,
                apiVersion = apiVersion,
                ownerId = ownerId,
                aiSolutionCode = finalAiSolutionCode,
                extParams = if (extParams.isNotEmpty()) extParams.toMap() else null
            )
        }
    }

}

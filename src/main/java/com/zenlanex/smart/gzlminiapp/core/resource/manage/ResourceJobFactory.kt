/*
 * Declares how a job is created for a given key and result type.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

interface ResourceJobFactory {
    fun <K: ResourceJob.Key, T> createJob(key: K): ResourceJob<K, T>
}

package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * An enumeration of policies for resource management.
 */
enum class ResourcePolicy {
    /**
     * A value of this type is passed to ResourceJob.start and combine.
     */
    CACHE_FIRST,

    CACHE_FIRST_AND_REQUEST,

    FORCE_REQUEST,

    AUTO
}

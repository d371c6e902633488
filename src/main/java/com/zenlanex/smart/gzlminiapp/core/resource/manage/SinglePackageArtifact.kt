package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * Result of a single-package fetch: the package is in place on disk under the key's directory, so
 * it carries no data of its own.
 */
class SinglePackageArtifact

package com.zenlanex.smart.gzlminiapp.arch.artifact

/**
 * Marker of what a resource job or task produces (an info, a package, an i18n bundle ...).
 */
interface Artifact

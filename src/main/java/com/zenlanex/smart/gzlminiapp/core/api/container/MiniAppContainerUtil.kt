package com.zenlanex.smart.gzlminiapp.core.api.container

/**
 * Declares an empty class with no members or behavior of its own.
 */
class MiniAppContainerUtil

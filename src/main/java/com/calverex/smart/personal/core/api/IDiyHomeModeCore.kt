package com.calverex.smart.personal.core.api

/**
 * The core behind the DIY home mode's requests. Its requests join here once the business classes they go through
 * compile (see the README's exclusion list).
 */
interface IDiyHomeModeCore

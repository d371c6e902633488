package com.calverex.smart.personal.core.api

/**
 * The core behind the service centre's requests. Its requests join here once the business classes they go through
 * compile (see the README's exclusion list).
 */
interface IPersonalServiceCore

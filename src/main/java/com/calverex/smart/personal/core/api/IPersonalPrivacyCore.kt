package com.calverex.smart.personal.core.api

/**
 * The core behind the privacy settings' requests. Its requests join here once the business classes they go through
 * compile (see the README's exclusion list).
 */
interface IPersonalPrivacyCore
